/*
 * Shows the supplier's contact list and acts on taps. onCreate binds the views, wires the back
 * button and sends request 510, whose reply arrives in networkSuccess or networkFailure. A reply
 * is parsed into a staff list and a service list, merged into one list with a heading row before
 * each non-empty part, and shown through an adapter made on the first reply. Tapping a contact
 * opens QQ, dials the number or copies a WeChat id, by its service type. Analytics page start and
 * end are paired in onResume and onPause under one tag.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.ContactProviderAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.ServiceListModel;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactProviderActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {

    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.lv)
    RecyclerView lv;
    /**
     * Page name passed to both analytics calls, so start and end are matched.
     */
    private static final String TAG = "ContactProviderActivity";
    @BindView(R.id.contact_p_no_data)
    LinearLayout failLoadLayout;
    @BindView(R.id.load_f_tips)
    TextView failureTipsV;
    /**
     * Stays null until the first successful reply builds it; later replies reuse it.
     */
    private ContactProviderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_dhb);
        // Must follow setContentView, since the views are looked up in that content; bindListeners
        // needs ibtnBack already bound.
        ButterKnife.bind(this);
        bindListeners();
        loadServiceList();

    }

    @Override

    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    private void bindListeners() {
        ibtnBack.setOnClickListener(this);
    }

    private void loadServiceList() {
        LoadingDialog.show(this, "加载中...");
        // The session key is wrapped in JSON and sent as the "val" field, next to the controller
        // ("c") and action ("a") names.
        HashMap<String, String> inner = new HashMap<>();
        inner.put("skey", AppUtils.skey);
        Map<String, String> outer = new HashMap<>();
        outer.put("c", "DingHuo");
        outer.put("a", "customServiceList");
        outer.put("val", JsonUtils.toJson(inner));
        // 510 is the request code that both network callbacks switch on.
        HttpHelper.sendRequest(this, C.BaseUrl, 510, outer);

    }

    @Override

    public void onPause() {
        super.onPause();

        // Closes the page opened by onPageStart in onResume.
        MobclickAgent.onPageEnd(TAG);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void networkSuccess(int what, Object result) {
        switch (what) {
            case 510: {
                // A refused load (the session has ended) is told, not listed.
                if (HttpHelper.refused(this, result)) {
                    return;
                }
                ServiceListModel serviceListModel = new Gson().fromJson(result.toString(), ServiceListModel.class);
                // Counted before any heading rows are inserted, so only real contacts decide
                // whether the empty panel shows; 0 staff and 2 service entries give 2, and the
                // list is shown.
                int allSize = serviceListModel.getData().getServiceList().size()
                        + serviceListModel.getData().getStaffList().size();
                if (allSize == 0) {
                    lv.setVisibility(View.GONE);
                    failLoadLayout.setVisibility(View.VISIBLE);
                    failureTipsV.setText("暂无供应商联系方式");
                } else {
                    lv.setVisibility(View.VISIBLE);
                    failLoadLayout.setVisibility(View.GONE);
                }
                // This is the model's own staff list, changed in place: headings and service
                // entries are added into it, and it becomes the adapter's data.
                final List<ServiceListModel.ServiceContacts.Contact> contacts = serviceListModel.getData().getStaffList();
                int size = contacts.size();
                // Example: 2 staff and 3 service entries give [heading, staff1, staff2, heading,
                // svc1, svc2, svc3], 7 rows.
                if (size > 0) {
                    ServiceListModel.ServiceContacts.Contact contact = new ServiceListModel.ServiceContacts.Contact();
                    contact.setTitle("专属业务员");
                    contacts.add(0, contact);
                }
                if (serviceListModel.getData().getServiceList().size() > 0) {
                    ServiceListModel.ServiceContacts.Contact contact = new ServiceListModel.ServiceContacts.Contact();
                    contact.setTitle("其他联系方式");
                    contacts.add(contact);
                    contacts.addAll(serviceListModel.getData().getServiceList());
                }

                // Layout manager, tap handling and adapter are set up only once; later replies
                // only ask the adapter to redraw.
                if (adapter == null) {
                    adapter = new ContactProviderAdapter(contacts);

                    lv.setLayoutManager(new DHBLinearLayoutManager(this));
                    adapter.a(new BaseQuickAdapter.b() {
                        @Override
                        public void a(BaseQuickAdapter adapter, View view, int position) {
                            // item type 1 is a section title, not a contact
                            if (contacts.get(position).getItemType() != 1) {
                                // QQ is matched as the adapter picks its icon (the type contains
                                // it), the others as exact strings. A contact of any other type
                                // does nothing when tapped.
                                if (contacts.get(position).getService_type().contains("个人QQ")) {
                                    // The tap position indexes contacts directly, which lines up
                                    // because the adapter was built from this same list, heading
                                    // rows included.
                                    MessageUtils.openQQ(ContactProviderActivity.this, contacts.get(position).getService_number());
                                } else if (contacts.get(position).getService_type().equals("电话")) {
                                    MessageUtils.callPhone(ContactProviderActivity.this, contacts.get(position).getService_number());
                                } else if (contacts.get(position).getService_type().equals("微信")) {
                                    // WeChat cannot be opened to a contact here, so the id is
                                    // copied and the toast tells the user to paste it into
                                    // WeChat's add-friend search.
                                    ClipboardUtil.clipboardCopyText(ContactProviderActivity.this, contacts.get(position).getService_number());
                                    MessageUtils.showToast(ContactProviderActivity.this, "已复制，请打开微信>添加朋友>输入框中粘贴，并搜索>添加好友，联系供应商");
                                }
                            }
                        }
                    });
                    lv.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();
                }


                break;
            }
            default:
                break;
        }
    }

    @Override
    public void networkFailure(int what, Object result) {
        switch (what) {
            case 510:
                // A failed load shows the failure panel instead of a blank screen.
                lv.setVisibility(View.GONE);
                failLoadLayout.setVisibility(View.VISIBLE);
                // The same panel as the empty case, with a failure message instead.
                failureTipsV.setText("加载失败");
                break;
            default:
                break;
        }
    }
}
