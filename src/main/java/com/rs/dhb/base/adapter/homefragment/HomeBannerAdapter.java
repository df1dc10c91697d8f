/*
 * Supplies the home screen's top image carousel to a ViewPager. Each page is inflated on demand
 * with a Fresco image taken from the given URLs, or from a single bundled drawable when no URLs
 * are given. Taps report the page position to the optional ItemClickListener. Pages serve as their
 * own keys, so instantiateItem, destroyItem and isViewFromObject all work with the same View
 * object.
 */
package com.rs.dhb.base.adapter.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.utils.ItemClickListener;

public class HomeBannerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private int[] localBannerRes = {R.drawable.main_banner};
    private String[] bannerUrls;
    private boolean useLocalImages;
    private ItemClickListener listener;

    public HomeBannerAdapter(Context context,ItemClickListener listener,String[] urls) {
        this.listener = listener;
        this.bannerUrls = urls;
        // A null or empty array switches every later lookup to localBannerRes, so getCount returns
        // 1 and position 0 shows the bundled drawable.
        if (bannerUrls == null || bannerUrls.length == 0) {
            useLocalImages = true;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return useLocalImages ? localBannerRes.length : bannerUrls.length;
    }

    @SuppressLint("ResourceAsColor")
    public View createItemView(ViewGroup container,final int position) {
        View view = inflater.inflate(R.layout.item_home_viewpager, container,false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image_view);
        if (useLocalImages) {
            imageView.setImageURI("res://com.rs.dhb/" + localBannerRes[position]);
        } else {
            imageView.setImageURI(bannerUrls[position]);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // position is the final parameter captured when this page was created, not the
                    // pager's current item.
                    listener.onClick(position);
                }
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
