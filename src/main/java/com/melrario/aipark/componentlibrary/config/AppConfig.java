/*
 * Sets the server URLs and debug flag for each host environment. ConfigUtil reads these once, at
 * class initialization, from the annotation that matches the environment chosen in @Config,
 * looking each field up by its name.
 */
package com.melrario.aipark.componentlibrary.config;

import com.melrario.aipark_core.config.ConfigUtil;
import com.melrario.aipark_core.config.HostEnvironment;
import com.melrario.aipark_core.config.annotion.Config;
import com.melrario.aipark_core.config.annotion.DEV;
import com.melrario.aipark_core.config.annotion.PRE;
import com.melrario.aipark_core.config.annotion.SC;
import com.melrario.aipark_core.config.annotion.TEST;

@Config(environment = HostEnvironment.SC)
public class AppConfig {

    /**
     * The string passed to getConfig must match the field name exactly, or the lookup fails.
     */
    @DEV("https://api-alpha.parking.example")
    @TEST("https://api-qa.parking.example")
    @PRE("https://api-beta.parking.example")
    @SC("https://api.city-parking.example")
    public static final String HTTP_BASE_URL = ConfigUtil.getConfig(AppConfig.class, "HTTP_BASE_URL");

    @TEST("https://stats-beta.parking.example")
    @PRE("https://stats-beta.parking.example")
    @SC("https://stats.parking.example")
    public static final String HTTP_STATISTICS_URL = ConfigUtil.getConfig(AppConfig.class, "HTTP_STATISTICS_URL");

    /**
     * Boolean.valueOf returns true only for "true", ignoring case. Any other value, including
     * null, gives false; with SC active, DEBUG is false.
     */
    @DEV("true")
    @TEST("true")
    @PRE("true")
    @SC("false")
    public static final boolean DEBUG = Boolean.valueOf(ConfigUtil.getConfig(AppConfig.class, "DEBUG"));

    /**
     * A compile-time constant, so code that tests it can be compiled out.
     */
    public static final boolean hasChargeModule = false;

    public static final String DEFAULT_RECHARGE_OPTION_ID = "1861852553167956927";


}
