/*
 * User info response that extends UserInfoVo with sex, member level, growth value, credit level
 * and credit value.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark.componentlibrary.http.vo.usercomponent.UserInfoVo;

public class UserInfoRespEntity extends UserInfoVo {
    public int sex;
    public int memberLevel;
    public int memberGrowthValue;
    public int creditLevel;
    public int creditValue;
}
