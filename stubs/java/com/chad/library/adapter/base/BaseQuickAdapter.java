/* Working replacement for the com.chad.library adapter (not served): a RecyclerView adapter over a
 * List that inflates the layout it is given for each row, with item and child click listeners,
 * footer views and a load-more state. Members carry the names the app's callers use. */
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the single row that holds all footer views. */
    private static final int FOOTER_TYPE = 0x00100555;

    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout footerLayout;
    private boolean footerShown = true;
    private boolean loadMoreEnabled;
    private boolean loading;
    private d itemClick;
    private OnItemClickListener onItemClickListener;
    b childClick;

    /** Item click: position is the index in the data list. */
    public interface d {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Click on a child view registered with {@link BaseViewHolder#b(int)}. */
    public interface b {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one row. Subclasses override either this or {@link #convert}; by default it hands on
     * to convert, so whichever one a subclass overrides is the one that runs.
     */
    protected void a(K helper, T item) {
        convert(helper, item);
    }

    /**
     * Empty here, so a subclass may leave it out. In the library convert is abstract.
     */
    protected void convert(K helper, T item) {
    }

    /** View type of the data row at position. */
    protected int itemViewType(int position) {
        return 0;
    }

    /** Layout inflated for a data row of the given view type. */
    protected int layoutFor(int viewType) {
        return mLayoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> p() {
        return mData;
    }

    public void a(d listener) {
        itemClick = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void a(b listener) {
        childClick = listener;
    }

    /** Adds a footer view below the data rows. */
    public void e(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** Shows or hides the footer views. */
    public void d(boolean shown) {
        footerShown = shown;
        notifyDataSetChanged();
    }

    /** Turns load-more on or off. While on, binding the last data row starts a load. */
    public void e(boolean enabled) {
        // Sets only the flags and notifies nothing. The library also adds or removes its load-more
        // row.
        loadMoreEnabled = enabled;
        if (!enabled) {
            loading = false;
        }
    }

    /** Whether a load started by reaching the end has not been completed yet. */
    public boolean k() {
        return loading;
    }

    /** Marks the current load as complete. */
    public void m() {
        // Clears only the flag. The library's loadMoreComplete also updates its load-more view.
        loading = false;
    }

    /** Called when attached to a RecyclerView: in a grid, the footer row spans every column. */
    public void a(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == FOOTER_TYPE
                            ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        a(recyclerView);
    }

    private boolean hasFooter() {
        return footerShown && footerLayout != null && footerLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mData.size() ? FOOTER_TYPE : itemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            ViewGroup oldParent = (ViewGroup) footerLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(footerLayout);
            }
            return (K) new BaseViewHolder(footerLayout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (itemClick != null || onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                        return;
                    }
                    if (itemClick != null) {
                        itemClick.a(BaseQuickAdapter.this, v, position);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position >= mData.size()) {
            return;
        }
        a(holder, mData.get(position));
        // This only sets loading. No listener is called and no loading row is added, whereas the
        // library calls its load-more listener and shows a load-more view.
        if (loadMoreEnabled && !loading && position == mData.size() - 1) {
            loading = true;
        }
    }
}
