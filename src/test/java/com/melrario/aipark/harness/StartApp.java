package com.melrario.aipark.harness;

import static com.melrario.aipark.testsupport.AppTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the program": mvn -q test -Dtest=StartApp [-Dstart.seconds=5] [-Dstart.png=target/screen.png]
 * [-Dstart.tap=text1,text2] (excluded from the default test run in pom.xml). The backend stand-in is started by
 * ServerListener. The Application starts as in any test; this launches the launcher activity, follows the activities
 * it starts, runs the main looper for a few seconds of app time, taps the views showing the start.tap texts in turn
 * as they appear (a showing dialog first), then prints the visible texts of the top activity and of a showing dialog
 * and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device has already granted location and camera (no system permission prompt exists here)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        long seconds = Long.getLong("start.seconds", 5);
        java.util.Deque<String> taps = new java.util.ArrayDeque<>();
        for (String t : System.getProperty("start.tap", "").split(",")) if (!t.isEmpty()) taps.add(t);
        int lastTap = -6;   // a user's taps come 0.6 s apart at least (the app takes one tap per half second)
        for (int tick = 0; tick < seconds * 10; tick++) {
            if (launch != null) {   // the launcher intent first, then whatever the top activity starts
                Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(cls, launch).setup().get();
                System.out.println("== started " + cls.getName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // 100 ms of app time
            Thread.sleep(10);                                                     // let background threads post back
            Dialog shown = ShadowDialog.getLatestDialog();
            View tapped = taps.isEmpty() || tick - lastTap < 6 ? null : find(shown != null && shown.isShowing() ? shown.getWindow().getDecorView() : top.getWindow().getDecorView(), taps.peek());
            if (tapped != null) {
                System.out.println("== tap \"" + taps.poll() + "\"");
                lastTap = tick;
                while (!tapped.hasOnClickListeners() && !tapped.isClickable() && tapped.getParent() instanceof View) {
                    tapped = (View) tapped.getParent();   // a finger on a text hits the row or button around it
                }
                tapped.performClick();
            }
            launch = shadowOf(app).getNextStartedActivity();
            if (launch != null && launch.getComponent() == null) launch = null;   // only explicit in-app activities
        }
        System.out.println("== activity " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        printTexts(top.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== screen saved to " + png);
    }

    public static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            System.out.println(indent + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i), indent);
    }
}
