package unnamed;

import androidx.annotation.NonNull;

/**
 * Converts between an int and the item type T.
 */
public interface l1<T> {
    T box(int t);

    int unbox(@NonNull T item);
}
