/*
 * Pages through one group's promotions inside a home-screen row. For each position it inflates a
 * card with a rounded Fresco image. Every page except the last also gets a name and a begin/end
 * date label whose background and text colour follow the promotion status. The last index is
 * treated as the trailing "view more" entry that HomePromotionAdapter appends, so its labels are
 * hidden and only its picture shows. Taps report the position to the listener, which decides where
 * to navigate.
 */
package com.rs.dhb.base.adapter.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.utils.ItemClickListener;
import com.rs.dhb.utils.ResourceUtils;

import java.util.List;

public class HomePromotionBannerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * The list is held by reference, so the list HomePromotionAdapter mutates is the one this
     * adapter counts and indexes.
     */
    private final List<HomeMidBean.PromotionBean.PromotionListBean> promotions;

    private ItemClickListener listener;

    public HomePromotionBannerAdapter(Context context,ItemClickListener listener,List<HomeMidBean.PromotionBean.PromotionListBean> promotions) {
        this.listener = listener;
        this.promotions = promotions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @SuppressLint("ResourceAsColor")
    public View createItemView(ViewGroup container, final int position) {
        HomeMidBean.PromotionBean.PromotionListBean promotion = promotions.get(position);
        View view = inflater.inflate(R.layout.item_home_promotion_viewpager, container,false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image_view);
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(ResourceUtils.getDimen(R.dimen.dimen_10_dip));
        imageView.getHierarchy().setRoundingParams(roundingParams);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) view.findViewById(com.netease.nim.uikit.R.id.time);
        if(position != promotions.size()-1) {
            ResourceUtils.setVisibility(View.VISIBLE,tvTime,tvName);
            // The label reads begin date, " - ", end date, two spaces, then the status text.
            tvTime.setText(promotion.getBegin_date()+ " - " +promotion.getEnd_date() + "  "+promotion.getPromotion_status());
            // The status must be non-null, because switching on a null String throws
            // NullPointerException. A value other than the three listed cases leaves the label
            // with its layout's default background and colour.
            switch (promotion.getPromotion_status()) {
                case "进行中":
                    ResourceUtils.setBackground(tvTime,ResourceUtils.getDrawable(R.drawable.home_sales_time_underway));
                    tvTime.setTextColor(ResourceUtils.getColor(R.color.logo_color2));
                    break;
                case "未开始":
                    ResourceUtils.setBackground(tvTime,ResourceUtils.getDrawable(R.drawable.home_sales_time_coming));
                    tvTime.setTextColor(ResourceUtils.getColor(R.color.new_black_text_color));
                    break;
                case "已结束":
                    ResourceUtils.setBackground(tvTime,ResourceUtils.getDrawable(R.drawable.home_sales_time_over));
                    tvTime.setTextColor(Color.GRAY);
                    break;
            }
            tvName.setText(promotion.getPromotion_name());
        }else {
            // INVISIBLE rather than GONE keeps the labels' space in the card's layout.
            ResourceUtils.setVisibility(View.INVISIBLE, tvTime, tvName);
        }
        imageView.setImageURI(promotion.getPicture_url());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps do nothing.
                if (listener != null)
                    listener.onClick(position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
