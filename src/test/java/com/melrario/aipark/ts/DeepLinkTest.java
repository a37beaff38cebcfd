/*
 * Tests two ways outside input reaches the app: a view intent carrying an app-scheme URI, and a
 * mini program result handed to the WeChat entry activity. The link test follows the URI's path
 * and its query through the scheme filter, splash and home screens to the routed screen. The mini
 * program test checks that the result's text ends up on the screen that shows it.
 */
package com.melrario.aipark.ts;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SchemeFilterActivity;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark.ts.ui.WXLaunchMiniProgramRespActivity;
import com.melrario.aipark.ts.wxapi.WXEntryActivity;
import com.melrario.aipark.usercomponent.ui.activity.FAQActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aLinkOpensItsScreenWithItsParametersAfterTheSplash() {
        // Marks consent as given, so the splash goes on to home without the consent dialogs, as in
        // StartTest's returning-user case.
        AppTest.agreedProtocol();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aipark://aipark/usercomponent/FAQActivity?from=sms"));
        // Resolving with no flags checks the manifest's intent filter: the scheme URI must map to
        // SchemeFilterActivity and not to some other screen.
        ResolveInfo entry = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeFilterActivity.class.getName(), entry.activityInfo.name);
        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        // The filter only hands the link on, so it is already finishing once setup returns.
        assertTrue(filter.isFinishing());
        SplashActivity splash = next(SplashActivity.class);
        // Only the path is carried as targetRouterPath; the query "from=sms" comes back later as
        // an intent extra.
        assertEquals("/usercomponent/FAQActivity", splash.targetRouterPath);
        HomeActivity home = next(HomeActivity.class);
        assertEquals("/usercomponent/FAQActivity", home.targetRouterPath);
        // The routed screen is started some time after home is up, so this polls; peek leaves the
        // intent in place for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent target = shadowOf(app()).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("sms", target.getStringExtra("from"));
    }

    @Test
    public void aMiniProgramsResultShowsItsExtraData() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg is a JSON string, and the screen is expected to show it exactly as it is, not
        // parsed.
        resp.extMsg = "{\"paymentId\":\"P1\",\"paid\":1}";
        entry.onResp(resp);   // as the WeChat SDK hands the mini program's answer back
        assertTrue(entry.isFinishing());
        WXLaunchMiniProgramRespActivity shown = next(WXLaunchMiniProgramRespActivity.class);
        assertEquals(resp.extMsg, ((TextView) shown.findViewById(R.id.tv_extra_data)).getText().toString());
    }
}
