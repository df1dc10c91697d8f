/*
 * Binds category entries to item_home_category rows through BaseQuickAdapter: convert sets the
 * row's name and points its SimpleDraweeView at the category image URL.
 */
package com.rs.dhb.base.adapter.homefragment;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.image.loader.ImageLoader;

import java.util.List;

public class HomeCategoryAdapter extends BaseQuickAdapter<HomeTopBean.HomeTopData.CategoryListBean, BaseViewHolder> {

    public HomeCategoryAdapter(@Nullable List<HomeTopBean.HomeTopData.CategoryListBean> data) {
        super(R.layout.item_home_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopBean.HomeTopData.CategoryListBean item) {
        helper.setText(R.id.tv_name, item.getCategory_name());
        SimpleDraweeView imageView = helper.getView(R.id.image_view);
        // Uri.parse throws NullPointerException on a null string, so each category needs a
        // non-null getCategory_url.
        ImageLoader.loadImage(imageView, Uri.parse(item.getCategory_url()));
        imageView.setImageURI(item.getCategory_url());
    }
}
