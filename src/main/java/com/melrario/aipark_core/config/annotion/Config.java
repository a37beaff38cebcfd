/*
 * Class-level runtime marker; without it ConfigUtil returns null for the class unless a system
 * property with the field's name exists.
 */
package com.melrario.aipark_core.config.annotion;

import com.melrario.aipark_core.config.HostEnvironment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置类当前使用的环境
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    HostEnvironment environment();
}
