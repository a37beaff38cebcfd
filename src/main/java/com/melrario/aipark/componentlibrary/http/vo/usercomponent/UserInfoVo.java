/*
 * Serializable base user info that UserInfoRespEntity extends and UserManager reads back from its
 * cache: id, mobile, nickname, portrait and auth state.
 */
package com.melrario.aipark.componentlibrary.http.vo.usercomponent;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
    public String memberId;
    public String mobile;
    public String nickName;
    public String portrait;
    public int authState; // 1：已实名 0：审核中 -1：未通过
}
