/*
 * Built only through Builder, which writes the dialog's private fields before it is shown.
 * onCreate reads those fields once to fill the layout, so values set after creation don't change
 * what is on screen. The dialog is its own click listener and network callback. In PASSWORD_CHECK
 * mode, the OK button starts a request, and the reply either closes the dialog with the result or
 * shows the error line.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A titled input with two buttons, built with Builder.
 * CODE: the left button "重新登录" calls back (0, null), the right one (1, the text typed).
 * PASSWORD_CHECK: the left button cancels; the right one checks the password typed with the
 * server for the buyer's skey and, when it is right, calls back (1, String[]{manager skey,
 * company_var}); a wrong password shows the error text.
 */
public class CodeInputDialog extends Dialog implements View.OnClickListener, NetworkCallback {

    public enum DialogType {
        CODE, PASSWORD_CHECK
    }

    /**
     * CODE applies whenever the builder sets no type.
     */
    private DialogType dialogType = DialogType.CODE;
    private String title;
    private String hint;
    private String errorText;
    /**
     * Used only by PASSWORD_CHECK, as the skey sent along with the typed password.
     */
    private String skey;
    private ActionCallback callback;
    private EditText input;
    private TextView error;

    private CodeInputDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code_input);
        ((TextView) findViewById(R.id.tv_code_title)).setText(title);
        input = (EditText) findViewById(R.id.et_code);
        input.setHint(hint);
        error = (TextView) findViewById(R.id.tv_code_error);
        // The error text is set up front; after that, only a failed check makes the view visible.
        error.setText(errorText);
        Button cancel = (Button) findViewById(R.id.btn_code_cancel);
        if (dialogType == DialogType.PASSWORD_CHECK) {
            // Masks the typed password; CODE mode keeps the layout's own input type.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            cancel.setText("取消");
        } else {
            cancel.setText("重新登录");
        }
        cancel.setOnClickListener(this);
        findViewById(R.id.btn_code_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed before the button is known, so both actions see the same text.
        String text = input.getText().toString().trim();
        if (v.getId() == R.id.btn_code_cancel) {
            // In PASSWORD_CHECK mode the cancel button only closes the dialog; the callback hears
            // of cancel in CODE mode only.
            dismiss();
            if (dialogType == DialogType.CODE && callback != null) {
                callback.callBack(0, null);
            }
        } else if (dialogType == DialogType.PASSWORD_CHECK) {
            // An empty password sends nothing and leaves the dialog open; a non-empty one keeps
            // the dialog open until the reply arrives.
            if (!StringUtils.isEmpty(text)) {
                checkPassword(text);
            }
        } else {
            dismiss();
            if (callback != null) {
                // In CODE mode an empty text is passed on as well.
                callback.callBack(1, text);
            }
        }
    }

    private void checkPassword(String password) {
        LoadingDialog.show(getContext(), "");
        Map<String, String> param = new HashMap<>();
        param.put("skey", skey);
        param.put("accounts_pass", password);
        // The request is c=Manager, a=getSkeyValue, with skey and password as one JSON object
        // under val. Request code 0 comes back in networkSuccess or networkFailure.
        Map<String, String> map = new HashMap<>();
        map.put("c", "Manager");
        map.put("a", "getSkeyValue");
        map.put("val", JsonUtils.toJson(param));
        HttpHelper.request(getContext(), this, C.BaseUrl, 0, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        String text = result.toString();
        Object status = JsonUtils.getValue(text, "code");
        Object mskey = JsonUtils.getValue(text, "data", "skey");
        // Success needs a code whose text is "100" and a data.skey. Anything else, including a 100
        // without skey, shows the error line and keeps the dialog open.
        if (status != null && "100".equals(status.toString()) && mskey != null) {
            Object companyVar = JsonUtils.getValue(text, "data", "company_var");
            dismiss();
            if (callback != null) {
                // company_var may be missing, in which case the array's second element is null.
                callback.callBack(1, new String[] { mskey.toString(),
                        companyVar == null ? null : companyVar.toString() });
            }
        } else {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        // A failed request is handled like a wrong password: the error line shows, and the dialog
        // stays open for another try.
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the dialog up front and returns that same instance from create, so one Builder
     * yields only one dialog.
     */
    public static class Builder {
        private final CodeInputDialog dialog;

        public Builder(Context context) {
            dialog = new CodeInputDialog(context);
        }

        public Builder setDialogType(DialogType dialogType) {
            dialog.dialogType = dialogType;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            dialog.hint = hint;
            return this;
        }

        public Builder setErrorText(String errorText) {
            dialog.errorText = errorText;
            return this;
        }

        public Builder setSkey(String skey) {
            dialog.skey = skey;
            return this;
        }

        public Builder setCallback(ActionCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public CodeInputDialog create() {
            return dialog;
        }
    }
}
