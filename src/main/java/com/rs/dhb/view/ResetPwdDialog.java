/*
 * Shows a modal confirmation dialog for resetting one client account's login password. The message
 * names the account and its login number, the user types a new password and may tick an SMS
 * option, and OK posts the request. Use the constructor that takes the client id and account
 * details, since onCreate builds the message from those fields and submit sends clientId. On
 * success the dialog closes; on failure it stays open.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdDialog extends Dialog {
	Button cancelButton;
	Button okButton;

	EditText pwdEdit;
	TextView msgText;
	RadioButton checkBox;

	/**
	 * Set only by the five-argument constructor; the one-argument constructor leaves all three
	 * null.
	 */
	private String clientId;
	private String accountName;
	private String accountNumber;

	public ResetPwdDialog(Context context) {
		super(context);
	}

	public ResetPwdDialog(Context context, int theme, String clientId, String accountName, String accountNumber) {
		super(context, theme);
		this.clientId = clientId;
		this.accountName = accountName;
		this.accountNumber = accountNumber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back key and outside taps cannot close the dialog, so only Cancel or a successful
		// submit dismisses it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.reset_pwd_dialog);
		cancelButton = (Button) findViewById(R.id.alert_btn_cancel);
		okButton = (Button) findViewById(R.id.alert_btn_ok);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		checkBox = (RadioButton) findViewById(R.id.msg_check);
		msgText = (TextView) findViewById(R.id.alert_msg);
		// Name and number are highlighted in the same orange, and a <br> splits the two lines
		// because Html.fromHtml collapses plain newlines into spaces.
		String str = "确认重置 <font color='#fe4600'>“"+accountName+"”</font> 登录密码<br>登录账号：<font color='#fe4600'>"+accountNumber+"</font>";
		msgText.setText(Html.fromHtml(str.replace("\\n", "\n")));
		//点击取消按钮
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ResetPwdDialog.this.dismiss();
			}
		});
		//点击确定按钮提交
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetPwdDialog.this.submit();

			}
		});
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected flag, not the radio button's checked state, records the SMS choice.
				// Each click flips it and swaps the left drawable between check1 (off) and check2
				// (on). setBounds is needed because setCompoundDrawables, unlike the
				// WithIntrinsicBounds variant, draws nothing without bounds.
				if (checkBox.isSelected()) {
					checkBox.setSelected(false);
					Drawable drawable = getContext().getResources()
							.getDrawable(R.drawable.check1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					checkBox.setCompoundDrawables(drawable, null, null, null);
				} else {
					checkBox.setSelected(true);
					Drawable drawable = getContext().getResources()
							.getDrawable(R.drawable.check2);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					checkBox.setCompoundDrawables(drawable, null, null, null);
				}

			}
		});
	}

	private void submit() {
		if (!StringUtils.isEmpty(pwdEdit.getText().toString())) {
			LoadingDialog.show(getContext(), "加载中...");

			String url = C.BaseUrl;
			// The inner parameters are JSON-encoded into the single val field, and c and a carry
			// the ClientManager and resetClientPassword values. Example: selected SMS option and
			// password abc give val with accounts_pass abc and send_sms T.
			Map<String, String> map = new HashMap<String, String>();
			map.put("skey", AppUtils.managerSkey);
			map.put("client_id", clientId);
			map.put("accounts_pass", pwdEdit.getText().toString());
			map.put("send_sms", checkBox.isSelected() ? "T" : "F");
			Map<String, String> formMap = new HashMap<String, String>();
			formMap.put("c", "ClientManager");
			formMap.put("a", "resetClientPassword");
			formMap.put("val", JsonUtils.toJson(map));

			// 2009 is the request id handed back to both callbacks, and neither callback checks
			// it.
			HttpHelper.sendRequest(
					getContext(),
					new NetworkCallback() {
						@Override
						public void networkSuccess(int requestId, Object obj) {
							MessageUtils.showToast(ResetPwdDialog.this.getContext(), "修改成功");
							ResetPwdDialog.this.dismiss();
						}

						@Override
						public void networkFailure(int requestId, Object obj) {
							// Failure only shows a toast, so the typed password remains and OK can
							// be pressed again.
							MessageUtils.showToast(ResetPwdDialog.this.getContext(), "修改失败");
						}
					}, url, 2009,
					formMap);

		} else
			MessageUtils.showToast(getContext(), "密码不能为空");

	}

	/**
	 * 设置dialog进入动画
	 *
	 * @param resId 进入动画的id
	 */
	public void setWindowAnim(int resId) {
		// Centers the window and applies the animation style; the attributes are read and written
		// back around these calls.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(resId);
		window.setAttributes(lp);
	}


}
