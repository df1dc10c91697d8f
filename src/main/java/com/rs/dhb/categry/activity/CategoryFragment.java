/*
 * Shows the server's goods categories as a one-column list and opens a goods list for the tapped
 * one. onCreateView builds the list over the shared lines list and sends one goodsCategory request
 * with request code 0. networkSuccess appends each category to two parallel lists: lines for
 * display and categoryIds for navigation. It then refreshes the adapter. Both network callbacks
 * end by showing the empty view only while no line has been loaded.
 */
package com.rs.dhb.categry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.LineAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category tab of the buyer home: the goods categories (DingHuo/goodsCategory); a tap opens the
 * category's goods.
 */
public class CategoryFragment extends DHBFragment implements NetworkCallback {

    /**
     * Handed to the adapter by reference, so rows appended here appear after notifyDataSetChanged
     * without a new adapter. Each row is the category name followed by an empty second string.
     */
    private final List<String[]> lines = new ArrayList<>();
    /**
     * Kept index-aligned with lines because both are appended in the same loop, so the n-th
     * clicked row maps to the n-th id.
     */
    private final List<String> categoryIds = new ArrayList<>();
    private LineAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_list_screen, container, false);
        emptyView = view.findViewById(R.id.list_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LineAdapter(lines);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                // Relies on categoryIds and lines sharing positions; the screen title is the same
                // row's first string.
                intent.putExtra("category_id", categoryIds.get(position));
                intent.putExtra("title", lines.get(position)[0]);
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.skey);
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "goodsCategory");
        map.put("val", JsonUtils.toJson(params));
        // The skey is JSON-encoded into val beside controller c and action a. The reply comes back
        // to this fragment's networkSuccess or networkFailure.
        HttpHelper.request(this, C.BaseUrl, 0, map);
        return view;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        // A missing or non-array data.list adds nothing, so the rows stay as they were.
        Object list = JsonUtils.getValue(result.toString(), "data", "list");
        if (list instanceof JsonArray) {
            for (JsonElement e : (JsonArray) list) {
                JsonObject category = e.getAsJsonObject();
                categoryIds.add(category.get("category_id").getAsString());
                lines.add(new String[] { category.get("category_name").getAsString(), "" });
            }
            adapter.notifyDataSetChanged();
        }
        // An empty array leaves lines empty, so the empty view shows; one category hides it.
        emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkFailure(int code, Object result) {
        // A failure keeps any rows loaded before and only updates the empty view.
        emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
