/*
 * Carries a single analytics event name from a caller to a DataStatistics sink.
 */
package com.melrario.aipark.componentlibrary.bigdata.bean;

/**
 * 一次埋点事件，action 为事件名
 */
public class AgentBean {
    public String action;

    public AgentBean(String action) {
        this.action = action;
    }
}
