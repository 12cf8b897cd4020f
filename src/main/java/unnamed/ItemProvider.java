/*
 * Maps list positions to item ids and views, and ids back to positions.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

@Deprecated
public interface ItemProvider<ID> {
    int NO_POSITION = -1;

    ID getItemId(int position);

    View getItemView(int position);

    int getPosition(@NonNull ID id);
}
