/*
 * Process-wide analytics entry point that caches one instance per application context. It forwards
 * each event to a ServerStatisticsImpl created together with that instance.
 */
package com.melrario.aipark.componentlibrary.bigdata;

import android.content.Context;

import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.bigdata.impl.ServerStatisticsImpl;

/**
 * 页面埋点入口，事件交给服务器统计
 */
public class StatisticsAgent implements DataStatistics {
    private static StatisticsAgent instance;
    private final Context mContext;
    private final DataStatistics mStatistics;

    private StatisticsAgent(Context appContext) {
        mContext = appContext;
        mStatistics = new ServerStatisticsImpl(appContext);
    }

    /**
     * 跟随当前的 Application 实例
     */
    public static synchronized StatisticsAgent getInstance(Context context) {
        // context must be non-null. Any Activity or Service is reduced to its application context,
        // so all callers share the same instance.
        Context appContext = context.getApplicationContext();
        // The cached context is compared by reference. A different application context rebuilds
        // both the agent and its ServerStatisticsImpl.
        if (instance == null || instance.mContext != appContext) {
            instance = new StatisticsAgent(appContext);
        }
        return instance;
    }

    @Override
    public void analysis(AgentBean bean) {
        mStatistics.analysis(bean);
    }
}
