/*
 * Shows the picture whose address newInstance stores under "url"; onCreateView parses it and sets
 * it on the drawee view, so Fresco loads it.
 */
package com.rs.dhb.me.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;

/**
 * One voucher picture, given by its address, over the whole screen.
 */
public class BudgetPictureDetailFragment extends DHBFragment {

    public static BudgetPictureDetailFragment newInstance(String url) {
        // The address travels as an argument, so it survives the fragment being re-created.
        BudgetPictureDetailFragment fragment = new BudgetPictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_budget_picture_detail, null);
        ((SimpleDraweeView) view.findViewById(R.id.bgt_pic_img)).setImageURI(Uri.parse(getArguments().getString("url")));
        return view;
    }
}
