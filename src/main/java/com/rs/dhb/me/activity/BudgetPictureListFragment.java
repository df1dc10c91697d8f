/*
 * Stacks one drawee view per address in the pictures list under bgt_pic_list, each full width and
 * of a fixed height.
 */
package com.rs.dhb.me.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The voucher pictures of an entry, one below the other.
 */
public class BudgetPictureListFragment extends DHBFragment {

    private List pictures;

    public BudgetPictureListFragment() {
        // The no-argument form starts with an empty list, so the screen shows no pictures.
        this(new ArrayList(), false);
    }

    /**
     * @param pictures the pictures' addresses
     * @param editable whether pictures may be changed here; every caller passes false and this
     *                 screen only shows them
     */
    public BudgetPictureListFragment(List pictures, boolean editable) {
        this.pictures = pictures;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_budget_picture_list, null);
        LinearLayout pictureLayout = (LinearLayout) view.findViewById(R.id.bgt_pic_list);
        // 200 dp converted to pixels; for example, on a screen with density 2.0 each picture is
        // 400 pixels high.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        for (Object picture : pictures) {
            SimpleDraweeView imageV = new SimpleDraweeView(getContext());
            imageV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Each element is turned into text with String.valueOf before parsing, so any object's
            // string form is used as the address.
            imageV.setImageURI(Uri.parse(String.valueOf(picture)));
            pictureLayout.addView(imageV);
        }
        return view;
    }
}
