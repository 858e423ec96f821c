package com.miverex.wso2con.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app as its host does: from the splash screen, through the intents it starts. */
public class Driver {

    public static final String EMAIL = "alice@example.com", PASSWORD = "alice-pass";

    /** Runs the main thread until the condition holds, while the app's calls are answered. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    public static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for the next activity the app starts and brings it up. The newest start comes first,
     * so the wait goes on past a camera permission request, which names no activity.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        waitFor(() -> app().peekNextStartedActivity() != null && app().peekNextStartedActivity().getComponent() != null);
        Intent intent = app().getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the app at its launcher and lets the splash delay pass. */
    public static void startApp() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** From a first start: the login screen, the user's credentials, and the menu it opens. */
    public static MenuActivity login() {
        startApp();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtUname)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        return next(MenuActivity.class);
    }

    /** Taps a view of a screen and brings up the screen it opens. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return next(expected);
    }

    /** The row a list shows at a position, with the listeners its adapter sets. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static void clickItem(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** Presses a button of the dialog shown last. */
    public static void pressDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ListView list(Activity activity) {
        return activity.findViewById(R.id.listview);
    }

    /** Cuts the device's network connection. */
    public static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Whether a progress dialog is still on screen. */
    public static boolean spinning() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The message of the alert dialog shown last. */
    public static String lastAlert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    public static String text(View parent, int viewId) {
        return ((TextView) parent.findViewById(viewId)).getText().toString();
    }

    public static BackendServer backend() {
        try {
            return BackendServer.shared();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
