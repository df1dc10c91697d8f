/*
 * Keeps the quantity only as the text of the middle TextView and recomputes every step from that
 * text, so setNum and taps share one value. Each tap first runs LoadCallback so the owner can call
 * setEditItem for the row now bound to this view; step and openDialog then read item. The tag
 * snapshot taken in setEditItem lets a late dialog answer be dropped once a recycled view shows
 * another row. Limits are compared in base units: the shown number times the chosen unit's
 * conversion factor.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.model.SimpleEditItem;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Quantity input of a goods row: minus, the number, plus. Before each use the view asks its
 * LoadCallback for the row's SimpleEditItem (setEditItem). Plus starts at the minimum order and
 * stops at stock and limit, minus below the minimum goes to 0; a tap on the number opens the
 * quantity dialog, or under flag 3 calls the JumpCallBack. Every new number is reported as
 * (number, zsNumber, price) to the ValueChangedListener.
 */
public class InputView extends LinearLayout implements View.OnClickListener {

    public interface LoadCallback {
        void onLoad();
    }

    public interface ValueChangedListener {
        void onValueChanged(String number, String zsNumber, String price);
    }

    public interface JumpCallBack {
        void onJump();
    }

    /**
     * Under this flag a tap on the number calls JumpCallBack instead of opening the dialog; any
     * other value, 0 by default, opens the dialog.
     */
    private static final int FLAG_JUMP = 3;

    private TextView minusV;
    private TextView numV;
    private TextView plusV;
    private int flag;
    /**
     * Stock cap used only while item is null; Double.MAX_VALUE means plus never stops for stock
     * until setDialogStock is called.
     */
    private double dialogStock = Double.MAX_VALUE;
    private SimpleEditItem item;
    /**
     * Empty by default, so rowTags falls back to the view's plain tag; itemTags holds what rowTags
     * returned at the last setEditItem.
     */
    private int[] tagKeys = new int[0];
    private Object[] itemTags;
    private LoadCallback loadCallback;
    private ValueChangedListener valueChangedListener;
    private JumpCallBack jumpCallBack;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusV = addButton("-");
        numV = addButton("");
        // Set after addButton, so the number gets a 40dp minimum while minus and plus keep 28dp.
        numV.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()));
        plusV = addButton("+");
    }

    private TextView addButton(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                getResources().getDisplayMetrics()));
        v.setOnClickListener(this);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return v;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** Stock the plus button stops at while no edit item is loaded. */
    public void setDialogStock(double stock) {
        this.dialogStock = stock;
    }

    public void setNum(String num) {
        numV.setText(num);
    }

    public String getNum() {
        return numV.getText().toString();
    }

    /**
     * The row's limits. tagKeys name the view tags that identify the row (none: the plain tag); a
     * dialog answer is dropped when the view has been bound to another row in the meantime.
     */
    public void setEditItem(SimpleEditItem item, int... tagKeys) {
        this.item = item;
        this.tagKeys = tagKeys;
        this.itemTags = rowTags();
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setValueChanged(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public void setJumpCallBack(JumpCallBack jumpCallBack) {
        this.jumpCallBack = jumpCallBack;
    }

    public void setPlusBtnBackground(int res) {
        plusV.setBackgroundResource(res);
    }

    /** Plus and number usable, plus drawn with res. */
    public void setPlusEnableT(int res) {
        plusV.setBackgroundResource(res);
        plusV.setEnabled(true);
        numV.setEnabled(true);
    }

    /** Nothing in stock: plus and number not usable. */
    public void setPlusDisableT(int res) {
        plusV.setBackgroundResource(res);
        plusV.setEnabled(false);
        numV.setEnabled(false);
    }

    /** Over stock: plus not usable, the number still can be edited. */
    public void setPlusEnableF(int res) {
        plusV.setBackgroundResource(res);
        plusV.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Checked before the load callback, so the jump path never refreshes item.
        if (v == numV && flag == FLAG_JUMP) {
            if (jumpCallBack != null) {
                jumpCallBack.onJump();
            }
            return;
        }
        // Runs before item is read, so the owner's setEditItem decides the limits this tap uses.
        if (loadCallback != null) {
            loadCallback.onLoad();
        }
        if (v == numV) {
            openDialog();
        } else {
            step(v == plusV ? 1 : -1);
        }
    }

    private void openDialog() {
        if (item == null) {
            return;
        }
        // Captures the snapshot now; onConfirm compares it with the tags at answer time, element
        // by element, and writes nothing when the view has been rebound.
        final Object[] tags = itemTags;
        new EditTextDialog(getContext(), R.style.MyDialog, item, new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String inputnumber) {
                if (Arrays.equals(tags, rowTags())) {
                    setNum(inputnumber);
                    notifyChanged();
                }
            }
        }).show();
    }

    private void step(int dir) {
        // Empty or unparseable text counts as 0, so plus on an empty field gives 1 before the
        // checks.
        double n = toDouble(getNum()) + dir;
        double factor = 1;
        double min = 0;
        double stock = dialogStock;
        double limit = Double.MAX_VALUE;
        if (item != null) {
            // factor turns the shown unit into base units, and min is the minimum order in base
            // units. Example: chosenUnit base_units, orderUnit not, minOrder 2, cvsNumber 6 give
            // factor 1 and min 12; plus from 0 yields 1, below 12, so it jumps to ceil(12 / 1) =
            // 12, and minus from 12 yields 11, below 12, so it drops to 0.
            factor = "base_units".equals(item.chosenUnit) ? 1 : item.cvsNumber;
            min = "base_units".equals(item.orderUnit) ? item.minOrder : item.minOrder * item.cvsNumber;
            stock = item.maxStock;
            limit = item.limitNumber;
        }
        if (n * factor < min) {
            n = dir > 0 ? Math.ceil(min / factor) : 0;
        }
        if (n < 0) {
            n = 0;
        }
        // A blocked plus only shows a toast and returns, so the number and the listener stay as
        // they were; minus is never capped by stock or limit.
        if (dir > 0 && n * factor > stock) {
            String msg = item == null || item.toastMsg == null || item.toastMsg.length() == 0 ? "库存不足" : item.toastMsg;
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (dir > 0 && n * factor > limit) {
            Toast.makeText(getContext(), "限订" + limit + item.baseUnit, Toast.LENGTH_SHORT).show();
            return;
        }
        // stripTrailingZeros keeps whole counts free of a fraction: 3.0 is shown as 3.
        setNum(BigDecimal.valueOf(n).stripTrailingZeros().toPlainString());
        notifyChanged();
    }

    private void notifyChanged() {
        if (valueChangedListener == null) {
            return;
        }
        // Missing or empty zsNumber is reported as 0; price is dfPrice without trailing zeros, so
        // 12.50 becomes 12.5, and 0 when no item is loaded.
        String zsNumber = item == null || item.zsNumber == null || item.zsNumber.length() == 0 ? "0" : item.zsNumber;
        String price = item == null ? "0" : BigDecimal.valueOf(item.dfPrice).stripTrailingZeros().toPlainString();
        valueChangedListener.onValueChanged(getNum(), zsNumber, price);
    }

    private Object[] rowTags() {
        if (tagKeys.length == 0) {
            return new Object[] { getTag() };
        }
        Object[] tags = new Object[tagKeys.length];
        for (int i = 0; i < tagKeys.length; i++) {
            tags[i] = getTag(tagKeys[i]);
        }
        return tags;
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
