/* Working replacement for the com.chad.library section adapter (not served): header rows inflate the
 * section head layout and bind through convertHead, content rows inflate the item layout and bind
 * through convert. */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity<?>, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private static final int SECTION_HEADER_TYPE = 0x00000444;

    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected void a(K helper, T item) {
        if (item.isHeader) {
            convertHead(helper, item);
        } else {
            convert(helper, item);
        }
    }

    @Override
    protected int itemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_TYPE : 0;
    }

    @Override
    protected int layoutFor(int viewType) {
        return viewType == SECTION_HEADER_TYPE ? sectionHeadResId : super.layoutFor(viewType);
    }
}
