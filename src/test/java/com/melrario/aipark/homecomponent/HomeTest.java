package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest {

    /** A returning user (protocol agreed, location and camera allowed) starts the app and lands on the home tab. */
    static HomeActivity startHome() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        AppTest.agreedProtocol();
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = next(HomeActivity.class);
        waitFor(() -> shown(home, "新华道路侧停车") != null);
        return home;
    }

    static View shown(HomeActivity home, String text) {
        return find(home.getWindow().getDecorView(), text);
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The route the app navigated to last (the started activity's class), consumed. */
    static Intent started() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void homeShowsLocatedCityWeatherIconsAndNearbyParks() {
        HomeActivity home = startHome();
        assertEquals("唐山市", text(home, R.id.tv_city_name));
        assertEquals("18℃", text(home, R.id.tv_temperature_info));
        assertEquals("晴", text(home, R.id.tv_weather_info));
        for (String icon : new String[]{"车牌缴费", "车位预约", "停车卡", "停车充电", "开具发票"}) {
            assertNotNull(icon, shown(home, icon));
        }
        assertNotNull(shown(home, "距离189m"));
    }
}
