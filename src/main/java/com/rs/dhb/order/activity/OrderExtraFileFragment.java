/*
 * Lists the attachments of one order or return and passes taps on to the host activity.
 * onCreateView reads the arguments, wires the item and button listeners and calls loadFiles, which
 * uses OrderPageFragment's shared request. networkSuccess replaces files and builds a fresh
 * adapter from it. Both listeners read files at tap time, so they always see the rows of the
 * latest reply.
 */
package com.rs.dhb.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件: the attachments of an order (DingHuo/getOrderAttachment) or of a return
 * (getReturnAttachment). An attachment opens its picture (event 910 with its url); the button
 * adds one (event 909 with the attachment count and the id).
 */
public class OrderExtraFileFragment extends OrderPageFragment {

    private static final int CODE_FILES = 507;

    private String id;
    private boolean isReturn;
    /**
     * Starts empty so the add button reports a count of zero before the first reply.
     */
    private List<ExtraFile> files = new ArrayList<>();

    /** Reply of the attachment lists. */
    static class ExtraFileResult {
        private List<ExtraFile> data;
    }

    /**
     * JsonUtils fills the fields from the reply's keys. toString is the text each row shows
     * through ArrayAdapter.
     */
    static class ExtraFile {
        private String file_name;
        private String file_url;

        @Override
        public String toString() {
            return file_name;
        }
    }

    /** id: the order's id, or the return's when isReturn. */
    public static OrderExtraFileFragment newInstance(String id, boolean isReturn) {
        OrderExtraFileFragment fragment = new OrderExtraFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isReturn", isReturn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateList must run first because it sets listV and emptyV, used just below.
        View rootView = inflateList(inflater, container);
        id = getArguments().getString("id");
        isReturn = getArguments().getBoolean("isReturn");
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                ((DataListener) getActivity()).onEvent(910, 0, files.get(position).file_url);
            }
        });
        Button addBtn = (Button) rootView.findViewById(R.id.od_list_btn);
        addBtn.setText("新增附件");
        addBtn.setVisibility(View.VISIBLE);
        // The count sent is the number of rows now listed, e.g. "2" when two attachments show,
        // with the id as second element.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DataListener) getActivity()).onEvent(909, 0, new String[]{String.valueOf(files.size()), id});
            }
        });
        loadFiles();
        return rootView;
    }

    /**
     * Public so the upload page can reload it after a successful upload. The id is sent as
     * returns_id or orders_id depending on isReturn.
     */
    public void loadFiles() {
        request(CODE_FILES, isReturn ? C.ActionGetReturnAttachment : C.ActionGOACT,
                isReturn ? "returns_id" : "orders_id", id);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        ExtraFileResult fileResult = JsonUtils.fromJson(result.toString(), ExtraFileResult.class);
        // A missing or unparsable reply becomes an empty list, which shows the empty note and an
        // empty adapter.
        files = fileResult == null || fileResult.data == null ? new ArrayList<ExtraFile>() : fileResult.data;
        emptyV.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        listV.setAdapter(new ArrayAdapter<>(getContext(), R.layout.extra_file_lv_layout, files));
    }
}
