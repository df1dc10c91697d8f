/*
 * Screen for viewing and editing the account's contact name, phone and e-mail, with links to the
 * password and account-change screens. onCreate binds the views, requests the account data as task
 * 600, and registers a receiver for the "com.me.change.account" broadcast; onDestroy unregisters
 * it. networkSuccess fills the fields from 600 and, after a save (601), shows a toast and closes
 * the screen. Confirm checks that all three fields are non-empty before submitAccount sends them.
 */
package com.rs.dhb.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.AccountResult;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoActivity extends DHBActivity implements View.OnClickListener, NetworkCallback{
    private static final String TAG = "PersonInfoActivity";

    @BindView(R.id.person_info_back)
    ImageButton backBtn;
    @BindView(R.id.edit_password)
    RelativeLayout editPassword;
    @BindView(R.id.edit_account)
    RelativeLayout editAccount;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_qq)
    EditText edtQq;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ps_me_user_account)
    TextView tvAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        bindClickListeners();
        loadAccountInfo();
        // Paired with unregisterReceiver in onDestroy. Dropping the register makes that call
        // throw, and dropping the unregister leaves the receiver registered after the activity is
        // gone.
        registerReceiver(accountReceiver, new IntentFilter("com.me.change.account"));
    }

    private void loadAccountInfo() {
        // The cached account name is shown right away, but only when the config exists and the
        // name is non-empty. fillAccountData never touches this label; only the broadcast receiver
        // updates it later.
        if (DhbApplication.config != null && !StringUtils.isEmpty(DhbApplication.config.getAccounts_name()))
            tvAccount.setText(DhbApplication.config.getAccounts_name());
        LoadingDialog.show(PersonInfoActivity.this, "加载中...");
        String url = C.BaseUrl;
        Map<String, String> ps = new HashMap<>();
        ps.put("skey", AppUtils.skey);
        Map<String, String> param = new HashMap<>();
        param.put("c", "DingHuo");
        param.put("a", "myAccount");
        param.put("val", JsonUtils.toJson(ps));
        HttpHelper.request(PersonInfoActivity.this, url, 600, param);
    }

    /**
     * The email argument carries the phone text and qq carries the e-mail text, matching the field
     * layout used by fillAccountData.
     */
    private void submitAccount (String name, String email, String qq) {
        LoadingDialog.show(PersonInfoActivity.this, "加载中...");
        String url = C.BaseUrl;
        Map<String, String> ps = new HashMap<>();
        ps.put("skey", AppUtils.skey);
        ps.put("contact", name);
        ps.put("phone", email);
        ps.put("email", qq);
        Map<String, String> param = new HashMap<>();
        param.put("c", "DingHuo");
        param.put("a", "myAccountSubmit");
        param.put("val", JsonUtils.toJson(ps));
        HttpHelper.request(PersonInfoActivity.this, url, 601, param);
    }

    // edtEmail holds the phone number, edtQq the e-mail address
    private void fillAccountData (AccountResult.AccountData data) {
        edtName.setText(data.getContact());
        // Puts the cursor after the loaded name so typing continues at its end.
        edtName.setSelection(data.getContact().length());
        edtQq.setText(data.getEmail());
        edtEmail.setText(data.getPhone());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Each page-start and resume call here is matched by a page-end and pause call in onPause.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onDestroy () {
    	super.onDestroy();
        unregisterReceiver(accountReceiver);
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        editPassword.setOnClickListener(this);
        editAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_info_back:
                finish();
                break;
            case R.id.edit_password:
                Intent intent = new Intent(this, EditPasswordActivity.class);
                AppUtils.startActivityWithSlide(intent, this);
                break;
            case R.id.edit_account:
                Intent intent1 = new Intent(this, EditAccountActivity.class);
                AppUtils.startActivityWithSlide(intent1, this);
                break;
            case R.id.tv_confirm:
                // Input is trimmed, so whitespace-only text counts as empty; for example, "  "
                // becomes "" and shows the enter-name toast. Checks run in the order name, phone,
                // e-mail, and the first empty field stops the submit.
                String name = edtName.getText().toString().trim();
                String email = edtEmail.getText().toString().trim();
                String qq = edtQq.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    MessageUtils.showToast(getApplicationContext(), "请输入姓名");
                    break;
                }
                if (StringUtils.isEmpty(email)) {
                    MessageUtils.showToast(getApplicationContext(), "请输入电话");
                    break;
                }
                if (StringUtils.isEmpty(qq)) {
                    MessageUtils.showToast(getApplicationContext(), "请输入邮箱");
                    break;
                }
                submitAccount(name, email, qq);
                break;
        }
    }

    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a non-empty "account" extra is ignored; otherwise the new
            // account replaces both the account label and the phone field.
            String account = intent.getStringExtra("account");
            if (StringUtils.isEmpty(account)) return;
            tvAccount.setText(account);
            edtEmail.setText(account);
        }
    };

	@Override
	public void networkSuccess(int taskId, Object obj) {
		switch (taskId) {
            case 600:
                AccountResult ar = JsonUtils.fromJson(obj.toString(), AccountResult.class);
                fillAccountData(ar.getData());
                break;
            case 601:
                MessageUtils.showToast(getApplicationContext(), "保存成功");
                // The screen closes only after the server confirms the save; a failed save shows a
                // toast and keeps the user's edits on screen.
                PersonInfoActivity.this.finish();
                break;
		}
	}
	
	@Override
	public void networkFailure(int taskId, Object msg) {
		switch (taskId) {
            case 600:
                // On a load failure the edit fields stay empty and only the cached account label,
                // if any, is shown.
                MessageUtils.showToast(getApplicationContext(), "加载失败");
                break;
            case 601:
                MessageUtils.showToast(getApplicationContext(), "保存失败");
                break;
		}
	}
}
