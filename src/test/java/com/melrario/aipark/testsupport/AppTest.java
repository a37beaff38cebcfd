package com.melrario.aipark.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.ts.ui.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.UserArea;

/** Shared steps of the tests: driving the main looper while the app's background work (ARouter, OkHttp) runs. */
public final class AppTest {
    private AppTest() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper (and its delayed posts, in app time) until done, waiting for background threads. It gives up
     * only after a minute of app time and 20 s of this machine's time both: a slow (cold) machine slows app time too.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        for (long t = 0; !done.getAsBoolean(); t += 50) {
            if (t > 60000 && System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    /** Loads the app config as the splash screen does at start (the help and notice links come from it). */
    public static void appConfigLoaded() {
        boolean[] config = {false};
        AppManager.getInstance().requestAppConfig(c -> config[0] = true);
        waitFor(() -> config[0]);
    }

    /** Lets the app run for a while of app time (requests answered, delayed posts run). */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /**
     * 50 ms of app time, once the app's background work is done: no request on the wire (OkHttp names its thread after
     * the URL while a call runs) and no router, image or Rx work running. App time moves on as with a fast network
     * and a fast phone, however slow this machine is (a cold first run loads classes slowly on those threads too:
     * ARouter's interceptors, set up on its pool, would otherwise be skipped by a navigation made meanwhile).
     */
    private static void step() {
        awaitRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app's background work is done (OkHttp's own timeouts end a call that gets no answer). */
    static void awaitRequests() {
        long end = System.currentTimeMillis() + 60000;   // a last safety: no call outlives OkHttp's timeouts
        try {
            while (requestRunning() && System.currentTimeMillis() < end) {
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a request of the app is on the wire, or the router, Glide or Rx is at work on its threads. */
    public static boolean requestRunning() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int n = root.enumerate(threads, true);
        for (int i = 0; i < n; i++) {
            String name = threads[i].getName();
            if (name.startsWith("OkHttp http") || threads[i].getState() == Thread.State.RUNNABLE
                    && (name.startsWith("ARouter task pool") || name.startsWith("glide-") || name.startsWith("Rx"))) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the app to start an activity, and starts it (as the system would). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Destroys the pages of this kind that next() opened, as leaving them would: their timers end with the test. */
    public static void destroyOpened(Class<? extends Activity> kind) {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            if (kind.isInstance(c.get()) && !c.get().isDestroyed()) {
                c.destroy();
            }
        }
        OPENED.clear();
    }

    /** The dialog showing now, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The shown view whose text is the given text, under root, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id on the screen. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a shown view of the activity shows this text. */
    public static boolean shown(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the view showing the text (waiting for it), or the row around it that takes the click. */
    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** A tap; then the app runs a moment (bound click handlers take one tap at a time). */
    public static void click(View v) {
        v.performClick();
        settle(200);
    }

    /** Taps the view with this text in a showing dialog (waiting for it). */
    public static void tapInDialog(String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), text)) != null) {
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
        settle(200);   // the next dialog, if any, shows and lays out
    }

    /** A returning user: the privacy protocol agreed at its current versions, the app out of browse-only mode. */
    public static void agreedProtocol() {
        AppShare share = AppShare.getInstance(app());
        share.putInt("loginProtocolVersion", 1);   // the seed's protocol versions
        share.putInt("privacyProtocolVersion", 1);
        share.putBooleanValue("isLoginProtocolDialogShow", false);
        share.putBooleanValue("isBrowseOnly", false);
    }

    /** The member with this mobile (seed data) logged in, as after a login. */
    public static void login(String mobile) {
        UserManager.saveSessionId(UserArea.sessionFor(StubServer.current, mobile));
        UserManager.saveMobile(mobile);
    }

    /** A member with no car and no stay (id "m" + mobile), in the server's state. */
    public static void newMember(String mobile) {
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("id", "m" + mobile);
        m.addProperty("mobile", mobile);
        m.addProperty("balance", 0);
        synchronized (StubServer.current) {
            StubServer.current.db.getAsJsonArray("members").add(m);
        }
    }

    /** Taps the shown view with this text under root (waiting for it), or the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {   // a list row: the list's item click
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                settle(200);
                return;
            }
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The seed member logged in, the app started from its launcher up to the home screen. */
    public static HomeActivity homeLoggedIn() {
        agreedProtocol();
        login("13800000001");
        Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(HomeActivity.class);
    }
}
