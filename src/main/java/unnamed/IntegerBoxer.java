/*
 * Uses the position itself as the item id; unbox throws NullPointerException on a null item.
 */
package unnamed;

import androidx.annotation.NonNull;

@Deprecated
public abstract class IntegerBoxer implements ItemProvider<Integer> {
    @Override
    public Integer getItemId(int position) {
        return position;
    }

    public int unbox(@NonNull Integer item) {
        return item;
    }
}
