package unnamed;

import androidx.annotation.NonNull;

/**
 * Converts between an int and the item type T.
 */
public interface IntConverter<T> {
    T box(int t);

    int unbox(@NonNull T item);
}
