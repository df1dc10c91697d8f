/*
 * Shows a dialog with one payment record's amount and order number, and returns the typed remark
 * through the ActionCallback given to the constructor. The constructor only stores the record and
 * the callback. The views are read in onCreate and the callback is used in onClick, so data must
 * not be null by the time the dialog is shown.
 */
package rs.dhb.manager.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;

import rs.dhb.manager.order.model.MBudgeResult;

/**
 * Asks for the remark of reversing a confirmed payment record, showing the record's amount and
 * order number. Confirm calls back (1, remark text) and closes; cancel only closes.
 */
public class RemarkDialog extends Dialog implements View.OnClickListener {

    private MBudgeResult.MBudgeData data;
    private ActionCallback callback;
    private EditText remarkV;

    public RemarkDialog(Activity activity, int theme, MBudgeResult.MBudgeData data, ActionCallback callback) {
        super(activity, theme);
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m_remark);
        ((TextView) findViewById(R.id.remark_info)).setText("¥" + data.getAmount() + "    " + data.getOrders_num());
        remarkV = (EditText) findViewById(R.id.remark_et);
        findViewById(R.id.remark_cancel).setOnClickListener(this);
        findViewById(R.id.remark_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any callback, so it closes for both buttons. Dismissing
        // does not clear the EditText, so the remark is still read after it.
        dismiss();
        if (v.getId() == R.id.remark_ok) {
            callback.callBack(1, remarkV.getText().toString());
        }
    }
}
