package com.calrenor.commons.api.sync.service;

/**
 * 同步接口
 */
public interface SyncService {

    /**
     * 同步
     * @param bizCode 业务编码
     */
    void sync(String bizCode);
}
