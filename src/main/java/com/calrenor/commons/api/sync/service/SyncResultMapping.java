/*
 * Turns one fetched row, plus the configured state translations, into a target object.
 */
package com.calrenor.commons.api.sync.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 结果映射
 */
public interface SyncResultMapping<T> {
    T mapping(ValueMap values, Map<String, String> stateMappings);
}
