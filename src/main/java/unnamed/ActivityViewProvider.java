/*
 * Answers prompt lookups for views, drawables, strings, themes and styled attributes by passing
 * each call to the wrapped Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

import uk.co.samuelwall.materialtaptargetprompt.ResourceFinder;

/**
 * A ResourceFinder backed by one Activity, so every lookup goes to that activity, its window or its
 * resources. It holds the activity strongly, so it should not outlive the activity.
 */
public class ActivityViewProvider implements ResourceFinder {
    @NonNull
    private final Activity activity;

    public ActivityViewProvider(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View findViewById(@IdRes int id) {
        return activity.findViewById(id);
    }

    @Override
    @Nullable
    public Drawable getDrawable(@DrawableRes int id) {
        // Activity.getDrawable exists only from API 21, so older devices fall back to the
        // Resources call, which takes no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return activity.getDrawable(id);
        } else {
            return activity.getResources().getDrawable(id);
        }
    }

    @NonNull
    @Override
    public Resources getResources() {
        return activity.getResources();
    }

    @NonNull
    @Override
    public TypedArray obtainStyledAttributes(@StyleRes int themeResId, @StyleableRes int[] attrs) {
        return activity.obtainStyledAttributes(themeResId, attrs);
    }

    @NonNull
    @Override
    public Resources.Theme getTheme() {
        return activity.getTheme();
    }

    @NonNull
    @Override
    public ViewGroup getPromptParentView() {
        // Prompts are added to the window's decor view so they draw above all of the activity's
        // content. The cast holds because a decor view is a ViewGroup.
        return (ViewGroup)activity.getWindow().getDecorView();
    }

    @NonNull
    @Override
    public Context getContext() {
        // The activity itself is the Context, so themed lookups use the activity's theme.
        return activity;
    }

    @NonNull
    @Override
    public String getString(@StringRes int resId) {
        return activity.getString(resId);
    }
}
