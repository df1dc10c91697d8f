/*
 * Shows a modal dialog where the user types an order quantity for one item and then confirms or
 * cancels. The item constructors copy limits, stock, units and texts from a SimpleEditItem into
 * fields, and onCreate binds the layout, sizes the window and fills the views. Confirm runs
 * validateInput, which converts the typed amount by cvsNumber where the units differ and sets
 * errorMessage. The listener gets the raw text only when no error is left; otherwise the error is
 * shown as a toast. Cancel and back hide the soft keyboard and dismiss.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.goods.model.SimpleEditItem;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;

import rs.dhb.manager.home.activity.MHomeActivity;

/**
 * 弹出dialog输入文字
 */
class EditTextDialog extends Dialog implements View.OnClickListener {

	Context context;

	private OnConfirmListener callback;
	/**
	 * Set by each validateInput call; null or empty means the input may be confirmed.
	 */
	private String errorMessage;
	TextView tipsView;
	TextView infoView;
	EditText inputView;
	TextView unitView;
	TextView cancelView;

	/**
	 * Receives the typed text, or "0" when the box was left empty, once validation passes.
	 */
	public interface OnConfirmListener {
		void onConfirm(String inputnumber);
	}

	public EditTextDialog(Context context, int theme, SimpleEditItem item, OnConfirmListener confirmListener) {
		super(context, theme);
		this.context = context;
		this.callback = confirmListener;
		loadItem(item);
	}

	public EditTextDialog(Context context, int theme, SimpleEditItem item, Drawable background,
			OnConfirmListener confirmListener) {
		super(context, theme);
		this.context = context;
		this.callback = confirmListener;
		this.background = background;
		loadItem(item);
	}

	private Drawable background;
	private String title;

	public void setDialogTitle(String title) {
		this.title = title;
	}

	/**
	 * Builds the dialog without an item or listener, so the item fields keep their defaults and
	 * confirm calls nothing back.
	 */
	public EditTextDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Copies the item's values once; they are strings, doubles and a boolean, so later changes to
	 * the item do not reach the dialog.
	 */
	private void loadItem(SimpleEditItem item) {
		this.saleLimit = item.isSaleLimit;
		this.info = item.info;
		this.unit = item.unit;
		this.inputNumber = item.inputNumber;
		this.baseUnit = item.baseUnit;
		this.maxStock = item.maxStock;
		this.minOrder = item.minOrder;
		this.limitNumber = item.limitNumber;
		this.cvsNumber = item.cvsNumber;
		this.orderUnit = item.orderUnit;
		this.chosenUnit = item.chosenUnit;
		this.toastMessage = item.toastMsg;
	}

