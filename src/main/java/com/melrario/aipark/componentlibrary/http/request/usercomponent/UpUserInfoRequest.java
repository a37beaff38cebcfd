/*
 * Profile holder. sex and job are ints, birthday is a String, and path stays null unless it is
 * set.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class UpUserInfoRequest {
    public String nickName;
    public int sex;
    public String birthday;
    public int job;
    public String companyName;
    public String path; // 头像本地路径
}
