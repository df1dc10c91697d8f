/*
 * Binds a list of brand entries to a RecyclerView through BaseQuickAdapter, which inflates
 * item_home_brand for each row and calls convert to put the brand name into tv_name.
 */
package com.rs.dhb.base.adapter.homefragment;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.home.model.HomeTopBean;

import java.util.List;

public class HomeBrandAdapter extends BaseQuickAdapter<HomeTopBean.HomeTopData.BrandListBean, BaseViewHolder> {

    public HomeBrandAdapter(@Nullable List<HomeTopBean.HomeTopData.BrandListBean> data) {
        super(R.layout.item_home_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopBean.HomeTopData.BrandListBean item) {
        helper.setText(R.id.tv_name, item.getBrand_name());
    }
}
