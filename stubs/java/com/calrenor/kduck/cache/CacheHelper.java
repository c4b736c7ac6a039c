/* 替身（stand-in）：平台的缓存工具，缓存在内存中，只有本项目调用的成员。 */
package com.calrenor.kduck.cache;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按缓存名和键存取的内存缓存，条目过期后即失效
 */
public final class CacheHelper {

    /**
     * 缓存条目
     */
    private record Entry(Object value, Date expiry) {
    }

    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();

    private CacheHelper() {
    }

    /**
     * 取缓存值，不存在或已过期时为 null
     */
    public static <T> T getByCacheName(String cacheName, String key, Class<T> type) {
        String cacheKey = cacheName + ":" + key;
        Entry entry = CACHE.get(cacheKey);
        if (entry == null || entry.expiry().before(new Date())) {
            CACHE.remove(cacheKey);
            return null;
        }
        return type.cast(entry.value());
    }

    /**
     * 放入缓存，到期时间之后失效
     */
    public static void put(String cacheName, String key, Object value, Date expiry) {
        CACHE.put(cacheName + ":" + key, new Entry(value, expiry));
    }
}
