/*
 * List screen for one message category, "system" or "custom", loaded ten items per page. loadData
 * raises the page counter and sends request 702. networkSuccess parses the reply for the current
 * type and passes it to a handler that either adopts the first non-empty page or appends later
 * ones, creating the adapter on the first list. Reaching the last row loads the next page, and
 * pull-to-refresh resets the counter, clears the list in place and reloads. Tapping a row marks it
 * viewed and opens the single-message screen.
 */
package rs.dhb.manager.message.activity;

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
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收件箱明细
 *
 */

public class MDetailMessageListFragment extends DHBFragment implements NetworkCallback {
    /**
     * Selects the endpoint, parser, adapter and tap target. loadData switches on this String, so a
     * null value throws a NullPointerException there.
     */
    private String messageType;
    private String titleId;
    /**
     * The first non-empty page's list is adopted as is and later pages are appended to it. The
     * adapter holds this same list object, so notifyDataSetChanged shows appended rows.
     */
    private List<MessageDetailResult.MessageDetails> systemMessages;
    private BaseAdapter systemAdapter;
    private List<MessageCustomResult.MessageCustoms> customMessages;
    private BaseAdapter customAdapter;

    @BindView(R.id.dtl_msg_list_hit)
    TextView hitV;

    @BindView(R.id.dtl_msg_list)
    PullToRefreshListView listV;

    /**
     * Holds the number of the last page requested. loadData increments it before sending, so the
     * first request sends page 1, and handlers treat page > 1 as a later page.
     */
    private int page = 0;

    private static final String TAG = "DetailMessageListFragment";
    /**
     * Holds the fragment newInstance built most recently. Because it is cleared just before the
     * check, every call builds a new fragment.
     */
    private static MDetailMessageListFragment instance;

