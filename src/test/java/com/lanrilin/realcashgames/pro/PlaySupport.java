package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The play tests' way through the app: activities launched from the intents the app built. */
final class PlaySupport {

    private PlaySupport() {
    }

    static Activity launch(Intent intent) {
        return controller(intent).get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list with this id once it shows at least this many rows. */
    static RecyclerView waitForList(Activity activity, int id, int rows) {
        waitFor("a list of " + rows, () -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getChildCount() >= rows;
        });
        return activity.findViewById(id);
    }

    /** The row of the list whose text view (by id) shows this text, waiting for it. */
    static View row(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                if (view != null && text.equals(view.getText().toString()))
                    found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A tap on the intro prompt shown over the activity, once it is shown: on its target (the
     * highlighted view) or away from it (bottom left).
     */
    static void tapIntro(Activity activity, boolean onTarget) {
        View[] prompt = new View[1];
        waitFor("the intro prompt", () -> (prompt[0] = find(activity.getWindow().getDecorView(), "PromptView")) != null);
        AppTestSupport.runFor(300);
        float x = 5, y = prompt[0].getHeight() - 5;
        if (onTarget) {
            int[] at = new int[2];
            View target = activity.findViewById(R.id.circularTimer);
            target.getLocationInWindow(at);
            x = at[0] + target.getWidth() / 2f;
            y = at[1] + target.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        prompt[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        prompt[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.runFor(500);
    }

    private static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null)
                    return found;
            }
        return null;
    }
}
