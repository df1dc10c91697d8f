/* Working replacement for the com.chad.library multi-type adapter (not served): each row's view
 * type comes from its MultiItemEntity, and each type inflates the layout registered for it. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int itemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int layoutFor(int viewType) {
        // A type that was never registered gives 0 here, where the library gives its
        // TYPE_NOT_FOUND value.
        return layouts.get(viewType);
    }
}
