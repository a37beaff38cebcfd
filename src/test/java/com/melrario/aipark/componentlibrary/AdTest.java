/*
 * Tests the splash advert end to end under Robolectric against the in-process stub server. Each
 * test seeds adverts into the server's data, starts SplashActivity and waits until AdManager holds
 * ad data that passes a predicate, then works with the AdvertDialog that appears. The helpers
 * share the static StubServer.current, and reported() reads its db under that object's lock. The
 * tests check three outcomes: skipping leads to HomeActivity; a third-party entry's exposure and
 * click reach the server and a click starts DownApkService; and an appConfig adDownloadType of 1
 * starts no service.
 */
package com.melrario.aipark.componentlibrary;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.aipark.componentlibrary.ad.AdManager;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.ui.dialog.AdvertDialog;
import com.melrario.aipark.componentlibrary.ui.service.DownApkService;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class AdTest {
    /**
     * Relative paths in these adverts come back prefixed with the server's base URL, as the imgUrl
     * and landing assertions show. THIRD's report URLs carry the ad id and kind that reported()
     * later looks for among the recorded adReports.
     */
    static final String OWN = "{\"id\":\"s1\",\"type\":2,\"jumpUrlType\":1,\"jumpUrl\":\"/h5/parkingWeek.html\",\"imgUrl\":\"/img/splash.png\"}";
    static final String THIRD = "{\"id\":\"t1\",\"type\":2,\"actionType\":1,\"landing\":\"/download/game.apk\",\"imgUrl\":\"/img/game.png\","
            + "\"exposureUrls\":[\"/ad/report?ad=t1&kind=exposure\"],\"clickUrls\":[\"/ad/report?ad=t1&kind=click\"]}";

    /**
     * Appends to the server's "adverts" array without the lock. Each test calls it before splashAd
     * starts the app.
     */
    static void advert(String json) {
        StubServer.current.db.getAsJsonArray("adverts").add(JsonParser.parseString(json));
    }

    /** A returning user starts the app; the splash ad request is answered before the splash moves on (a fast network). */
    static AdvertDialog splashAd(Predicate<AdDataEntity> answered) {
        AppTest.agreedProtocol();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The deadline is wall-clock time, because idle() never advances the looper clock. It is
        // pushed back whenever requestRunning() sees a request on the wire, so the test fails only
        // after 20 seconds with nothing in flight.
        long end = System.currentTimeMillis() + 20000;
        // Null ad data is checked first, so the predicate never receives null. In the third-party
        // tests, for example, the loop ends only once data.third is non-empty.
        while (AdManager.getInstance().getAdData() == null || !answered.test(AdManager.getInstance().getAdData())) {
            if (AppTest.requestRunning()) {   // the ad request on the wire: its time doesn't count
                end = System.currentTimeMillis() + 20000;
            }
            assertTrue("no ad answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();   // runs what is due without moving the clock
            // Yields between idles so the threads serving the ad request can make progress.
            Thread.yield();
        }
        // The dialog can appear after the ad data is stored, so this waits separately for it to
        // become the current dialog.
        waitFor(() -> dialog() instanceof AdvertDialog);
        return (AdvertDialog) dialog();
    }

    /**
     * Returns true when adReports holds an entry with this ad and kind. A missing adReports array
     * counts as empty, so the answer is false until the first report arrives.
     */
    static boolean reported(String ad, String kind) {
        synchronized (StubServer.current) {
            for (JsonElement e : StubServer.current.db.has("adReports") ? StubServer.current.db.getAsJsonArray("adReports") : new com.google.gson.JsonArray()) {
                JsonObject hit = e.getAsJsonObject();
                if (ad.equals(hit.get("ad").getAsString()) && kind.equals(hit.get("kind").getAsString())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the ad layout's root, the first child of the content frame. Its child 0 is the
     * picture ImageView and child 1 the skip control, as the tests use them.
     */
    static ViewGroup content(AdvertDialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aSplashAdShowsAndSkippingItGoesHome() {
        advert(OWN);
        // The predicate waits for the own-ad list aipark, not the third-party list.
        AdvertDialog ad = splashAd(data -> data.aipark != null && !data.aipark.isEmpty());
        // "/img/splash.png" from OWN is expected as baseUrl() + "/img/splash.png".
        assertEquals(StubServer.current.baseUrl() + "/img/splash.png", AdManager.getInstance().getAdData().aipark.get(0).imgUrl);
        waitFor(() -> ((ImageView) content(ad).getChildAt(0)).getDrawable() != null);   // the picture, served by the server
        content(ad).getChildAt(1).performClick();   // 跳过
        // The skip closes the dialog before next() waits for the home screen.
        assertTrue(!ad.isShowing());
        next(HomeActivity.class);
    }

    @Test
    public void aThirdPartyAdWinsOverOwnAdsReportsItsExposureAndClickAndDownloadsItsApp() {
        advert(OWN);
        advert(THIRD);
        // Storage permissions are granted so the download on click is not held up by a permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AdvertDialog ad = splashAd(data -> data.third != null && !data.third.isEmpty());
        // The exposure is reported once the ad shows; the click must not be reported before the
        // tap.
        waitFor(() -> reported("t1", "exposure"));
        assertTrue(!reported("t1", "click"));

        content(ad).getChildAt(0).performClick();   // the ad's picture
        waitFor(() -> reported("t1", "click"));
        // getNextStartedService takes the intent off the queue, so a later call would not see it
        // again.
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(DownApkService.class.getName(), download.getComponent().getClassName());
        // The service receives the ThirdBean under the "entity" extra, with landing already
        // resolved to a full URL.
        assertEquals(StubServer.current.baseUrl() + "/download/game.apk",
                ((AdDataEntity.ThirdBean) download.getSerializableExtra("entity")).landing);
        next(HomeActivity.class);
    }

    @Test
    public void aDownloadAdStartsNoDownloadWhenTheConfigChoosesNone() {
        StubServer.current.db.getAsJsonObject("appConfig").addProperty("adDownloadType", 1);
        advert(THIRD);
        // Permissions are granted here too, so a missing service can only come from adDownloadType
        // 1, not from a missing permission.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AdvertDialog ad = splashAd(data -> data.third != null && !data.third.isEmpty());
        content(ad).getChildAt(0).performClick();
        // Reaching HomeActivity first makes sure the click has been handled before checking that
        // no service was started.
        next(HomeActivity.class);
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
