/*
 * Serializable growth level with a member id, an integer level and a level value.
 */
package com.melrario.aipark.componentlibrary.http.vo.usercomponent;

import java.io.Serializable;

public class GrowthLevelInfo implements Serializable {
    public String memberId;
    public int level;
    public int levelValue;
}
