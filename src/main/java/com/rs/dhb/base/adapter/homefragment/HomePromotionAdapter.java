/*
 * Shows promotions grouped into rows, each row holding a horizontal ViewPager of that group's
 * promotions. convert appends a "view more" entry to the row's list and labels the row with the
 * first entry's promotion_type_zh. It then hands that same list to a new
 * HomePromotionBannerAdapter together with a click listener. Because the list object is shared,
 * the banner's page count and the listener's position checks both include the appended entry.
 */
package com.rs.dhb.base.adapter.homefragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.sale.activity.SaleDetailActivity;
import com.rs.dhb.sale.activity.SaleListActivity;
import com.rs.dhb.utils.ItemClickListener;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.magicviewpager.BannerPageTransformer;

import java.util.List;

public class HomePromotionAdapter extends BaseQuickAdapter<List<HomeMidBean.PromotionBean.PromotionListBean>, BaseViewHolder> {

    private Context context;

    /**
     * Kept for building Intents and calling startActivity when a page is tapped.
     */
    public HomePromotionAdapter(@Nullable List<List<HomeMidBean.PromotionBean.PromotionListBean>> data, Context contexts) {
        super(R.layout.item_home_promotion, data);
        context = contexts;
    }

    @Override
    protected void convert(BaseViewHolder helper, final List<HomeMidBean.PromotionBean.PromotionListBean> promotions) {
        // Appends a "view more" entry as the last page, once: a row bound again already ends with
        // it (it has no promotion id). Both here and in HomePromotionBannerAdapter, position
        // size()-1 is treated as this entry.
        HomeMidBean.PromotionBean.PromotionListBean viewMore = new HomeMidBean.PromotionBean.PromotionListBean();
        viewMore.setPicture_url("res://com.rs.dhb/2130837976");
        if (promotions.isEmpty() || promotions.get(promotions.size() - 1).getPromotion_id() != null) {
            promotions.add(viewMore);
        }
        // When the incoming list was empty, entry 0 is the freshly added "view more" entry, whose
        // type name was never set.
        helper.setText(R.id.tv_name, promotions.get(0).getPromotion_type_zh());
        ViewPager mViewPager = (ViewPager) helper.getView(R.id.vp_image);
        // Keeps up to three pages on each side of the current one attached instead of destroyed.
        mViewPager.setOffscreenPageLimit(3);
        BannerPageTransformer trans = new BannerPageTransformer(
                ResourceUtils.getDimen(R.dimen.dimen_15_dip), 0.08f);
        mViewPager.setPageTransformer(false, trans);
        // A new adapter is set on every bind, so a recycled row drops the previous row's pages and
        // listener.
        mViewPager.setAdapter(new HomePromotionBannerAdapter(context,new ItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent;
                // The last position is the "view more" page and opens the sale list. Other pages
                // open either a full-gift goods list or a sale detail, depending on promotion
                // type, and each passes the promotion id under a different extra key.
                if(position == promotions.size()-1){
                    intent = new Intent(context, SaleListActivity.class);
                }else
                    if("full_gift".equals(promotions.get(position).getPromotion_type())){
                        intent = new Intent(context, GoodsListActivity.class);
                        intent.putExtra("full_gift_id", promotions.get(position).getPromotion_id());
                    }else {
                        intent = new Intent(context, SaleDetailActivity.class);
                        intent.putExtra("promotion_id",promotions.get(position).getPromotion_id());
                    }
                context.startActivity(intent);
            }
        },promotions));
    }
}
