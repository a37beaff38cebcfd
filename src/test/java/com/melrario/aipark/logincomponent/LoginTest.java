/*
 * Robolectric tests that drive the app's login flows end to end against StubServer and check both
 * the screens and the server's in-memory db. The flows covered are SMS-code login, password login,
 * a new mobile becoming a member, a saved session, WeChat binding, the wrong-credential messages,
 * the picture-code gate, the login form's rules, and the login interceptor with its
 * restart-at-splash fallback. Static helpers build each starting point in a chain: home(), then
 * loginFrom, then requestCode, then the target screen. Other helpers read what the server stored
 * (smsCode, member, pictureCode) while holding StubServer.current's monitor, so reads never
 * overlap the server's own writes.
 */
package com.melrario.aipark.logincomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.Interceptor.LoginInterceptor;
import com.melrario.aipark.componentlibrary.router.Interceptor.LoginNavigationCallbackImpl;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.homecomponent.ui.activity.message.MessageActivity;
import com.melrario.aipark.logincomponent.ui.activity.BindPhoneActivity;
import com.melrario.aipark.logincomponent.ui.activity.LoginActivity;
import com.melrario.aipark.logincomponent.ui.activity.VarifyCodeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark.usercomponent.MineTest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Mobile of a member already in the server's seed db; the tests expect it to map to member id
     * m1 with car 冀B12345 and password 123456.
     */
    static final String MEMBER = "13800000001";

    /** A returning user, logged out, on the home tab. */
    public static HomeActivity home() {
        // Marks the protocol as agreed before the splash starts, as for a user who has run the app
        // before.
        AppTest.agreedProtocol();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // next waits for the HomeActivity the splash goes on to, and settle gives the home
        // screen's first loads time to land before a test taps anything.
        HomeActivity home = next(HomeActivity.class);
        settle(500);
        return home;
    }

    /** The login screen the app opens when a logged-out user taps the home tab's messages (a login route). */
    static LoginActivity loginFromHome() {
        return loginFrom(home());
    }

    static LoginActivity loginFrom(HomeActivity home) {
        // The home messages icon is a route that needs login, so with nobody logged in it leads to
        // LoginActivity.
        click(home.findViewById(com.melrario.aipark.homecomponent.R.id.iv_message));
        LoginActivity login = next(LoginActivity.class);
        settle(200);
        return login;
    }

    /** Typing into a field (which takes the user a moment). */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // The pause lets the field's text watchers and posted work run, for example enabling the
        // login button once eleven characters are in.
        settle(300);
    }

    /** The SMS code the server last sent to the mobile (the SMS stand-in writes it to the log and keeps it). */
    static String smsCode(String mobile) {
        // Holds the server's monitor so the db is not read while the server is writing it.
        synchronized (StubServer.current) {
            // Follows db.smsCodes[mobile].code; if no code was ever sent to this mobile the lookup
            // is null and the chain throws.
            return StubServer.current.db.getAsJsonObject("smsCodes").getAsJsonObject(mobile).get("code").getAsString();
        }
    }

    /** The server's member with this mobile, or null. */
    static JsonObject member(String mobile) {
        synchronized (StubServer.current) {
            // Req.first gives the first entry of members whose mobile field matches.
            return Req.first(StubServer.current.db.getAsJsonArray("members"), "mobile", mobile);
        }
    }

    /** The activity the app starts next (waiting for it), not started by the system: its class name. */
    public static String started() {
        // peek only looks at the queue, so the wait leaves the intent in place;
        // getNextStartedActivity then takes it, and the next call sees the activity after it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** After a moment, no activity has been started. */
    public static void nothingStarted(String why) {
        settle(500);
        // Takes the next queued intent; null means nothing was started during the pause.
        assertNull(why, shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Types the mobile and taps the main button, which in the default code mode asks for an SMS
     * code and opens the code screen.
     */
    static VarifyCodeActivity requestCode(LoginActivity login, String mobile) {
        type(login.getWindow().getDecorView(), R.id.et_phone_num, mobile);
        click(login.findViewById(R.id.btn_login));
        return next(VarifyCodeActivity.class);
    }

    @Test
    public void smsCodeLoginFromAHomeItemThatNeedsLoginOpensTheItem() {
        VarifyCodeActivity code = requestCode(loginFromHome(), MEMBER);
        // The screen masks the middle four digits: 13800000001 shows as 138****0001.
        assertEquals("验证码已发送至 138****0001", ((TextView) code.findViewById(R.id.tv_varify_phone)).getText().toString());
        type(code.getWindow().getDecorView(), R.id.et_code, smsCode(MEMBER));
        click(code.findViewById(R.id.btn_login));
        next(MessageActivity.class);
        assertTrue(UserManager.isLogin());
        assertEquals(MEMBER, UserManager.getMobile());
        // db.sessions maps the app's session id to a member id, so this checks the session belongs
        // to m1.
        assertEquals("m1", StubServer.current.db.getAsJsonObject("sessions").get(UserManager.getSessionId()).getAsString());
        assertEquals("冀B12345", UserManager.getCarList(app()).get(0).plateNumber);
        // The code screen finishes itself once login has gone through.
        assertTrue(code.isFinishing());
    }

    @Test
    public void passwordLoginFromTheLoggedOutMineTabOpensTheCouponsAndTheTabShowsTheMember() {
        HomeActivity home = home();
        View mine = MineTest.mineTab(home);
        assertEquals("未登录", AppTest.text(mine, com.melrario.aipark.usercomponent.R.id.tv_phone_user));
        click(mine.findViewById(com.melrario.aipark.usercomponent.R.id.rl_coupon));
        LoginActivity login = next(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        click(login.findViewById(R.id.tv_login_account));   // 密码登录
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_pwd).getVisibility());
        type(root, R.id.et_phone_num, MEMBER);
        type(root, R.id.et_pwd, "123456");   // sent as its MD5, which the server keeps
        click(login.findViewById(R.id.btn_login));
        // started() reads the class name from the queued intent without building the activity.
        assertEquals("com.melrario.aipark.usercomponent.ui.activity.CouponActivity", started());
        assertEquals("m1", StubServer.current.db.getAsJsonObject("sessions").get(UserManager.getSessionId()).getAsString());
        // The mine tab refreshes after login and swaps 未登录 for the member's name.
        waitFor(() -> "车主小王".equals(AppTest.text(mine, com.melrario.aipark.usercomponent.R.id.tv_phone_user)));
    }

    @Test
    public void aNewMobileBecomesAMemberIsAskedToAddACarAndTheMineTabShowsItsNumber() {
        // A mobile absent from the seed db, so the code login creates a member for it.
        String mobile = "13900000009";
        HomeActivity home = home();
        VarifyCodeActivity code = requestCode(loginFrom(home), mobile);
        type(code.getWindow().getDecorView(), R.id.et_code, smsCode(mobile));
        click(code.findViewById(R.id.btn_login));
        // The new member has no car, and the login goes on to AddCarActivity.
        assertEquals("com.melrario.aipark.usercomponent.ui.activity.AddCarActivity", started());
        JsonObject member = member(mobile);
        // A new member starts with a balance of 0, and the session points at its new id.
        assertEquals(0, member.get("balance").getAsInt());
        assertEquals(member.get("id").getAsString(),
                StubServer.current.db.getAsJsonObject("sessions").get(UserManager.getSessionId()).getAsString());
        View mine = MineTest.mineTab(home);
        // With this member, the tab shows the mobile masked like the code screen does:
        // 139****0009.
        waitFor(() -> "139****0009".equals(AppTest.text(mine, com.melrario.aipark.usercomponent.R.id.tv_phone_user)));
        assertEquals("0.00", AppTest.text(mine, com.melrario.aipark.usercomponent.R.id.tv_account));
        assertEquals("0辆", AppTest.text(MineTest.row(mine, "车辆管理"), com.melrario.aipark.usercomponent.R.id.tv_right_text_mine));
    }

    @Test
    public void aReturningMembersSessionGoesWithItsRequestsAndItsDebtsDotTheOrderTab() {
        // JsonObject.add replaces parkRecords with three records: two for the member's plate
        // 冀B12345 and one for another plate.
        StubServer.current.db.add("parkRecords", JsonParser.parseString("[{\"plateNumber\":\"冀B12345\",\"status\":\"1\"},"
                + "{\"plateNumber\":\"冀B12345\",\"status\":\"3\"},{\"plateNumber\":\"冀B99999\",\"status\":\"1\"}]"));
        // Saves a login for MEMBER before the app starts, so the splash finds an existing session.
        AppTest.login(MEMBER);   // saved by an earlier run of the app
        HomeActivity home = home();
        ViewGroup tabs = home.findViewById(com.melrario.aipark.homecomponent.R.id.tab);
        // Child 3 of the home tab bar is the order tab, and its child 1 is the dot.
        waitFor(() -> ((ViewGroup) tabs.getChildAt(3)).getChildAt(1).getVisibility() == View.VISIBLE);   // the order tab's dot
        assertTrue(UserManager.isLogin());
        // Empties the records and asks again; the dot must hide, so it follows the server's latest
        // answer.
        StubServer.current.db.add("parkRecords", new JsonArray());
        UserManager.requestOrderNum();
        waitFor(() -> ((ViewGroup) tabs.getChildAt(3)).getChildAt(1).getVisibility() == View.GONE);
    }

    @Test
    public void theInterceptorStopsARouteRepeatedWithinHalfASecondAndRefusesUnregisteredGroupsAndPaths() {
        AppTest.login(MEMBER);
        AtomicReference<String> result = new AtomicReference<>();
        InterceptorCallback callback = new InterceptorCallback() {
            @Override public void onContinue(Postcard postcard) { result.set("continue"); }
            @Override public void onInterrupt(Throwable exception) { result.set("interrupt"); }
        };
        // One interceptor is reused, so the repeat check below sees the previous call to the same
        // route.
        LoginInterceptor interceptor = new LoginInterceptor();
        interceptor.process(route("/usercomponent/CouponActivity", "usercomponent"), callback);
        assertEquals("continue", result.get());
        // The same route again, straight away, falls inside the half-second window and is
        // interrupted.
        interceptor.process(route("/usercomponent/CouponActivity", "usercomponent"), callback);
        assertEquals("interrupt", result.get());
        settle(500);
        // After 500 ms the same route continues again.
        interceptor.process(route("/usercomponent/CouponActivity", "usercomponent"), callback);
        assertEquals("continue", result.get());
        // A group the interceptor does not know throws instead of calling back.
        assertThrows(RuntimeException.class, () -> interceptor.process(route("/othercomponent/A", "othercomponent"), callback));
        // A known group with a path outside it also throws.
        assertThrows(RuntimeException.class, () -> interceptor.process(route("/user/B", "usercomponent"), callback));
    }

    static Postcard route(String path, String group) {
        Postcard postcard = new Postcard(path, group);
        // Every route built here carries extra 1.
        postcard.setExtra(1);
        return postcard;
    }

    @Test
    public void aLoginRouteStoppedWhileNoScreenIsOpenRestartsTheAppAtTheSplash() {
        // With no activity open, the callback starts SplashActivity and hands it the stopped path.
        new LoginNavigationCallbackImpl().onInterrupt(route("/usercomponent/CouponActivity", "usercomponent"));
        Intent splash = next(SplashActivity.class).getIntent();
        assertEquals("/usercomponent/CouponActivity", splash.getStringExtra("targetRouterPath"));
    }

    @Test
    public void aWrongCodeOrPasswordShowsTheServersMessageAndLogsNobodyIn() {
        VarifyCodeActivity code = requestCode(loginFromHome(), MEMBER);
        String right = smsCode(MEMBER);
        // Picks a code that cannot match: 111111 if the real code is 000000, otherwise 000000.
        type(code.getWindow().getDecorView(), R.id.et_code, right.equals("000000") ? "111111" : "000000");
        click(code.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        nothingStarted("still on the code screen");
        assertFalse(UserManager.isLogin());

        // The code screen is still open, so a fresh LoginActivity is built directly for the
        // password half.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to password mode before typing.
        click(login.findViewById(R.id.tv_login_account));
        type(login.getWindow().getDecorView(), R.id.et_phone_num, MEMBER);
        type(login.getWindow().getDecorView(), R.id.et_pwd, "654321");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void theThirdCodeRequestWithinTenMinutesNeedsThePictureCode() {
        // Two sends 60 s and 30 s ago put this request third within ten minutes, which makes the
        // server ask for a picture code.
        JsonArray sent = new JsonArray();
        sent.add(System.currentTimeMillis() - 60000);
        sent.add(System.currentTimeMillis() - 30000);
        JsonObject sends = new JsonObject();
        sends.add(MEMBER, sent);
        StubServer.current.db.add("smsSent", sends);
        LoginActivity login = loginFromHome();
        type(login.getWindow().getDecorView(), R.id.et_phone_num, MEMBER);
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "请输入图形验证码".equals(ShadowToast.getTextOfLatestToast()));
        Dialog dialog = pictureDialog();
        // A wrong picture code brings an error toast, and the dialog is looked up again for the
        // next try.
        enterPictureCode(dialog, "x");
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        dialog = pictureDialog();
        // The right code is read from what the server stored for this mobile.
        enterPictureCode(dialog, pictureCode(MEMBER));
        next(VarifyCodeActivity.class);
        assertNotNull(smsCode(MEMBER));
        // Once the SMS code is sent, the dialog is closed.
        assertFalse(dialog.isShowing());
    }

    /** The picture-code dialog, once its image has come. */
    static Dialog pictureDialog() {
        // Waits until both the dialog and its loaded image exist, since the image arrives after
        // the dialog.
        waitFor(() -> AppTest.dialog() != null && ((ImageView) find(AppTest.dialog(), ImageView.class)).getDrawable() != null);
        Dialog dialog = AppTest.dialog();
        // The image must have decoded to a bitmap with real width.
        assertTrue(((BitmapDrawable) ((ImageView) find(dialog, ImageView.class)).getDrawable()).getBitmap().getWidth() > 0);
        return dialog;
    }

    static void enterPictureCode(Dialog dialog, String code) {
        ((EditText) find(dialog, EditText.class)).setText(code);
        // AppTest.find locates the confirm button by its text.
        AppTest.find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    static String pictureCode(String mobile) {
        synchronized (StubServer.current) {
            // Reads db.picCodes[mobile]; this is null and throws if no picture code was issued.
            return StubServer.current.db.getAsJsonObject("picCodes").get(mobile).getAsString();
        }
    }

    static View find(Dialog dialog, Class<? extends View> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first, pre-order search that returns the view itself if it matches, else the first
     * matching descendant, else null.
     */
    static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLoginButtonNeedsElevenCharactersAndTheLinksDoWhatTheFragmentSays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        TextView toggle = login.findViewById(R.id.tv_login_account);
        EditText phone = login.findViewById(R.id.et_phone_num);
        assertEquals("获取验证码", ((TextView) button).getText().toString());
        // Ten digits leave the button disabled, and eleven enable it.
        phone.setText("1380000000");
        assertFalse(button.isEnabled());
        phone.setText("13800000001");
        assertTrue(button.isEnabled());
        // The field keeps only the first 11 characters.
        phone.setText("138000000012");   // the field takes 11 characters
        assertEquals("13800000001", phone.getText().toString());
        // The toggle switches to password mode and the button label changes to 登录.
        click(toggle);
        assertEquals("登录", ((TextView) button).getText().toString());
        // In password mode eleven characters of any kind enable the button.
        phone.setText("1380000000a");
        assertTrue(button.isEnabled());
        // In password mode the same link shows 忘记密码; after toggling back it shows 注册新账号.
        click(login.findViewById(R.id.tv_register));
        assertEquals("忘记密码", ShadowToast.getTextOfLatestToast());
        click(toggle);
        click(login.findViewById(R.id.tv_register));
        assertEquals("注册新账号", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.tv_protocol_right));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent h5 = shadowOf(app()).getNextStartedActivity();
        // The protocol page URL is built from the server's base URL.
        assertEquals(StubServer.current.baseUrl() + "/h5/loginProtocol.html", h5.getStringExtra("webUrl"));
    }

    @Test
    public void aWechatLoginBindsTheMobileConfirmedByPictureAndSmsCode() {
        home();
        // Opens the bind screen for WeChat auth code wx-auth-1, to go on to the messages screen.
        ARouterManager.LoginComponent.skipToBindPhoneActivity("wx-auth-1", null, "/homecomponent/MessageActivity");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        View root = bind.getWindow().getDecorView();
        type(root, R.id.et_phone_num, MEMBER);
        // Asking for the SMS code here always goes through the picture-code dialog first.
        click(bind.findViewById(R.id.btn_get_code));
        Dialog dialog = pictureDialog();
        enterPictureCode(dialog, pictureCode(MEMBER));
        waitFor(() -> !dialog.isShowing());
        assertFalse(bind.findViewById(R.id.btn_get_code).isEnabled());   // counting down
        type(root, R.id.et_code, smsCode(MEMBER));
        click(bind.findViewById(R.id.btn_login));
        next(MessageActivity.class);
        // Binding stores the auth code on the member found by mobile and logs that member in.
        assertEquals("wx-auth-1", member(MEMBER).get("wxCode").getAsString());
        assertEquals("m1", StubServer.current.db.getAsJsonObject("sessions").get(UserManager.getSessionId()).getAsString());
    }
}
