/*
 * Supplies pager pages for goods images: one page per URL, or a single placeholder page when the
 * URL array is empty. The fullSize flag chooses -1 instead of the placeholder drawable as the last
 * argument to ImageLoader.createImageView.
 */
package com.rs.dhb.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.image.loader.ImageLoader;

public class GoodsBigImgAdapter extends DynamicPagerAdapter {
    private boolean empty;
    private int[] placeholders = new int[]{R.drawable.invaild_good_detail};
    private String[] imageUrls;
    private boolean fullSize;

    public GoodsBigImgAdapter(String[] urls, boolean fullSize) {
        this.fullSize = fullSize;
        imageUrls = urls;
        // The empty state is fixed at construction; a null array throws here.
        if (urls.length == 0) {
            empty = true;
        }
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view;
        if (empty) {
            ImageView iv = new ImageView(container.getContext());
            // In empty mode getCount returns the placeholder count, which is 1, so position stays
            // within the placeholder array.
            iv.setImageResource(placeholders[position]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = iv;
        } else{
            if (fullSize) {
                view = ImageLoader.createImageView(imageUrls[position],container.getContext(), 1, -1) ;
            } else {
                view = ImageLoader.createImageView(imageUrls[position],container.getContext(), 1, R.drawable.invaild_good_detail);
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return empty? placeholders.length : imageUrls.length;
    }
}
