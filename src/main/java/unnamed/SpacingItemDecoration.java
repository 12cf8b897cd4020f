/*
 * Adds a right-hand gap after every item but the last, so neighbours are spaced apart and no space
 * trails the end of the list.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts a gap of 8dp between neighbouring items of a horizontal list. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final float GAP_DP = 8f;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Views that are being removed or are not yet bound report NO_POSITION and get no offset.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        // With three items, positions 0 and 1 get the gap and position 2 gets none; the dp value
        // is turned into whole pixels by the int cast.
        if (position < adapter.getItemCount() - 1) {
            outRect.right = (int) DimenUtils.dpToPx(GAP_DP, view.getContext());
        }
    }
}
