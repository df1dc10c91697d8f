/*
 * Confirms and submits a goods return. The constructor unpacks the chosen lines; onCreateView
 * binds the views with ButterKnife, lists the lines, sums their amount and wires the reason
 * counter, the picture slots, the delete button and the submit button. Pictures picked through
 * OrderUpdateFragment.pickPicture come back in onActivityResult into pictures, which showPictures
 * mirrors into five slots. submit builds one map per line and uploads it with the pictures;
 * networkSuccess opens the new return and finishes the activity, or shows the server's message.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.OrderGoodsAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.RealHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认退货: the lines picked on the return page (Object[]{order number, List of OrderList}) with
 * the return's amount, a reason and up to five pictures; submits the return
 * (DingHuo/returnsGoodsSubmit) and opens it.
 */
@SuppressLint("ValidFragment")
public class ReOkReturnGoodsFragment extends DHBFragment implements NetworkCallback {

    /**
     * onActivityResult ignores any result that does not carry this request code.
     */
    private static final int REQUEST_PICTURE = 2;
    private static final int CODE_SUBMIT = 509;
    /**
     * Only the counter text uses this value; the reason itself is not cut to this length here.
     */
    private static final int MAX_REASON = 200;

    /**
     * These views are assigned by ButterKnife.bind in onCreateView and are null before it runs.
     */
    Button okBtn;
    RealHeightListView pullLV;
    TextView goodsCountV;
    TextView priceV;
    /**
     * img1 to img5 are the tappable slots, each holding an ImageView as its first child; the
     * img*_l layouts are the containers whose visibility showPictures switches.
     */
    RelativeLayout img1;
    RelativeLayout img2;
    RelativeLayout img3;
    RelativeLayout img4;
    RelativeLayout img5;
    RelativeLayout img1_l;
    RelativeLayout img2_l;
    RelativeLayout img3_l;
    RelativeLayout img4_l;
    RelativeLayout img5_l;
    /**
     * Deletes the most recent picture; shown only while at least one picture is held.
     */
    ImageView imgV;
    TextView whole_priceV;
    TextView maxV;
    EditText editTextV;

    private String orderNum;
    private List<OrderDetailResult.OrderList> lines;
    /**
     * Pictures in slot order; never more than slots.length entries, because the slot click handler
     * stops picking once all slots are full.
     */
    private List<Uri> pictures = new ArrayList<>();
    private RelativeLayout[] slots;
    private RelativeLayout[] slotLayouts;

    /**
     * obj must be an Object[] with the order number at index 0 and the list of lines at index 1;
     * anything else throws ClassCastException or ArrayIndexOutOfBoundsException. The cast to a
     * typed List is unchecked, so a wrong element type only fails later, when a line is read.
     */
    public ReOkReturnGoodsFragment(Object obj) {
        Object[] objs = (Object[]) obj;
        orderNum = (String) objs[0];
        lines = (List<OrderDetailResult.OrderList>) objs[1];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fgm_re_ok_return_goods, container, false);
        ButterKnife.bind(this, rootView);
        // Built after bind so the arrays hold the bound views; index i of both arrays is the same
        // slot.
        slots = new RelativeLayout[]{img1, img2, img3, img4, img5};
        slotLayouts = new RelativeLayout[]{img1_l, img2_l, img3_l, img4_l, img5_l};

        pullLV.setAdapter(new OrderGoodsAdapter(lines, this));
        double total = 0;
        for (OrderDetailResult.OrderList line : lines) {
            total += StringUtils.toDouble(line.getOrders_price()) * StringUtils.toDouble(line.getSelCount());
        }
        // Counts lines, not pieces: two lines of 4 and 3 pieces show 2.
        goodsCountV.setText(String.valueOf(lines.size()));
        priceV.setText(ResourceUtils.formatPrice(total));
        whole_priceV.setText("¥" + ResourceUtils.formatPrice(total));

        maxV.setText("0/" + MAX_REASON);
        editTextV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing 15 characters shows "15/200".
                maxV.setText(s.length() + "/" + MAX_REASON);
            }
        });

        for (RelativeLayout slot : slots) {
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pick starts only while fewer than five pictures are held; with all five
                    // slots filled, a tap does nothing.
                    if (pictures.size() < slots.length) {
                        OrderUpdateFragment.pickPicture(ReOkReturnGoodsFragment.this, REQUEST_PICTURE);
                    }
                }
            });
        }
        imgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pictures.isEmpty()) {
                    pictures.remove(pictures.size() - 1);
                    showPictures();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        showPictures();
        return rootView;
    }

    /** The slots holding pictures show them; the first free slot is the add button; the rest hide. */
    private void showPictures() {
        // With two pictures, slots 0 and 1 show them, slot 2 is visible and empty as the add
        // button, and slots 3 and 4 are gone; with five pictures all slots show images and no add
        // slot remains. Setting null clears the image of a slot whose picture was deleted.
        for (int i = 0; i < slots.length; i++) {
            ImageView pictureV = (ImageView) slots[i].getChildAt(0);
            pictureV.setImageURI(i < pictures.size() ? pictures.get(i) : null);
            slotLayouts[i].setVisibility(i <= pictures.size() ? View.VISIBLE : View.GONE);
        }
        imgV.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are skipped, so pictures grows only with a
        // returned image.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            pictures.add(data.getData());
            showPictures();
        }
    }

    private void submit() {
        // One entry per line, with the line's picked selCount sent as "number".
        List<Map<String, String>> goods = new ArrayList<>();
        for (OrderDetailResult.OrderList line : lines) {
            Map<String, String> item = new HashMap<>();
            item.put("orders_goods_id", line.getOrders_goods_id());
            item.put("goods_id", line.getGoods_id());
            item.put("price_id", line.getPrice_id());
            item.put("number", line.getSelCount());
            goods.add(item);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("skey", AppUtils.skey);
        body.put("orders_num", orderNum);
        body.put(C.ReturnsReason, editTextV.getText().toString());
        body.put("goods", goods);
        // This fragment is both the host and the callback, so the reply arrives in networkSuccess
        // or networkFailure below; the picture list may be empty.
        OrderUpdateFragment.upload(this, this, CODE_SUBMIT, C.ActionRGS, body, pictures);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        String text = result.toString();
        // Success needs a JSON reply whose "code" is "100"; any other reply, including text that
        // is not JSON, takes the else branch.
        if (JsonUtils.isJson(text) && "100".equals(JsonUtils.getValue(text, "code"))) {
            MessageUtils.showToast(getContext(), "提交成功");
            // The new return's id is read from the reply's data under C.ReturnsID; when it is
            // absent, the extra is put as null.
            Object returnsId = JsonUtils.getValue(text, "data", C.ReturnsID);
            Intent intent = new Intent(getActivity(), ReturnGoodsActivity.class);
            intent.putExtra("orderid", returnsId == null ? null : returnsId.toString());
            AppUtils.startActivityWithSlide(intent, getActivity());
            // Finishing the activity drops the filled form from the back stack once the return is
            // opened.
            getActivity().finish();
        } else {
            // Shows the server's message when the reply is JSON and has one, otherwise a generic
            // failure text.
            Object message = JsonUtils.isJson(text) ? JsonUtils.getValue(text, "message") : null;
            MessageUtils.showToast(getContext(), message == null ? "提交失败" : message.toString());
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        // The form keeps what was entered, so it can be submitted again.
        MessageUtils.showToast(getContext(), "提交失败");
    }
}
