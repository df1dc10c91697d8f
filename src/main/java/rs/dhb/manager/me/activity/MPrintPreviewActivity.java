/*
 * Shows a print preview produced by the server and can send it to a printer. onCreate reads this
 * login's saved print size and an optional order id, then posts showPrint. networkSuccess fills
 * the title and body text views from data.print_title and data.print_info. When the caller passes
 * visible as true, the right-hand button prints the title and then the body through PrinterUtils,
 * both encoded as GBK.
 */
package rs.dhb.manager.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.utils.PrinterUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MPrintPreviewActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {


    private static final String TAG = "MPrintPreviewActivity";
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    private String orderId;
    private boolean isVisible;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printpreview_layout);

        ButterKnife.bind(this);
        // The preference key is "print_size" followed by the saved login name, so each login keeps
        // its own print size.
        int dateSize = PrefUtils.getInt(MPrintPreviewActivity.this, "print_size" + PrefUtils.getString(this, "login_name"));
        Intent intent = getIntent();
        // Callers may omit order_id, as the settings screen does. A null value is left out of
        // the JSON sent.
        orderId = intent.getStringExtra("order_id");
        // The flag defaults to false, so the print button stays hidden unless the caller asks for
        // it.
        isVisible = intent.getBooleanExtra("visible", false);
        initView();

        loadPrintPreview(dateSize,orderId);
    }

    private void initView() {
        mBtnBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvTitle.setText("打印预览");
        if (isVisible)
            mTvRight.setVisibility(View.VISIBLE);
        else
            mTvRight.setVisibility(View.GONE);
        mTvRight.setText("打印订单");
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


    /**
     * Sends skey, the print size as a string, the order id and the source device inside val.
     * Request code 2001 routes the reply to networkSuccess.
     */
    private void loadPrintPreview(int dateSize,String orderId) {
        LoadingDialog.show(this, "加载中...");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("skey", AppUtils.managerSkey);
        dataMap.put("print_size", String.valueOf(dateSize));
        dataMap.put("orders_id", orderId);
        dataMap.put("source_device", "android");

        Map<String, String> paramBigMap = new HashMap<>();
        paramBigMap.put("c", "MyManager");
        paramBigMap.put("a", "showPrint");
        paramBigMap.put("val", JsonUtils.toJson(dataMap));
        HttpHelper.post(this, this, C.BaseUrl, 2001, paramBigMap);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // Both prints share one try block, so an encoding error on the title also skips the
            // body.
            try {
                PrinterUtils.printText(MPrintPreviewActivity.this, mTitle.getText().toString(), "GBK", (byte) 17, (byte) 1);
                PrinterUtils.printText(MPrintPreviewActivity.this, mContent.getText().toString(), "GBK", (byte) 0, (byte) 0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (2001 == requestCode) {
            Object result = JsonUtils.getValue(response.toString(), "data", "print_info");
            // A refused reply (an order not found) has no data and leaves the preview empty.
            if (result == null) {
                return;
            }
            mContent.setText(result.toString());
            // The title is read only after print_info proved present in the same reply.
            String title = JsonUtils.getValue(response.toString(), "data", "print_title").toString();
            mTitle.setText(title);
        }
    }

    /**
     * A failed request leaves the preview empty and shows no message.
     */
    @Override
    public void networkFailure(int requestCode, Object error) {
    }

}