    /**
     * 创建实例
     */
    public static MDetailMessageListFragment newInstance(final String param1, final String param2) {
        instance = null;
        if (instance == null) {
            instance = new MDetailMessageListFragment();
            Bundle bundle = new Bundle();
            // These keys are the ones onCreateView reads back.
            bundle.putString("type", param1);
            bundle.putString("title_id", param2);
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read each time the view is created, and the first page is requested
        // straight after the listeners are set.
        View view = inflater.inflate(R.layout.fgm_m_detail_msg_list, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        messageType = bundle.getString("type");
        titleId = bundle.getString("title_id");
        initListeners();
        loadData();
        return view;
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
     * An empty later page means the end (toast), an empty first page nothing at all (hint shown,
     * list hidden). A non-null list marks that a page was adopted; refresh clears it rather than
     * nulling it.
     */
    private void handleSystemData(MessageDetailResult.MessageDetailData data) {
        // Example: an empty reply with page 3 only toasts and keeps the shown rows, while an empty
        // reply with page 1 shows the hint.
        if (data.getMsgSystem() == null || data.getMsgSystem().size() == 0) {
            if (page > 1) {
                MessageUtils.showToast(getContext(), "没有更多的系统消息");
            } else {
                hitV.setVisibility(View.VISIBLE);
                listV.setVisibility(View.GONE);
            }

            return;
        }
        if (systemMessages == null) {
            systemMessages = data.getMsgSystem();
        } else {
            systemMessages.addAll(data.getMsgSystem());
        }
        if (systemMessages == null || systemMessages.size() == 0) {
            hitV.setVisibility(View.VISIBLE);
            listV.setVisibility(View.GONE);
            return;
        }
        // The adapter is made once, over the same list that later pages extend and refresh clears,
        // so later changes only need a notify.
        if (systemAdapter == null) {
            systemAdapter = new MessageDetailAdapter(getContext().getApplicationContext(), systemMessages);
            listV.setAdapter(systemAdapter);
        } else {
            systemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same rules as the system handler, for the notice list and with its own
     * end-of-list toast.
     */
    private void handleCustomData(MessageCustomResult.MessageCustomData data) {
        if (data.getMsgAfficheList() == null || data.getMsgAfficheList().size() == 0) {
            if (page > 1) {
                MessageUtils.showToast(getContext(), "没有更多的消息");
            } else {
                hitV.setVisibility(View.VISIBLE);
                listV.setVisibility(View.GONE);
            }

            return;
        }
        if (customMessages == null) {
            customMessages = data.getMsgAfficheList();
        } else {
            customMessages.addAll(data.getMsgAfficheList());
        }
        if (customMessages == null || customMessages.size() == 0) {
            hitV.setVisibility(View.VISIBLE);
            listV.setVisibility(View.GONE);
            return;
        }
        if (customAdapter == null) {
            customAdapter = new MessageCustomAdapter(getContext().getApplicationContext(), customMessages);
            listV.setAdapter(customAdapter);
        } else {
            customAdapter.notifyDataSetChanged();
        }
    }

    private void initListeners() {
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("system".equals(messageType)) {
                    // The data index is position - 1, treating position 0 as the list's header
                    // row; tapping row 1 reads element 0.
                    MessageDetailResult.MessageDetails messageDetail = systemMessages.get(position - 1);

                    // The row is marked viewed only locally and redrawn at once; no request is
                    // sent here to mark it.
                    messageDetail.setIs_view("T");
                    systemAdapter.notifyDataSetChanged();

                    // The single-message screen reads "type" and "detailItem"; no "from" extra is
                    // set, so its Back only finishes.
                    Intent intent = new Intent(getActivity(), MDetailSingleMessageActivity.class);
                    intent.putExtra("type", "system");
                    intent.putExtra("detailItem", messageDetail.getSys_notice_id());
                    AppUtils.startActivityWithSlide(intent, getActivity());
                } else {
                    MessageCustomResult.MessageCustoms messageDetail = customMessages.get(position - 1);

                    messageDetail.setIs_view("T");
                    customAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(getActivity(),
                            MDetailSingleMessageActivity.class);
                    intent.putExtra("detailItem", messageDetail.getAffiche_notice_id());
                    intent.putExtra("type", "custom");
                    AppUtils.startActivityWithSlide(intent, getActivity());
                }
            }
        });

        listV.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row comes into view, the next page is requested.
                loadData();
            }
        });
        listV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity()
                                .getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                // The page counter is reset to 0 so loadData requests page 1 again. The list is
                // cleared rather than replaced so the bound adapter keeps the same list object.
                if ("system".equals(messageType)) {
                    page = 0;
                    // Null while no page has been adopted yet (empty or failed first load).
                    if (systemMessages != null) {
                        systemMessages.clear();
                    }
                    loadData();
                } else {
                    page = 0;
                    if (customMessages != null) {
                        customMessages.clear();
                    }
                    loadData();
                }
                // Runs 500 ms after the reload is sent, not after its reply arrives.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listV.f();
                    }
                }, 500);
            }
        });
    }

    /**
     * Builds the list request for the current page. Example: "custom" with a title id and page 1
     * before the call sends action msgAfficheList, step 10, page 2 and title_value. "system" sends
     * msgSystemList without a title value.
     */
    private void loadData() {
        String action = null;
        String titleValue = null;
        switch (messageType) {
            case "system":
                action = "msgSystemList";
                break;
            case "custom":
                action = "msgAfficheList";
                titleValue = titleId;
                break;
        }

        LoadingDialog.show(getContext(), "加载中...");

        String url = C.BaseUrl;
        Map<String, String> valKV = new HashMap<>();
        valKV.put("skey", AppUtils.managerSkey);
        valKV.put("step", String.valueOf(10));
        // Pre-increment: the counter moves before the request, whether or not the request
        // succeeds.
        valKV.put("page", String.valueOf(++page));
        if (!StringUtils.isEmpty(titleValue)) {
            valKV.put("title_value", titleValue);
        }
        Map<String, String> params = new HashMap<>();
        params.put("c", "MsgManager");
        params.put("a", action);
        params.put("val", JsonUtils.toJson(valKV));
        // Request code 702 is the one networkSuccess matches.
        HttpHelper.sendRequest(this, url, 702, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 702:
                // The reply is parsed with the result class for the current type; a reply that
                // fails to parse to an object is skipped.
                if ("custom".equals(messageType)) {
                    MessageCustomResult customResult = JsonUtils.fromJson(data.toString(), MessageCustomResult.class);
                    // A refused reply has no data.
                    if (customResult != null && customResult.getData() != null) {
                        handleCustomData(customResult.getData());
                    }
                } else if ("system".equals(messageType)) {
                    MessageDetailResult detailResult = JsonUtils.fromJson(data.toString(), MessageDetailResult.class);
                    if (detailResult != null && detailResult.getData() != null) {
                        handleSystemData(detailResult.getData());
                    }
                }
                break;
        }
    }

    /**
     * No request code is handled, so a failed load leaves the list, hint and page counter as they
     * are.
     */
    @Override
    public void networkFailure(int requestCode, Object data) {
        switch (requestCode) {

        }
    }
}
