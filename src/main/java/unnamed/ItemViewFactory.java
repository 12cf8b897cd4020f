package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Makes the view that shows an item of type T.
 */
public interface ItemViewFactory<T> {
    View toView(@NonNull T item);
}
