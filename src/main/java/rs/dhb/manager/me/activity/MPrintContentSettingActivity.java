/*
 * Lets a manager choose which items print in the top, middle and bottom sections of a print sheet.
 * Both loading and saving go through one server action, setPrintInfo. onCreate posts it with a
 * null bean, and networkSuccess turns the reply into contentList: a flat list where each section
 * starts with a header row. That list is bound to the adapter, and tapping an item row flips its
 * is_selected flag in place. The back button, the system back key and the preview button each
 * rebuild a PrintBean from contentList and post it again. Whether the reply then closes the screen
 * or opens MPrintPreviewActivity depends on which click flag is set.
 */
package rs.dhb.manager.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.adapter.MPrintSettingAdapter;
import rs.dhb.manager.me.model.MPrintSettingContent;
import rs.dhb.manager.me.model.MSettingResult;

public class MPrintContentSettingActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {


    /**
     * Page name passed to MobclickAgent when the page starts and ends.
     */
    private static final String TAG = "MPrintContentSettingActivity";
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ibtn_right)
    ImageButton mIbtnRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rv_print_devices)
    RecyclerView mRvPrintDevices;
    private MPrintSettingAdapter adapter;
    /**
     * Rows in display order, held by the adapter and indexed by position in the click handler. A
     * header row has a section label and a null t; an item row carries its SettingContentBean in
     * t.
     */
    private List<MPrintSettingContent> contentList = new ArrayList<>();
    /**
     * These two flags are set before a save and read in networkSuccess to choose what happens
     * after it. Only networkFailure clears them, so they stay set after a successful save.
     */
    private boolean isBackClicked;
    private boolean isPreviewClicked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printcontent_setting);

        ButterKnife.bind(this);
        initView();
        // The null bean with both flags false falls through the early checks in saveSetting and
        // sends the request whose reply fills the list.
        saveSetting(null);

    }

    private void initView() {
        mBtnBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvTitle.setText("设置打印单");
        mIbtnRight.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("预览");
        mRvPrintDevices.setLayoutManager(new DHBLinearLayoutManager(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The flag must be set before saveSetting runs, because the reply handler reads it
                // to decide whether to finish.
                isBackClicked = true;
                saveSetting(buildPrintBean());
                break;
            case R.id.tv_right:
                // The save runs first, and the preview opens only from its reply, so the preview
                // screen loads the settings just posted.
                isPreviewClicked = true;
                saveSetting(buildPrintBean());
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The default back handling is skipped here; finish happens only once the save reply
        // arrives, or at once when there is nothing to save.
        isBackClicked = true;
        saveSetting(buildPrintBean());
    }

    /**
     * Rebuilds the three section lists from contentList by each row's header label. For rows [顶部
     * header, A, 中部 header, B, 底部 header], head is [null, A], body is [null, B] and bottom is
     * [null]; after the removes these become [A], [B] and []. Any label other than 顶部 or 中部 goes
     * to bottom.
     */
    private MSettingResult.DataBean.PrintBean buildPrintBean() {
        MSettingResult.DataBean.PrintBean printBean = new MSettingResult.DataBean.PrintBean();
        List<MSettingResult.DataBean.PrintBean.SettingContentBean> head_list = new ArrayList<>();
        List<MSettingResult.DataBean.PrintBean.SettingContentBean> body_list = new ArrayList<>();
        List<MSettingResult.DataBean.PrintBean.SettingContentBean> bottom_list = new ArrayList<>();
        for (MPrintSettingContent content : contentList) {
            MSettingResult.DataBean.PrintBean.SettingContentBean Bean = content.t;
            if (content.header.equals("顶部")) {
                head_list.add(Bean);
            } else if (content.header.equals("中部")) {
                body_list.add(Bean);
            } else {
                bottom_list.add(Bean);
            }

        }
        // remove(null) drops only the first null, which is the section's header row.
        // networkSuccess builds exactly one header row per section, so each list loses exactly
        // that one entry.
        head_list.remove(null);
        printBean.setHead(head_list);
        body_list.remove(null);
        printBean.setBody(body_list);
        bottom_list.remove(null);
        printBean.setBottom(bottom_list);
        return printBean;
    }


    public void saveSetting(MSettingResult.DataBean.PrintBean printBean) {

        // A null bean, or one with all three sections empty, is not saved when back or preview was
        // asked for: back finishes at once and preview opens at once. With neither flag set, as on
        // the first load, the request still goes out.
        if (printBean == null || (CollectionUtils.isEmpty(printBean.getBottom()) && CollectionUtils.isEmpty(printBean.getHead()) && CollectionUtils.isEmpty(printBean.getBody()))) {
            if (isBackClicked) {
                finish();
                return;
            }
            if (isPreviewClicked) {
                Intent intent = new Intent(this, MPrintPreviewActivity.class);
                AppUtils.startActivityWithSlide(intent, this);
                return;
            }

        }
        LoadingDialog.show(this, "加载中...");
        // The body is nested: skey and the bean as JSON form an inner map, which is itself
        // serialized into val next to the controller c and action a.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("skey", AppUtils.managerSkey);
        dataMap.put("print", JsonUtils.toJson(printBean));

        Map<String, String> paramBigMap = new HashMap<>();
        paramBigMap.put("c", "MyManager");
        paramBigMap.put("a", "setPrintInfo");
        paramBigMap.put("val", JsonUtils.toJson(dataMap));
        // Request code 2000 links this post to its branch in networkSuccess.
        HttpHelper.post(this, this, C.BaseUrl, 2000, paramBigMap);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (2000 == requestCode) {

            // After a save the response is not parsed and contentList is left as it is. Returning
            // from the preview therefore shows the edited state, not a reload. Until the list is
            // filled the reply is the initial load's, even when back or preview was tapped.
            if (isBackClicked && !contentList.isEmpty()) {
                finish();
                return;
            }
            if (isPreviewClicked && !contentList.isEmpty()) {
                Intent intent = new Intent(this, MPrintPreviewActivity.class);
                AppUtils.startActivityWithSlide(intent, this);
                return;
            }

            // A reply that does not parse, or that has no data, leaves the list and the adapter as
            // they are.
            MSettingResult settingResult = JsonUtils.fromJson(response.toString(), MSettingResult.class);
            if (settingResult == null || settingResult.getData() == null) {
                return;
            }
            /**
             * 这里需要在list首位添加一个null占位
             * 这是因为recyclerview需要一个去显示头部的position
             */
            settingResult.getData().getPrint().getHead().add(0, null);
            settingResult.getData().getPrint().getBody().add(0, null);
            settingResult.getData().getPrint().getBottom().add(0, null);
            // Index 0 of each section is the placeholder just inserted: it becomes that section's
            // header row, and its null is never stored in t. For a head list of [null, X, Y] this
            // yields a 顶部 header row, then rows carrying X and Y.
            for (int i = 0; i < settingResult.getData().getPrint().getHead().size(); i++) {
                MSettingResult.DataBean.PrintBean.SettingContentBean Bean = settingResult.getData().getPrint().getHead().get(i);
                MPrintSettingContent content;
                if (i == 0) {
                    content = new MPrintSettingContent(true, "顶部");
                } else {
                    content = new MPrintSettingContent(false, "顶部");
                    content.t = (Bean);
                }
                contentList.add(content);
            }
            for (int i = 0; i < settingResult.getData().getPrint().getBody().size(); i++) {
                MSettingResult.DataBean.PrintBean.SettingContentBean Bean = settingResult.getData().getPrint().getBody().get(i);
                MPrintSettingContent content;
                if (i == 0) {
                    content = new MPrintSettingContent(true, "中部");
                } else {
                    content = new MPrintSettingContent(false, "中部");
                    content.t = (Bean);
                }
                contentList.add(content);
            }
            for (int i = 0; i < settingResult.getData().getPrint().getBottom().size(); i++) {
                MSettingResult.DataBean.PrintBean.SettingContentBean Bean = settingResult.getData().getPrint().getBottom().get(i);
                MPrintSettingContent content;
                if (i == 0) {
                    content = new MPrintSettingContent(true, "底部");
                } else {
                    content = new MPrintSettingContent(false, "底部");
                    content.t = (Bean);
                }
                contentList.add(content);
            }
            // The adapter gets one layout for item rows and another for header rows, and it is
            // given contentList itself. Changes made to the beans in that list show up on the next
            // refresh.
            adapter = new MPrintSettingAdapter(R.layout.item_printsetting_layout, R.layout.item_printsetting_head_layout, contentList);
            adapter.a(new BaseQuickAdapter.b() {

                @Override
                public void a(BaseQuickAdapter adapter, View view, int position) {
                    MPrintSettingContent settingContent = contentList.get(position);
                    // header rows carry no setting item
                    if (settingContent.t == null) {
                        return;
                    }
                    // Toggles the item's flag: "T" becomes "F", and any other value becomes "T".
                    // The change lives only in the bean until a later save posts it.
                    if (settingContent.t.getIs_selected().equals("T")) {
                        settingContent.t.setIs_selected("F");
                    } else {
                        settingContent.t.setIs_selected("T");
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            mRvPrintDevices.setAdapter(adapter);
        }

    }

    /**
     * A failed save is told, and the back or preview that asked for it is dropped, so the next
     * tap decides what a later save does.
     */
    @Override
    public void networkFailure(int requestCode, Object error) {
        isBackClicked = false;
        isPreviewClicked = false;
        MessageUtils.showToast(this, "保存失败");
    }

}
