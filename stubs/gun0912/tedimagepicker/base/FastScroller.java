package gun0912.tedimagepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for the image picker library's (TedImagePicker, not served) fast-scroll handle beside
 * its media grid. The app's bindings only hold it as a view of the picker layout.
 */
public class FastScroller extends FrameLayout {

    public FastScroller(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
