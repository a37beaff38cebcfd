/*
 * Contract for a sink that records one analytics event, described by an AgentBean.
 */
package com.melrario.aipark.componentlibrary.bigdata;

import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;

/**
 * 埋点统计
 */
public interface DataStatistics {
    void analysis(AgentBean bean);
}
