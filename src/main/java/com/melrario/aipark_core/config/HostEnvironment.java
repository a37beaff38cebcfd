/*
 * Selects which field annotation ConfigUtil reads; SC is its default case.
 */
package com.melrario.aipark_core.config;

/**
 * 服务器环境：开发、测试、预发布、生产
 */
public enum HostEnvironment {
    DEV, TEST, PRE, SC
}
