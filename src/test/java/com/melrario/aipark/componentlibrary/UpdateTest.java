/*
 * Tests the in-app update flow. It edits the stub server's appConfig.appVersion to announce a
 * newer version, expects the home screen to show a prompt and a dot on the Mine tab, and expects a
 * tap on 立即更新 to start DownApkService. Tests then run that service directly through Robolectric. A
 * served apk must be saved under the external files directory and opened with an install VIEW
 * intent. A path the server no longer serves, or a link without a scheme, must end in the failure
 * toast. An untouched config must raise no prompt. Dialogs are found by text among every dialog
 * shown, not only the current one.
 */
package com.melrario.aipark.componentlibrary;

import static com.melrario.aipark.logincomponent.LoginTest.home;
import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.ui.service.DownApkService;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class UpdateTest {

    static JsonObject announced() {
        // Returns the live config object, so addProperty calls change what the server answers
        // next.
        return StubServer.current.db.getAsJsonObject("appConfig").getAsJsonObject("appVersion");
    }

    /** The red dot of the Mine tab (the last tab). */
    static View mineDot(HomeActivity home) {
        ViewGroup tabs = home.findViewById(com.melrario.aipark.homecomponent.R.id.tab);
        // Relies on the dot being child 1 of the last tab's layout.
        return ((ViewGroup) tabs.getChildAt(tabs.getChildCount() - 1)).getChildAt(1);
    }

    /** A dialog shown now or earlier holding this text, or null. */
    static Dialog dialogWith(String text) {
        // getShownDialogs also lists dismissed dialogs. This lets the download tests find the
        // progress dialog after it has closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (holds(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    static boolean holds(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test in the loop condition ends at once for a leaf view. Otherwise the
        // search recurses depth-first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static String zipText(File file) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            // Only the first zip entry is read; the test expects it to hold the version text.
            zip.getNextEntry();
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Version 1.1.0 announced: the app starts, prompts, and the user taps 立即更新; returns the download started. */
    static Intent updateTapped() {
        // versionCode 2 is what makes the announced version newer. With the untouched config, as
        // theInstalledVersionRaisesNoPrompt shows, no prompt appears.
        announced().addProperty("versionCode", 2);
        announced().addProperty("versionName", "1.1.0");
        announced().addProperty("downloadUrl", "/download/aipark-1.1.0.apk");
        HomeActivity home = home();
        // The prompt must both exist and still be showing, so a dismissed copy does not satisfy
        // the wait.
        waitFor(() -> dialogWith("发现新版本 V1.1.0") != null && dialogWith("发现新版本 V1.1.0").isShowing());
        assertEquals(View.VISIBLE, mineDot(home).getVisibility());
        AppTest.tapInDialog("立即更新");
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownApkService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void aNewerVersionInTheConfigPromptsAndItsApkIsDownloadedAndOpened() throws IOException {
        Intent service = updateTapped();
        // The service intent from the tap is replayed by hand, because the test has to run the
        // service itself.
        Robolectric.buildIntentService(DownApkService.class, service).create().startCommand(0, 1);
        // peek leaves the intent queued so the next line can take it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file is found by the install Uri's last path segment inside
        // getExternalFilesDir(null). Its first entry must hold versionCode=2 and
        // versionName=1.1.0.
        assertEquals("versionCode=2\nversionName=1.1.0", zipText(new File(app().getExternalFilesDir(null), install.getData().getLastPathSegment())));
        Dialog progress = dialogWith("正在下载");
        assertNotNull(progress);
        // The progress dialog was shown during the download and closed once the download finished.
        assertFalse(progress.isShowing());
    }

    @Test
    public void anApkGoneFromTheServerEndsInDownloadFailedAndNoInstall() {
        Intent service = updateTapped();
        // The service intent was built before this change, so the download asks for the 1.1.0
        // path.
        announced().addProperty("downloadUrl", "/download/aipark-1.1.1.apk");   // the file was replaced meanwhile
        Robolectric.buildIntentService(DownApkService.class, service).create().startCommand(0, 1);
        waitFor(() -> ShadowToast.showedToast("下载失败，请稍后重试"));
        // A failed download must leave no install activity started.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void aLinkWithoutSchemeEndsInDownloadFailedAndClosesTheProgress() {
        home();
        AdDataEntity.ThirdBean apk = new AdDataEntity.ThirdBean();
        apk.landing = "download.example.com/game.apk";   // an ad's landing written without http://
        // Builds the intent the way the ad click does, with the ThirdBean under "entity".
        Intent service = new Intent(app(), DownApkService.class).putExtra("entity", apk);
        Robolectric.buildIntentService(DownApkService.class, service).create().startCommand(0, 1);
        waitFor(() -> ShadowToast.showedToast("下载失败，请稍后重试"));
        assertFalse(dialogWith("正在下载").isShowing());
    }

    @Test
    public void theInstalledVersionRaisesNoPrompt() {
        HomeActivity home = home();
        // Gives the config request a second to answer before asserting that no prompt appeared.
        settle(1000);
        assertNull(dialogWith("立即更新"));
        assertEquals(View.GONE, mineDot(home).getVisibility());
    }
}
