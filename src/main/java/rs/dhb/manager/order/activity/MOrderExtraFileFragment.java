/*
 * start shows the button only when the isReturn argument is false, then requests the list. onReply
 * replaces files, which row taps index into. The button passes the current file count and the
 * order id as a two-element string array.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.order.model.MAttachmentResult;

/**
 * An order's attachments (OrderManager getOrderAttachment). A file opens in the viewer page (type
 * 910); the button opens the upload page (type 909). As on the buyer's OrderExtraFileFragment, the
 * flag marks a return, whose attachments are only listed; the detail screen passes false.
 */
public class MOrderExtraFileFragment extends MListFragment {
    private static final int CODE_FILES = 601;

    private List<MAttachmentResult.Attachment> files = new ArrayList<>();

    public static MOrderExtraFileFragment newInstance(String orderId, boolean isReturn) {
        MOrderExtraFileFragment fragment = new MOrderExtraFileFragment();
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putBoolean("isReturn", isReturn);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        if (!getArguments().getBoolean("isReturn")) {
            showButton("新增附件");
        }
        Map<String, String> val = new HashMap<>();
        val.put("orders_id", getArguments().getString("orderId"));
        request(CODE_FILES, C.ControllerOM, C.ActionGOACT, val);
    }

    @Override
    protected void onReply(int code, Object result) {
        MAttachmentResult reply = JsonUtils.fromJson(result.toString(), MAttachmentResult.class);
        // An unparsable reply, or one without data, leaves files empty, so the page shows the
        // empty text and the button passes "0".
        files = reply == null || reply.getData() == null ? new ArrayList<MAttachmentResult.Attachment>() : reply.getData();
        List<String[]> rows = new ArrayList<>();
        for (MAttachmentResult.Attachment file : files) {
            rows.add(new String[]{text(file.getFile_name()), "查看"});
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // position indexes files, which onReply set together with the rows.
        open(910, files.get(position).getFile_url());
    }

    @Override
    protected void onButtonClick() {
        // The count comes from the last reply and is 0 before any reply, giving for example {"0",
        // orderId}.
        open(909, new String[]{String.valueOf(files.size()), getArguments().getString("orderId")});
    }
}
