// Stand-in for the MeowBottomNavigation bottom bar view (not served): a row of items, each an icon
// over its title; a tap on an item selects it and reports it to the listeners. Written from the
// dashboard's calls.
package meow.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MeowBottomNavigation extends LinearLayout {

    /** One item of the bar: its id, icon and title. */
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

    private static final int SELECTED_COLOR = 0xFF3F51B5;
    private static final int DEFAULT_COLOR = 0xFF90A4AE;

    private int selectedId = -1;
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

    /** Appends an item. */
    public void add(Model model) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = dp(6);
        item.setPadding(0, pad, 0, pad);
        item.setTag(model);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(model.icon);
        item.addView(icon, new LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(getContext());
        title.setText(model.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        item.setOnClickListener(v -> onItemTapped(model));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        paint(item, model.getId() == selectedId, false);
    }

    /** Selects the item with this id (if present) and reports it to the show listener. */
    public void show(int id, boolean enableAnimation) {
        Model model = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Model m = (Model) child.getTag();
            paint(child, m.getId() == id, enableAnimation);
            if (m.getId() == id) {
                model = m;
            }
        }
        if (model == null) {
            return;
        }
        selectedId = id;
        if (onShowListener != null) {
            onShowListener.invoke(model);
        }
    }

    /** The child position of the item with this id, or -1. */
    public int getModelPosition(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((Model) getChildAt(i).getTag()).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void setOnClickMenuListener(Function1<Model, Unit> listener) {
        this.onClickMenuListener = listener;
    }

    public void setOnShowListener(Function1<Model, Unit> listener) {
        this.onShowListener = listener;
    }

    public void setOnReselectListener(Function1<Model, Unit> listener) {
        this.onReselectListener = listener;
    }

    private void onItemTapped(Model model) {
        if (model.getId() == selectedId) {
            if (onReselectListener != null) {
                onReselectListener.invoke(model);
            }
            return;
        }
        if (onClickMenuListener != null) {
            onClickMenuListener.invoke(model);
        }
        show(model.getId(), true);
    }

    private void paint(View item, boolean selected, boolean animate) {
        LinearLayout layout = (LinearLayout) item;
        int color = selected ? SELECTED_COLOR : DEFAULT_COLOR;
        ImageView icon = (ImageView) layout.getChildAt(0);
        TextView title = (TextView) layout.getChildAt(1);
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color));
        title.setTextColor(color);
        title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        float scale = selected ? 1.2f : 1f;
        if (animate) {
            icon.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        } else {
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
