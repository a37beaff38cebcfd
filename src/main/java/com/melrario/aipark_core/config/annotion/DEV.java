/*
 * Field annotation holding the string ConfigUtil returns when @Config names DEV.
 */
package com.melrario.aipark_core.config.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段在 HostEnvironment.DEV 环境下的取值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DEV {
    String value();
}
