package com.calrenor.commons.api.sync.service;

import com.calrenor.commons.api.properties.TableMappingProperties;

/**
 * 手动同步接口
 */
public interface ManualSyncService {

    /**
     * 手动同步
     * @param bizCode 业务编码
     * @param mappingProperties 自定义属性
     */
    void sync(String bizCode, TableMappingProperties mappingProperties);
}
