/*
 * Flat record whose public fields Gson serializes by field name into the JSON body that
 * HttpSendRequest posts.
 */
package com.melrario.aipark.componentlibrary.bigdata.bean;

/**
 * 上报给统计服务器的事件
 */
public class BigDataBean {
    public String project_id;
    public String action;
    public String city;
    public String platenum;
    public String userid;
    public String phonenum;
    public String phonetype;
    public String version;
}
