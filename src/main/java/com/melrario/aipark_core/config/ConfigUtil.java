/*
 * Resolves a named config value for a class. A JVM system property with the same name wins.
 * Otherwise the class's @Config environment picks which one of the field's DEV, TEST, PRE or SC
 * annotations supplies the string. A missing @Config, field or matching annotation each gives null
 * instead of throwing.
 */
package com.melrario.aipark_core.config;

import com.melrario.aipark_core.config.annotion.Config;
import com.melrario.aipark_core.config.annotion.DEV;
import com.melrario.aipark_core.config.annotion.PRE;
import com.melrario.aipark_core.config.annotion.SC;
import com.melrario.aipark_core.config.annotion.TEST;

import java.lang.reflect.Field;

/**
 * 按配置类的 @Config 环境读取字段上对应环境注解的值；同名的 JVM 系统属性优先
 */
public class ConfigUtil {

    public static String getConfig(Class<?> clazz, String fieldName) {
        String property = System.getProperty(fieldName);
        if (property != null) {
            return property;
        }
        Config config = clazz.getAnnotation(Config.class);
        if (config == null) {
            return null;
        }
        Field field;
        try {
            // getDeclaredField sees only fields declared on clazz itself, not inherited ones.
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return null;
        }
        // SC is the default branch, so it handles every environment not listed above.
        switch (config.environment()) {
            case DEV:
                DEV dev = field.getAnnotation(DEV.class);
                return dev == null ? null : dev.value();
            case TEST:
                TEST test = field.getAnnotation(TEST.class);
                return test == null ? null : test.value();
            case PRE:
                PRE pre = field.getAnnotation(PRE.class);
                return pre == null ? null : pre.value();
            default:
                SC sc = field.getAnnotation(SC.class);
                return sc == null ? null : sc.value();
        }
    }
}
