package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanrilin.realcashgames.pro.core.constants.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The program's start, as the README's start command runs it (not part of plain `mvn test`):
 * brings up the back-end stand-in at the port of rcg.baseUrl, launches the launcher activity
 * (SplashActivity; Robolectric creates App first) and follows the screens the app opens itself:
 * splash, login with its sign-in sheet, the sign-in stand-in's activity (started for a result and
 * answered from the rcg.signin.* settings), the referral-code dialog, profile setup, dashboard.
 * Each screen it reaches is saved as a phone-sized PNG under target/screens/ and what it shows is
 * printed. The screens are named by class, so this compiles before they all do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    private static final String ACTIVITIES = "com.lanrilin.realcashgames.pro.ui.activity.";
    /** The profile a new user sets up. */
    private static final String USERNAME = "starter";
    private static final String DISPLAY_NAME = "Starter";
    /** Longest wait for one step, in real time. */
    private static final long STEP_TIMEOUT_MS = 30_000;

    private final File screens = new File("target/screens");
    private int shots = 0;
    private Activity lastLaunched;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Test
    public void start() throws Exception {
        URI base = URI.create(Server.baseUrl);
        if (!"127.0.0.1".equals(base.getHost()) && !"localhost".equals(base.getHost())) {
            fail("rcg.baseUrl must point at this machine (it is " + Server.baseUrl + ")");
        }
        screens.mkdirs();
        BackendServer backend = new BackendServer(base.getPort()).start();
        try {
            run();
        } finally {
            backend.stop();
        }
    }

    private void run() throws Exception {
        // Splash: the launcher, as the system starts it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ACTIVITIES + "SplashActivity");
        Activity splash = launch(launch);
        // Shot before the splash's own delay (3.5 s of the app's time) runs out.
        for (int i = 0; i < 10; i++) {
            step();
        }
        shoot(splash, "splash");
        Intent next = waitForStartedActivity("the splash to route on", splash);

        // Login: the sign-in sheet (a stored user without a username goes straight to the profile).
        Activity login = launch(next);
        waitFor("the sign-in sheet or the profile setup", login,
                () -> shown(R.id.btnGoogle) != null || shown(R.id.btnLetsPlay) != null || peekStarted() != null);
        if (shown(R.id.btnGoogle) != null) {
            runFor(500);
            shoot(login, "login");
            // Google sign-in: option 2 of the sheet.
            shown(R.id.btnGoogle).performClick();
            answerForResult(login);
            waitFor("the referral-code dialog", login, () -> shown(R.id.etReferralCode) != null);
            runFor(300);
            shoot(login, "referral");
            clickDialogButton(R.id.etReferralCode, DialogInterface.BUTTON_POSITIVE);
            waitFor("the profile setup or the dashboard", login,
                    () -> shown(R.id.btnLetsPlay) != null || peekStarted() != null);
        }
        if (shown(R.id.btnLetsPlay) != null) {
            runFor(1_500);
            shoot(login, "profile");
            ((EditText) shown(R.id.etUserName)).setText(USERNAME);
            ((EditText) shown(R.id.etDisplayName)).setText(DISPLAY_NAME);
            shown(R.id.btnLetsPlay).performClick();
        }
        next = waitForStartedActivity("the dashboard", login);

        // Dashboard: whatever it shows once it has settled.
        Activity dashboard = launch(next);
        runFor(6_000);
        shoot(dashboard, "dashboard");
    }

    // Running the app

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("START " + type.getSimpleName() + describeIntent(intent));
        destroyFinished();
        controllers.add(controller);
        lastLaunched = controller.get();
        return lastLaunched;
    }

    /**
     * The app started an activity for a result (a sign-in): it is built from its intent, left to
     * give its answer, and the answer handed back to the app.
     */
    private void answerForResult(Activity host) throws ClassNotFoundException {
        waitFor("an activity started for a result", host, () -> peekStarted() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity helper = launch(started.intent);
        runFor(300);
        ShadowActivity shadow = shadowOf(helper);
        System.out.println("RESULT " + helper.getClass().getSimpleName() + ": code " + shadow.getResultCode()
                + (shadow.getResultIntent() != null ? ", extras " + shadow.getResultIntent().getExtras() : ""));
        shadowOf(host).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** As the system would: an activity that has finished is taken down once the next one is up. */
    private void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                controllers.remove(controller);
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    System.out.println("DESTROY " + controller.get().getClass().getSimpleName() + " failed: " + e);
                }
            }
        }
    }

    private Intent waitForStartedActivity(String what, Activity from) {
        waitFor(what, from, () -> peekStarted() != null);
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** The activity the app started last and nobody has taken yet (the record is kept for all activities). */
    private ShadowActivity.IntentForResult peekStarted() {
        return shadowOf(lastLaunched).peekNextStartedActivityForResult();
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    private void waitFor(String what, Activity screen, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + STEP_TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                shoot(screen, "stuck");
                fail("The start did not reach " + what + " within " + STEP_TIMEOUT_MS / 1000 + " s; "
                        + screen.getClass().getSimpleName() + " shows the last screen (" + new File(screens, shotName(shots, "stuck")) + ")");
            }
            step();
        }
    }

    private void runFor(long realMs) {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** 100 ms of the app's time on the main looper, and a short real pause for its worker threads. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // Dialogs

    private static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** A shown view with this id, in the topmost dialog that has one. */
    private static View shown(int id) {
        List<Dialog> dialogs = showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static void clickDialogButton(int viewInDialog, int which) {
        for (Dialog dialog : showingDialogs()) {
            if (dialog.findViewById(viewInDialog) != null && dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
                return;
            }
        }
        fail("No dialog with a button holds view " + viewInDialog);
    }

    // Screens

    /** Saves the screen (the activity's window and the dialogs over it) and prints what it shows. */
    private void shoot(Activity activity, String name) {
        shots++;
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        assertNotNull(root);
        StringBuilder shows = new StringBuilder();
        File file = new File(screens, shotName(shots, name));
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            collectTexts(root, shows);
            for (Dialog dialog : showingDialogs()) {
                if (activityOf(dialog.getContext()) != activity) {
                    continue;
                }
                drawDialog(canvas, dialog, width, height);
                shows.append(" || ").append(dialogName(activity, dialog)).append(':');
                collectTexts(dialog.getWindow().getDecorView(), shows);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            shows.append(" (screenshot failed: ").append(e).append(')');
        }
        System.out.println("SCREEN " + shots + " " + name + " [" + activity.getClass().getSimpleName() + ", "
                + width + "x" + height + "] -> " + file + "\n    shows:" + shows);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String shotName(int number, String name) {
        return String.format("%02d-%s.png", number, name);
    }

    private static void drawDialog(Canvas canvas, Dialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        View decor = window.getDecorView();
        WindowManager.LayoutParams params = window.getAttributes();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
        }
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        int x = (width - decor.getWidth()) / 2;
        int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int y = vertical == Gravity.BOTTOM ? height - decor.getHeight()
                : vertical == Gravity.TOP ? 0 : (height - decor.getHeight()) / 2;
        canvas.save();
        canvas.translate(x, y);
        decor.draw(canvas);
        canvas.restore();
    }

    private static String dialogName(Activity activity, Dialog dialog) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof androidx.fragment.app.DialogFragment
                        && ((androidx.fragment.app.DialogFragment) fragment).getDialog() == dialog) {
                    return fragment.getClass().getSimpleName();
                }
            }
        }
        return dialog.getClass().getSimpleName();
    }

    /** The text of every shown text view (buttons and fields included) and what images show. */
    private static void collectTexts(View view, StringBuilder into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence value = text.getText();
            if (value.length() == 0 && text instanceof EditText && text.getHint() != null) {
                value = "[" + text.getHint() + "]";
            }
            if (value.length() > 0) {
                into.append(" \"").append(value.toString().replace('\n', ' ')).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }

    private static String describeIntent(Intent intent) {
        return intent.getExtras() != null && !intent.getExtras().isEmpty() ? " " + intent.getExtras() : "";
    }
}
