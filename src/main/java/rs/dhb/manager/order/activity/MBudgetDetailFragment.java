/*
 * Shows the details of one payment record fetched from the server and lets the user confirm,
 * cancel or reverse it. newInstance stores the payment id and a type in the fragment arguments.
 * When the view is created, initView reads them back and requestDetail sends detail request 605;
 * the reply is parsed in networkSuccess and drawn by bindData. The buttons send requests 560, 559
 * or 561, the last one after a remark dialog. Each successful action shows a toast, reloads this
 * detail and refreshes the payment list fragment it finds by tag.
 */
package rs.dhb.manager.order.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rs.dhb.manager.order.model.MBudgeResult;
import rs.dhb.manager.view.RemarkDialog;

public class MBudgetDetailFragment extends DHBFragment implements View.OnClickListener, NetworkCallback {

    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause, so both
     * report the same page.
     */
    private static final String TAG = MBudgetDetailFragment.class.getSimpleName();
    public static MBudgetDetailFragment instance;
    @BindView(R.id.me_user_account_status)
    TextView statusV;
    @BindView(R.id.tv_money)
    TextView moneyV;
    @BindView(R.id.od_num_tv)
    TextView orderNumV;
    @BindView(R.id.tv_pay_money)
    TextView tvDeposit;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_create_date)
    TextView payTimeV;
    @BindView(R.id.tv_ok_date)
    TextView pokTimeV;
    @BindView(R.id.tv_account_bank_num)
    TextView bankNumV;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_banck_name)
    TextView bankV;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.bgt_dtl_img)
    SimpleDraweeView imgV;
    @BindView(R.id.pay_return)
    Button btnReturn;
    @BindView(R.id.pay_cancel)
    Button btnCancel;
    @BindView(R.id.pay_confirm)
    Button btnConfirm;
    @BindView(R.id.lay_remark)
    RelativeLayout layRemark;
    @BindView(R.id.bgt_dtl_type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.bgt_dtl_paytype_layout)
    LinearLayout payTypeLayout;
    @BindView(R.id.bgt_dtl_time_layout)
    LinearLayout payTimeLayout;
    @BindView(R.id.tv_ok_date_layout)
    LinearLayout okTimeLayout;
    @BindView(R.id.bgt_dtl_account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.bgt_dtl_banck_layout)
    LinearLayout personLayout;
    @BindView(R.id.bgt_dtl_banck_name_layout)
    LinearLayout banckLayout;
    @BindView(R.id.tv_remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.bgt_dtl_img_layout)
    LinearLayout imgLayout;

    /**
     * Last parsed detail reply; onClick hands its data to RemarkDialog, so the return button
     * relies on a detail reply having been bound first.
     */
    private MBudgeResult result;
    /**
     * Chooses which detail action requestDetail asks for: 0, 1 and 2 each map to one action name.
     */
    private int budgetType;
    /**
     * Id of the payment shown; it is sent as payment_id in the detail request and in every
     * confirm, cancel and return request.
     */
    private String paymentId;

    /**
     * Both values go into the fragment arguments rather than fields, so initView can read them
     * back from getArguments when the view is created.
     */
    public static MBudgetDetailFragment newInstance(String depositId, int type) {
        MBudgetDetailFragment fragment = new MBudgetDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("depositId", depositId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_budget_detail, null);
        ButterKnife.bind(this, view);
        // initView must run before requestDetail, because it fills paymentId and budgetType, which
        // the request reads.
        initView();
        requestDetail();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG); //统计页
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG); //统计页
    }

    private void initView() {
        paymentId = getArguments().getString("depositId");
        budgetType = getArguments().getInt("type");
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
    }


    /**
     * Fills the views from one detail record and picks which buttons and rows show; it runs again
     * after each successful action, because those replies trigger a fresh detail request.
     */
    private void bindData(MBudgeResult.MBudgeData data) {
        String payType = data.getType_id();
        String str;
        statusV.setText(data.getStatus());
        // The pending status gets orange text, and every other status gets green.
        if(data.getStatus().equals("待确认")){
            statusV.setTextColor(Color.parseColor("#FF8921"));
        }else{
            statusV.setTextColor(Color.parseColor("#37BC49"));
        }

        switch (data.getStatus()) {
            // Pending shows cancel and confirm but leaves the return button as it was; confirmed
            // shows only return; any other status hides all three buttons.
            case "待确认":
                btnCancel.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            case "已确认":
                btnReturn.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
            default:
                btnReturn.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
        }

        // The amount shows twice: with a yen sign in the header, so "100.00" becomes "¥100.00",
        // and bare in the paid-amount row.
        moneyV.setText("¥" + data.getAmount());
        orderNumV.setText(data.getOrders_num());
        tvPayType.setText(data.getType_id());
        tvDeposit.setText(data.getAmount());
        bankNumV.setText(data.getAccount_number());
        payTimeV.setText(data.getCreate_date());
        pokTimeV.setText(data.getUpdate_date());
        // An empty type stops here, so the bank, remark and image rows keep whatever visibility
        // and text they already have.
        if (StringUtils.isEmpty(payType))
            return;
        switch (payType) {
            // Only the offline-transfer type fills the voucher image, remark, bank name and
            // account name; the image is set only when the resource string is non-empty.
            case "线下转账":
                str = data.getResource();
                if (!StringUtils.isEmpty(str)) {
                    Uri uri = Uri.parse(str);
                    imgV.setImageURI(uri);
                }
                tvRemark.setText(data.getRemark());
                bankV.setText(data.getBank_name());
                tvAccountName.setText(data.getAccount_name());
                break;
            default:
                // Any other type hides the five rows that only offline transfers use; nothing in
                // this class makes them visible again.
                personLayout.setVisibility(View.GONE);
                banckLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.GONE);
                layRemark.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Builds the detail request: val is a JSON string of the session key and payment id, and a is
     * the action picked from budgetType.
     */
    private void requestDetail() {
        final Map<String, String> valMap = new HashMap<>();
        valMap.put("skey", AppUtils.managerSkey);
        valMap.put("payment_id", paymentId);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("c", "OrderManager");
        // For budgetType 1 the map ends up with c=OrderManager, a=myFinanceContent and val; a type
        // outside 0 to 2 sends no a entry at all.
        if (budgetType == 0) {
            paramMap.put("a", "ordersPaymentContent");
        } else if (budgetType == 1) {
            paramMap.put("a", "myFinanceContent");
        } else if (budgetType == 2) {
            paramMap.put("a", "myPayinfoContent");
        }

        paramMap.put("val", JsonUtils.toJson(valMap));

        // Request code 605 routes the reply to the detail branch of networkSuccess.
        HttpHelper.sendRequest(this, C.BaseUrl, 605, paramMap);
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        // The payment list fragment is looked up by the string form of its class; the three action
        // branches call its refreshData so the list matches the new status.
        MPayRecordFragment frm = (MPayRecordFragment) getFragmentManager().findFragmentByTag(MPayRecordFragment.class.toString());
        switch (requestCode) {
            case 605:
                // A reply that does not parse into MBudgeResult, or a refusal without data, shows a
                // toast instead of binding.
                this.result = JsonUtils.fromJson(result.toString(), MBudgeResult.class);
                if (this.result != null && this.result.getData() != null) {
                    bindData(this.result.getData());
                } else {
                    MessageUtils.showToast(getContext(), "数据错误");
                }
                break;
            // Each action reply (559 cancel, 560 confirm, 561 return) shows its own toast, reloads
            // this detail so the status and buttons update, and refreshes the list.
            case 559:
                MessageUtils.showToast(getContext(), "取消成功");
                requestDetail();
                frm.refreshData();
                break;
            case 560:
                MessageUtils.showToast(getContext(), "确认收款成功");
                requestDetail();
                frm.refreshData();
                break;
            case 561:
                MessageUtils.showToast(getContext(), "撤销收款成功");
                requestDetail();
                frm.refreshData();
                break;
        }

    }

    /**
     * A failed request leaves the screen as it was.
     */
    @Override
    public void networkFailure(int requestCode, Object error) {
    }


    /**
     * Confirm and cancel send their requests at once, while return first asks for a remark in a
     * dialog.
     */
    @Override
    public void onClick(View v) {
        final Map<String, String> valMap;
        Map<String, String> paramMap;
        switch (v.getId()) {
            case R.id.pay_confirm:
                valMap = new HashMap<>();
                valMap.put("skey", AppUtils.managerSkey);
                valMap.put("payment_id", paymentId);
                paramMap = new HashMap<>();
                paramMap.put("c", "OrderManager");
                paramMap.put("a", "moneyOrdersReceipts");
                paramMap.put("val", JsonUtils.toJson(valMap));
                // Code 560 marks this reply as the confirm result in networkSuccess.
                HttpHelper.sendRequest(this, C.BaseUrl, 560, paramMap);
                break;
            case R.id.pay_cancel:
                valMap = new HashMap<>();
                valMap.put("skey", AppUtils.managerSkey);
                valMap.put("payment_id", paymentId);
                paramMap = new HashMap<>();
                paramMap.put("c", "OrderManager");
                // This is the same cancelPayment action as the return flow, but it sends no remark
                // and uses request code 559, which picks a different success toast.
                paramMap.put("a", "cancelPayment");
                paramMap.put("val", JsonUtils.toJson(valMap));
                HttpHelper.sendRequest(this, C.BaseUrl, 559, paramMap);
                break;
            case R.id.pay_return:
                // The dialog gets the bound detail data; the data its callback receives is sent as
                // the remark, with cancelPayment and request code 561.
                new RemarkDialog(getActivity(), R.style.Translucent_NoTitle, result.getData(), new ActionCallback() {
                    @Override
                    public void callBack(int type, Object data) {
                        Map<String, String> valMap = new HashMap<>();
                        valMap.put("skey", AppUtils.managerSkey);
                        valMap.put("payment_id", paymentId);
                        valMap.put("remark", data.toString());
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("c", "OrderManager");
                        paramMap.put("a", "cancelPayment");
                        paramMap.put("val", JsonUtils.toJson(valMap));
                        HttpHelper.sendRequest(MBudgetDetailFragment.this, C.BaseUrl, 561, paramMap);
                    }
                }).show();
                break;

        }
    }


}