	private double maxStock;
	private double minOrder;
	private double limitNumber;
	private double cvsNumber;
	private String orderUnit;
	private String chosenUnit;
	private String toastMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext_dialog_layout);
		TextView textView = (TextView) findViewById(com.netease.nim.uikit.R.id.title);

		tipsView = (TextView) findViewById(R.id.tips);
		infoView = (TextView) findViewById(com.netease.nim.uikit.R.id.info);
		inputView = (EditText) findViewById(R.id.input);
		unitView = (TextView) findViewById(R.id.unit);
		cancelView = (TextView) findViewById(R.id.dialog_textViewID);
		TextView confirmView = (TextView) findViewById(R.id.dialog_textViewID1);
		if (null != title) {
			textView.setText(title);
		}
		if (null != background) {
			confirmView.setBackgroundDrawable(background);
		}
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		initWindow(context);
		setupViews();

		// Runs after setupViews because it reads the prefilled text; it sets errorMessage, and its
		// return value is not used here.
		validateInput();
	}

	private void setupViews() {
		// The quota tip shows only when saleLimit is set and limitNumber is positive and not
		// 99999999.
		if (limitNumber != 99999999 && limitNumber > 0 && saleLimit) {
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setText("限订" + limitNumber + baseUnit);
		} else {
			tipsView.setVisibility(View.GONE);
		}
		infoView.setText(info);
		inputView.setText(inputNumber);
		unitView.setText("单位：" + unit);
		int accuracy = 0;
		// The quantity precision comes from the goods settings. MHomeActivity's config is read
		// second, so it wins when both are set; with neither, the precision stays 0.
		if (DhbApplication.config != null && DhbApplication.config.getGoods_set() != null
				&& !StringUtils.isEmpty(DhbApplication.config.getGoods_set().getQuantitative_accuracy())) {
			accuracy = Integer.parseInt(DhbApplication.config.getGoods_set().getQuantitative_accuracy());
		}
		if (MHomeActivity.config != null && MHomeActivity.config.getGoods_set() != null
				&& !StringUtils.isEmpty(MHomeActivity.config.getGoods_set().getQuantitative_accuracy())) {
			accuracy = Integer.parseInt(MHomeActivity.config.getGoods_set().getQuantitative_accuracy());
		}
		// Precision 0 allows digits only, up to six characters; any other value hands the box to a
		// decimal filter built with that precision.
		if (accuracy == 0) {
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		} else {
			inputView.setFilters(new InputFilter[] { new com.rsung.dhbplugin.view.DecimalInputFilter(accuracy) });
		}
	}

	private String info;
	private String unit;
	private String inputNumber;

	private String baseUnit;

	private boolean saleLimit = false;

	/**
	 * Checks the typed quantity against zero, minimum order, stock and quota, in that order, and
	 * keeps the first failure. When the order unit is not base_units, both the input and the
	 * minimum are multiplied by cvsNumber; when it is base_units, only an input in another chosen
	 * unit is. For example, with an order unit that is not base_units, cvsNumber 12, minOrder 3
	 * and input "2": 24 is below 36, so the minimum-order message is set.
	 */
	private String validateInput() {
		double min = minOrder;
		errorMessage = null;
		String originString = inputView.getText().toString();
		double inNumber = 0;
		// Text that is not a number counts as 0 and so fails as no quantity entered.
		if (StringUtils.isNumber(originString)) {
			inNumber = Double.valueOf(originString);
		}
		if ((("base_units").equals(orderUnit))) {
			if (!(("base_units").equals(chosenUnit))) {
				inNumber = inNumber * cvsNumber;
			}
		} else {
			inNumber = inNumber * cvsNumber;
			min = min * cvsNumber;
		}
		if (inNumber == 0) {
			errorMessage = "请输入订购数量";
		} else if (inNumber < min) {
			errorMessage = "起订量不足";
		} else if (inNumber > maxStock) {
			errorMessage = "库存不足";
		} else if (inNumber > limitNumber) {
			errorMessage = "限订" + limitNumber + baseUnit;
		}
		// A non-empty toastMessage replaces the stock error text. Below, it also clears the error
		// when the amount is under the minimum yet within stock, so such amounts are accepted.
		if (!StringUtils.isEmpty(toastMessage)) {
			if (inNumber > maxStock) {
				errorMessage = toastMessage;
			}
		}

		if (inNumber < min && !StringUtils.isEmpty(toastMessage) && inNumber <= maxStock) {
			errorMessage = null;
		}
		// Returns the raw text, not the converted amount.
		return originString;
	}

	private InputMethodManager imm;

	private void initWindow(Context activity) {
		setCanceledOnTouchOutside(false);

		// Swallows a first back press so the dialog does not react to it.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});

		// 添加获取dailog宽度

		Display d = getWindow().getWindowManager().getDefaultDisplay();
		/* 获取Dialog界面 */
		WindowManager.LayoutParams p = getWindow().getAttributes();
		/* 获取软键盘相关参数 */
		imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Integer division runs first: a 1000 px display gives 1000/6*5 = 830.
		p.width = d.getWidth() / 6 * 5;
		getWindow().setAttributes(p);

		// This listener takes the place of the one above. A first back press dismisses the dialog,
		// and returning false lets the dialog still handle the key.
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_textViewID:
			// Hides the keyboard while the input still has a window token, then dismisses.
			imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			dismiss();
			break;
		case R.id.dialog_textViewID1:
			String _inputnumber = validateInput();
			if (StringUtils.isEmpty(_inputnumber)) {
				_inputnumber = "0";
			}
			// With no listener and no error, nothing happens; a toast appears only when there is
			// an error.
			if (null != callback && StringUtils.isEmpty(errorMessage)) {
				callback.onConfirm(_inputnumber);
				imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				dismiss();
			} else {
				if (!StringUtils.isEmpty(errorMessage)) {
					MessageUtils.showToast(getContext(), errorMessage);
				}
			}
		}
	}

	@Override
	public void onBackPressed() { // 捕获back事件
		// Runs the cancel path so the keyboard is hidden, then lets the dialog cancel itself.
		cancelView.performClick();
		super.onBackPressed();
	}
}
