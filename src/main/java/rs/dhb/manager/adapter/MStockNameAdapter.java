/*
 * Shows each warehouse entry of a stock list by its name and tags the name view with the warehouse
 * id. A bean flagged as selected gets blue text and a visible underline as wide as the name; the
 * others get dark grey text with the underline hidden. The adapter only reads the flag and never
 * changes it.
 */
package rs.dhb.manager.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rs.dhb.manager.order.model.MOutStoreCartResult;

/**
 * 切换仓库适配器
 */

public class MStockNameAdapter extends BaseQuickAdapter<MOutStoreCartResult.DataBean.StockListBean, BaseViewHolder>{

    public MStockNameAdapter(@LayoutRes int layoutResId, @Nullable List<MOutStoreCartResult.DataBean.StockListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MOutStoreCartResult.DataBean.StockListBean bean) {
        TextView nameView=(TextView)helper.getView(com.rs.bcxsh66666.com.R.id.name);
        TextView line=(TextView)helper.getView(com.netease.nim.uikit.R.id.line);
        nameView.setText(bean.getStock_name());
        nameView.setTag(bean.getStock_id());
        if(bean.isSelected()){
            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
            // Measuring with both specs 0, which is MeasureSpec.UNSPECIFIED, makes the view report
            // the full width of its text before layout, and that width is copied to the underline.
            nameView.measure(0,0);
            layoutParams.width = nameView.getMeasuredWidth();
            line.setLayoutParams(layoutParams);
            line.setVisibility(View.VISIBLE);
            nameView.setTextColor(Color.parseColor("#0067cb"));

        }else{
            line.setVisibility(View.GONE);
            nameView.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
    }



}
