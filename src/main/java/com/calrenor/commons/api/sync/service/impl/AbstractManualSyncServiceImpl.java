/*
 * Lets a caller supply the table mapping directly and skips the per-bizCode lookup; the template,
 * SQL hook, row mapper and final sync step are still chosen by bizCode.
 */
package com.calrenor.commons.api.sync.service.impl;

import com.calrenor.commons.api.properties.TableMappingProperties;
import com.calrenor.commons.api.sync.service.ManualSyncService;

/**
 * 手动同步的抽象实现类
 */
public abstract class AbstractManualSyncServiceImpl<T> extends AbstractSyncServiceImpl<T> implements ManualSyncService {
    @Override
    public void sync(String bizCode, TableMappingProperties tableMappingProperties) {
        super.syncByProperties(bizCode, tableMappingProperties);
    }
}
