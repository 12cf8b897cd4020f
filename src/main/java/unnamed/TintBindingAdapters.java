package unnamed;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Binding adapters of the image picker's done button: its bound color tints the label's
 * background and the icon. A null color leaves the view as it is.
 */
public final class TintBindingAdapters {

    private TintBindingAdapters() {
    }

    public static void applyTextViewColor(TextView textView, Integer color) {
        if (color != null) {
            ViewCompat.setBackgroundTintList(textView, ColorStateList.valueOf(color));
        }
    }

    public static void applyImageViewColor(ImageView imageView, Integer color) {
        if (color != null) {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
        }
    }
}
