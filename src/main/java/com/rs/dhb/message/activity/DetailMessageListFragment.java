/*
 * Shows one paged list of messages, either system notices or custom notices chosen by type, and
 * opens a detail screen when an entry is tapped. Each load asks the server for the next page of
 * pageSize entries under request code 702. The reply is parsed by type and added to the end of the
 * shared list. The adapter is built once and only notified afterwards. Pull-to-refresh resets page
 * and clears the list before loading page 1 again. Reaching the last item loads the next page, and
 * a failed load steps page back so that page is requested again.
 */
package com.rs.dhb.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.MessageCustomAdapter;
import com.rs.dhb.base.adapter.MessageDetailAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.message.model.MessageCustomResult;
import com.rs.dhb.message.model.MessageDetailResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 具体的消息列表显示
 */
public class DetailMessageListFragment extends DHBFragment implements NetworkCallback {

    /**
     * The page name that MobclickAgent records for this fragment.
     */
    private static final String TAG = "DetailMessageListFragment";


    /**
     * 每一页的条数
     */
    private int pageSize = 10;
    /**
     * The number of the last page asked for. loadMessages increments it before sending, so the
     * first request sends page 1 and the next sends page 2.
     */
    private int page = 0;

    /**
     * The inflated layout. onCreateView binds it and returns it.
     */
    View rootView;

    /**
     * 消息的类别，只能是系统消息和自定义消息
     */
    private String type;
    /**
     * 自定义消息的类别
     */
    private String titleId;

    @BindView(R.id.dtl_msg_list)
    PullToRefreshListView listV;
    /**
     * Built on the first non-empty page of system messages and set on the list view. Later pages
     * only call notifyDataSetChanged on it.
     */
    private BaseAdapter systemAdapter;
    /**
     * The custom-message counterpart of systemAdapter. Only one of the two adapters is used,
     * depending on type.
     */
    private BaseAdapter customAdapter;
    @BindView(R.id.dtl_msg_list_hit)
    TextView hitV;
    /**
     * Null until the first non-empty page arrives, and then it is the very list from that
     * response. Later pages are appended into it. Because the adapter holds this same list,
     * notifying the adapter is enough to show the additions. The null and non-null states also
     * tell "nothing loaded" apart from "no more to load".
     */
    private List<MessageDetailResult.MessageDetails> systemMessages;
    /**
     * Works the same way as systemMessages, but for custom messages.
     */
    private List<MessageCustomResult.MessageCustoms> customMessages;


