/*
 * Lets a manager attach one file to an order in steps. Tapping the file row opens the system
 * picker; onActivityResult keeps the chosen Uri and shows its last path segment; the confirm
 * button runs upload. upload reads the whole file into memory, Base64-encodes it and posts it with
 * the order id. The reply is checked with MListFragment.refused before a success toast closes the
 * page. fileUri is the state these steps share, so confirming before a file is picked only shows a
 * prompt.
 */
package rs.dhb.manager.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds an attachment to an order: a file picked on the device is sent, Base64-encoded, with
 * OrderManager uploadAttachment; then the page closes.
 */
public class MOrderUpdateFragment extends DHBFragment implements View.OnClickListener, NetworkCallback {
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private static final int PICK_FILE = 1;
    private static final int CODE_UPLOAD = 602;

    private TextView fileV;
    private Uri fileUri;

    /** count: the attachments the order has already. */
    public static MOrderUpdateFragment newInstance(int count, String orderId) {
        MOrderUpdateFragment fragment = new MOrderUpdateFragment();
        Bundle b = new Bundle();
        // Used only in the header text; upload does not send it.
        b.putInt("count", count);
        b.putString("orderId", orderId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_order_update, container, false);
        ((TextView) view.findViewById(R.id.update_info)).setText("已有附件 " + getArguments().getInt("count") + " 个");
        fileV = (TextView) view.findViewById(R.id.update_file);
        fileV.setOnClickListener(this);
        view.findViewById(R.id.update_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_file) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, PICK_FILE);
        } else if (fileUri == null) {
            MessageUtils.showToast(getContext(), "请选择文件");
        } else {
            upload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, keeps the earlier choice.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            // The same segment is sent as file_name in upload.
            fileV.setText(fileUri.getLastPathSegment());
        }
    }

    private void upload() {
        String content;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(fileUri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 8 KB chunks until read stops returning data, so the whole file is held in
            // memory before encoding.
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON value; each 3
            // input bytes become 4 characters.
            content = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            MessageUtils.showToast(getContext(), "文件读取失败");
            return;
        }
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.managerSkey);
        val.put("orders_id", getArguments().getString("orderId"));
        val.put("file_name", fileUri.getLastPathSegment());
        val.put("file", content);
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerOM);
        params.put("a", C.ActionUploadAttachment);
        params.put("val", JsonUtils.toJson(val));
        LoadingDialog.show(getContext(), "上传中...");
        HttpHelper.request(this, C.BaseUrl, CODE_UPLOAD, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        // When refused flags the reply, the page stays open and no success toast is shown.
        if (MListFragment.refused(getContext(), result)) {
            return;
        }
        MessageUtils.showToast(getContext(), "上传成功");
        // The page closes only after an accepted reply.
        getActivity().onBackPressed();
    }

    @Override
    public void networkFailure(int code, Object result) {
        // fileUri is kept, so pressing confirm again retries the same file.
        MessageUtils.showToast(getContext(), "上传失败");
    }
}
