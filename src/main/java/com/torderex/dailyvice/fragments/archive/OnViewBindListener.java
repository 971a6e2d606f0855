package com.torderex.dailyvice.fragments.archive;

/**
 * Interface that is called when a view is bound and referenced by an index.
 */
public interface OnViewBindListener {
    /**
     * index is the bound position and dataSize is the item count at bind time.
     */
    void onViewBound(int index, int dataSize);
}
