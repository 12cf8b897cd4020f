package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's multi-item entity (the library is not served): a
 * row that tells the multi-type adapter which of its layouts to use.
 */
public interface MultiItemEntity {
    int getItemType();
}
