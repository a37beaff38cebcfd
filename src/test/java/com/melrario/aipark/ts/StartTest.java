/*
 * Covers start-up behaviour. Agreeing to the consent dialogs leads to home with all tabs,
 * declining twice leads to browse-only mode, and a user who already agreed skips the dialogs. Two
 * further tests check ConfigUtil's annotation-based lookup with its system property override, and
 * LoginInterceptor's choice between stopping and passing a route. Each start-up test launches
 * SplashActivity through launch(), which runs setup so that create, start and resume all happen
 * before the dialogs are tapped.
 */
package com.melrario.aipark.ts;

import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.router.Interceptor.LoginInterceptor;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark_core.config.ConfigUtil;
import com.melrario.aipark_core.config.HostEnvironment;
import com.melrario.aipark_core.config.annotion.Config;
import com.melrario.aipark_core.config.annotion.DEV;
import com.melrario.aipark_core.config.annotion.SC;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class StartTest {

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstStartAskForConsentThenOpensHomeWithTabs() {
        launch();
        // The consent dialog comes first and a notice follows it; they must be tapped in this
        // order.
        tapInDialog("同意");
        tapInDialog("我知道了");
        HomeActivity home = next(HomeActivity.class);
        CommonTabLayout tabs = home.findViewById(R.id.tab);
        assertEquals(5, tabs.getChildCount());   // the seed config shows news: 首页 资讯 (找车位) 订单 我的
        assertEquals(View.GONE, home.findViewById(R.id.fl_Browse_only).getVisibility());
        // The privacy URL points at the stub server, which shows that the app config was loaded
        // from it.
        assertEquals(StubServer.current.baseUrl() + "/h5/privacyProtocol.html",
                AppManager.getInstance().getAppConfig().privacyProtocol.privacyProtocolUrl);
    }

    @Test
    public void decliningTwiceOpensHomeInBrowseOnlyMode() {
        launch();
        // The first refusal brings up a second dialog, and refusing that one too is what sets
        // browse-only mode.
        tapInDialog("不同意");
        tapInDialog("仍不同意");
        HomeActivity home = next(HomeActivity.class);
        assertTrue(AppShare.getInstance(home).getBoolean("isBrowseOnly", false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_Browse_only).getVisibility());
    }

    @Test
    public void returningUserGoesStraightHome() {
        AppTest.agreedProtocol();
        launch();
        next(HomeActivity.class);
        // The consent dialog is recognised by tv_protocol_info, so the test passes when there is
        // no dialog at all or when another dialog is showing.
        assertTrue(dialog() == null || dialog().findViewById(R.id.tv_protocol_info) == null);
    }

    /**
     * The environment is set to SC: A has values for both DEV and SC, while B has only a DEV
     * value.
     */
    @Config(environment = HostEnvironment.SC)
    static class Hosts {
        @DEV("dev-value") @SC("sc-value") public static String A;
        @DEV("dev-only") public static String B;
    }

    @Test
    public void configTakesTheEnvironmentValueUnlessASettingNamesTheField() {
        assertEquals("sc-value", ConfigUtil.getConfig(Hosts.class, "A"));
        // B has no SC value, and the result is null rather than a fallback to its DEV value.
        assertNull(ConfigUtil.getConfig(Hosts.class, "B"));
        // A system property named after the field wins over the annotations; it is cleared in
        // finally so that later lookups see the annotation values again.
        System.setProperty("A", "from-setting");
        try {
            assertEquals("from-setting", ConfigUtil.getConfig(Hosts.class, "A"));
        } finally {
            System.clearProperty("A");
        }
        // In this run AppConfig points at the stub server and is not in debug mode.
        assertEquals(StubServer.current.baseUrl(), AppConfig.HTTP_BASE_URL);
        assertFalse(AppConfig.DEBUG);
    }

    @Test
    public void loginInterceptorStopsALoginRouteWhileLoggedOutAndPassesPublicOnes() {
        // Holds whichever callback method ran last; each process call overwrites it, so every
        // assertion reads only the call just before it.
        AtomicReference<String> result = new AtomicReference<>();
        InterceptorCallback callback = new InterceptorCallback() {
            @Override public void onContinue(Postcard postcard) { result.set("continue"); }
            @Override public void onInterrupt(Throwable exception) { result.set("interrupt"); }
        };
        Postcard needsLogin = new Postcard("/usercomponent/MyAccountActivity", "usercomponent");
        needsLogin.setExtra(1);
        new LoginInterceptor().process(needsLogin, callback);
        assertEquals("interrupt", result.get());

        AppTest.login("13800000001");
        Postcard another = new Postcard("/usercomponent/CouponActivity", "usercomponent");
        another.setExtra(1);
        new LoginInterceptor().process(another, callback);
        assertEquals("continue", result.get());

        // This runs while still logged in, so it shows only that a route without the extra is
        // passed, not how it would fare while logged out.
        Postcard open = new Postcard("/homecomponent/MapActivity", "homecomponent");
        new LoginInterceptor().process(open, callback);
        assertEquals("continue", result.get());
    }
}