    /**
     * A new fragment is always built, and none is kept. Its arguments carry type
     * and title_id.
     */
    public static DetailMessageListFragment newInstance(String type, String titleId) {
        DetailMessageListFragment instance = null;
        if (instance == null) {
            instance = new DetailMessageListFragment();
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putString("title_id", titleId);
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The returned view becomes the fragment's root.
        rootView = inflater.inflate(R.layout.fgm_detail_msg_list, null);
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // type must be set before loadMessages runs, because switching on a null String throws a
        // NullPointerException.
        type = args.getString("type");
        titleId = args.getString("title_id");
        initListeners();

        // The first page is requested as soon as the view is created.
        loadMessages();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * 系统消息显示
     *
     * @param data
     */
    private void showSystemMessages(MessageDetailResult.MessageDetailData data) {

        // An empty page has two outcomes. If messages were already loaded, a toast says there are
        // no more. If this is the first page, the empty-hint text is shown and the list is hidden.
        if (data.getMsgSystem() == null || data.getMsgSystem().size() == 0) {
            if (systemMessages != null) {
                MessageUtils.showToast(getContext(), "没有更多的系统消息");
            } else {
                hitV.setVisibility(View.VISIBLE);
                listV.setVisibility(View.GONE);
            }

        } else {
            if (systemMessages == null) {
                // Keeps the response's own list, so later pages are appended to that object.
                systemMessages = data.getMsgSystem();
            } else {
                systemMessages.addAll(data.getMsgSystem());
            }
            if (systemMessages == null || systemMessages.size() == 0) {
                hitV.setVisibility(View.VISIBLE);
                listV.setVisibility(View.GONE);
            } else {
                // The adapter is created only once. Replacing it on later pages would reset the
                // list view's scroll position.
                if (systemAdapter == null) {
                    // Uses the application context, so the adapter does not keep a reference to
                    // the activity.
                    systemAdapter = new MessageDetailAdapter(getContext().getApplicationContext(), systemMessages);
                    listV.setAdapter(systemAdapter);
                } else {
                    systemAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 自定义消息显示
     *
     * @param data
     */

    private void showCustomMessages(MessageCustomResult.MessageCustomData data) {
        // Applies the same empty-page rule as showSystemMessages. The toast text here says "no
        // more messages" without the word "system".
        if (data.getMsgAfficheList() == null || data.getMsgAfficheList().size() == 0) {
            if (customMessages != null) {
                MessageUtils.showToast(getContext(), "没有更多的消息");
            } else {
                hitV.setVisibility(View.VISIBLE);
                listV.setVisibility(View.GONE);
            }

        } else {
            // As with system messages, the first non-empty page becomes the list, and later pages
            // are added to the end of it.
            if (customMessages == null) {
                customMessages = data.getMsgAfficheList();
            } else {
                customMessages.addAll(data.getMsgAfficheList());
            }
            if (customMessages == null || customMessages.size() == 0) {
                hitV.setVisibility(View.VISIBLE);
                listV.setVisibility(View.GONE);
            } else {
                if (customAdapter == null) {
                    customAdapter = new MessageCustomAdapter(getContext().getApplicationContext(), customMessages);
                    listV.setAdapter(customAdapter);
                } else {
                    customAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void initListeners() {
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the list index, so position 1 opens the
                // first message. Any type other than "system" is treated as custom here.
                if ("system".equals(type)) {
                    MessageDetailResult.MessageDetails msg = systemMessages.get(position - 1);
                    // Marks the message as viewed on the device and redraws it before the detail
                    // screen opens, without reloading.
                    msg.setIs_view("T");
                    systemAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(getActivity(), DetailSingleMessageActivity.class);
                    // The detail screen receives the type and the message's notice id under
                    // "detailItem".
                    intent.putExtra("type", "system");
                    intent.putExtra("detailItem", msg.getSys_notice_id());
                    AppUtils.startActivityWithSlide(intent, getActivity());
                } else {
                    MessageCustomResult.MessageCustoms msg = customMessages.get(position - 1);
                    msg.setIs_view("T");
                    customAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(getActivity(), DetailSingleMessageActivity.class);
                    intent.putExtra("detailItem", msg.getAffiche_notice_id());
                    intent.putExtra("type", "custom");
                    AppUtils.startActivityWithSlide(intent, getActivity());
                }
            }
        });

        // Each time the last row becomes visible, another page is requested. This shows the
        // loading dialog and increments page again.
        listV.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadMessages();
            }
        });

        listV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Labels the pull-down header with the current date and time, in abbreviated form.
                String label = DateUtils
                        .formatDateTime(getActivity().getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                if ("system".equals(type)) {
                    // With page at 0, the next load sends page 1. The lists are cleared in place,
                    // so the adapters that hold them stay valid.
                    page = 0;
                    if (systemMessages != null) {
                        systemMessages.clear();
                        // The list view is told at once, before the new first page arrives.
                        systemAdapter.notifyDataSetChanged();
                    }
                    loadMessages();

                } else {
                    page = 0;
                    if (customMessages != null) {
                        customMessages.clear();
                        customAdapter.notifyDataSetChanged();
                    }
                    loadMessages();
                }
                // The refresh indicator is dismissed after 500 ms, whether or not the response has
                // arrived by then.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        listV.onRefreshComplete();
                    }
                }, 500);

            }
        });
    }

    /**
     * Builds a two-level request. The inner map holds skey, step, page and, for custom messages
     * only, title_value. It is turned into JSON and sent as "val" next to the controller "c" and
     * the action "a". A type other than "system" or "custom" leaves action null.
     */
    private void loadMessages() {
        String action = null;
        String val = null;
        switch (type) {
            case "system":
                action = "msgSystemList";
                break;
            case "custom":
                action = "msgAfficheList";
                val = titleId;
                break;
        }
        // The loading dialog is shown on every request, including the ones triggered by scrolling
        // and by refresh.
        LoadingDialog.show(getContext(), "加载中...");
        String url = C.BaseUrl;
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.skey);
        param.put("step", String.valueOf(pageSize));
        // Incrementing before sending means that, with page at 2, this request sends 3 and page
        // stays at 3 unless the request fails.
        param.put("page", String.valueOf(++page));
        // Only the custom branch sets val, so system requests never carry title_value.
        if (!StringUtils.isEmpty(val)) {
            param.put("title_value", val);
        }
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", action);
        params.put("val", JsonUtils.toJson(param));
        // Request code 702 is the one that networkSuccess and networkFailure test for.
        HttpHelper.request(this, url, 702, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case 702:
                // The reply is parsed into the result class that matches type, then shown through
                // the matching method. A type matching neither branch leaves the reply unused.
                if ("custom".equals(type)) {

                    MessageCustomResult result = JsonUtils.fromJson(response.toString(), MessageCustomResult.class);
                    showCustomMessages(result.getData());
                } else if ("system".equals(type)) {
                    MessageDetailResult result = JsonUtils.fromJson(response.toString(), MessageDetailResult.class);

                    showSystemMessages(result.getData());
                }
                break;
        }
    }

    /**
     * A failed 702 is told, and its page is asked for again by the next load.
     */
    @Override
    public void networkFailure(int requestCode, Object response) {
        switch (requestCode) {
            case 702:
                // For example, if the request for page 3 fails, page goes back to 2 and the next
                // load asks for page 3 again.
                page--;
                MessageUtils.showToast(getContext(), "加载失败");
        }
    }
}
