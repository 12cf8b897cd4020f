package com.chad.library.adapter.base.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's span lookup (the library is not served): the span
 * of the row at position, given its view type, under a GridLayoutManager.
 */
public interface GridSpanSizeLookup {
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);
}
