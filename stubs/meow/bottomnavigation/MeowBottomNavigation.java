/*
 * Stand-in for MeowBottomNavigation (the curved bottom navigation bar library, not served here): a
 * row of tabs, one per added item (its icon over its title). The shown tab is drawn in full, the
 * others faded. A tap on another tab shows it and tells the click-menu listener; a tap on the shown
 * tab tells the reselect listener; each change of the shown tab tells the show listener. The
 * listeners are Kotlin function types, as in the library.
 */
package meow.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MeowBottomNavigation extends LinearLayout {

    private static final float FADED_ALPHA = 0.5f;

    /** One tab: its id, icon and title. */
    public static class Model {
        private final int id;
        private final int icon;
        private final String title;

        public Model(int id, int icon, String title) {
            this.id = id;
            this.icon = icon;
            this.title = title;
        }

        public int getId() {
            return id;
        }
    }

    /** The items in tab order; the tab of each is the child view at the same index. */
    private final List<Model> models = new ArrayList<>();
    private Model shown;
    private Function1<Model, Unit> onClickMenuListener;
    private Function1<Model, Unit> onShowListener;
    private Function1<Model, Unit> onReselectListener;

    public MeowBottomNavigation(Context context) {
        this(context, null);
    }

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickMenuListener(Function1<Model, Unit> listener) {
        onClickMenuListener = listener;
    }

    public void setOnShowListener(Function1<Model, Unit> listener) {
        onShowListener = listener;
    }

    public void setOnReselectListener(Function1<Model, Unit> listener) {
        onReselectListener = listener;
    }

    public void add(Model model) {
        models.add(model);
        addView(createTab(model), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Shows the tab of the item with this id, if there is one. */
    public void show(int id, boolean anim) {
        int position = getModelPosition(id);
        if (position < 0) {
            return;
        }
        Model model = models.get(position);
        boolean changed = model != shown;
        shown = model;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            float alpha = tab.getTag() == shown ? 1f : FADED_ALPHA;
            if (anim) {
                tab.animate().alpha(alpha).setDuration(200);
            } else {
                tab.setAlpha(alpha);
            }
        }
        if (changed && onShowListener != null) {
            onShowListener.invoke(model);
        }
    }

    /** The position of the item with this id, or -1. */
    public int getModelPosition(int id) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Removing a tab's view removes its item too. */
    @Override
    public void removeViewAt(int index) {
        View tab = getChildAt(index);
        super.removeViewAt(index);
        if (tab != null) {
            models.remove(tab.getTag());
            if (tab.getTag() == shown) {
                shown = null;
            }
        }
    }

    private View createTab(Model model) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(padding, padding, padding, padding);
        tab.setTag(model);
        tab.setContentDescription(model.title);
        tab.setAlpha(FADED_ALPHA);
        ImageView icon = new ImageView(context);
        icon.setImageResource(model.icon);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(icon, new LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setText(model.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> onTabClicked(model));
        return tab;
    }

    private void onTabClicked(Model model) {
        if (model == shown) {
            if (onReselectListener != null) {
                onReselectListener.invoke(model);
            }
            return;
        }
        show(model.getId(), true);
        if (onClickMenuListener != null) {
            onClickMenuListener.invoke(model);
        }
    }
}
