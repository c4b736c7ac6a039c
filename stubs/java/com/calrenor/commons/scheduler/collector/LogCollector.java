/* 替身（stand-in）：调度平台的日志收集器，写入应用日志，只有本项目调用的成员。 */
package com.calrenor.commons.scheduler.collector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按名称收集任务日志，每行以名称开头写入应用日志
 */
public class LogCollector {
    private final static Logger log = LoggerFactory.getLogger(LogCollector.class);

    /**
     * 收集器名称
     */
    private final String name;

    private LogCollector(String name) {
        this.name = name;
    }

    /**
     * 取该名称的日志收集器
     */
    public static LogCollector getLogCollector(String name) {
        return new LogCollector(name);
    }

    /**
     * 记录一条明细
     */
    public void info(String text) {
        log.info("[{}] {}", this.name, text);
    }

    /**
     * 记录概要
     */
    public void simpleDesc(String text) {
        log.info("[{}] 概要: {}", this.name, text);
    }
}
