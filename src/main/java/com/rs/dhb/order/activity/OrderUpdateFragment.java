/*
 * Lets the buyer pick one picture, name it and upload it as an order attachment, then go back to
 * the list. The picker result is kept in picture; submit checks it and hands a one-item list to
 * upload. upload builds a multipart form, reads each picture into memory and posts it.
 * networkSuccess, on a code of 100, reloads any OrderExtraFileFragment in the same fragment
 * manager and then sends a back key. pickPicture and upload are static with package access and
 * take the fragment and callback as arguments.
 */
package com.rs.dhb.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 新增附件: picks a picture and uploads it as an attachment of the order (DingHuo/uploadAttachment,
 * arguments "count", the attachments the order has, and "orders_id"). Back to the list after.
 */
public class OrderUpdateFragment extends DHBFragment implements NetworkCallback {

    /**
     * Picker request code, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int CODE_UPLOAD = 508;

    private ImageView pictureV;
    private EditText nameV;
    /**
     * Null until a picture is chosen; submit refuses to send without one.
     */
    private Uri picture;

    public static OrderUpdateFragment newInstance(int count, String ordersId) {
        OrderUpdateFragment fragment = new OrderUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putString("orders_id", ordersId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fgm_order_update, container, false);
        pictureV = (ImageView) rootView.findViewById(R.id.update_picture);
        nameV = (EditText) rootView.findViewById(R.id.update_name);
        // The default name is the next number after the existing attachments, e.g. a count of 2
        // gives 附件3.
        nameV.setText("附件" + (getArguments().getInt("count") + 1));
        pictureV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture(OrderUpdateFragment.this, REQUEST_PICTURE);
            }
        });
        rootView.findViewById(R.id.update_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    static void pickPicture(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content Uri, keeps the previous picture.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            picture = data.getData();
            pictureV.setImageURI(picture);
        }
    }

    private void submit() {
        if (picture == null) {
            MessageUtils.showToast(getContext(), "请选择图片");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("skey", AppUtils.skey);
        body.put("orders_id", getArguments().getString("orders_id"));
        // The name is sent as typed and may be empty.
        body.put("file_name", nameV.getText().toString());
        // upload takes a list; here it always holds exactly the chosen picture.
        upload(this, this, CODE_UPLOAD, C.ActionUploadAttachment, body, java.util.Collections.singletonList(picture));
    }

    /**
     * Posts c=DingHuo, a=action and val (the body as JSON) with the pictures as parts file1,
     * file2, ...; the reply reaches callback on the main thread while owner is added.
     */
    static void upload(final Fragment owner, final NetworkCallback callback, final int code, String action,
            Map<String, ?> body, List<Uri> pictures) {
        // The dialog is shown before the pictures are read, and both the read-failure path and
        // reply dismiss it.
        LoadingDialog.show(owner.getContext(), "提交中...");
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(C.Controller, C.ControllerDH)
                .addFormDataPart(C.Action, action)
                .addFormDataPart(C.Value, JsonUtils.toJson(body));
        try {
            // Parts are numbered from 1: the first picture is file1 named file1.jpg, the second
            // file2.jpg, whatever their real type.
            for (int i = 0; i < pictures.size(); i++) {
                // Each picture is read fully into memory through the content resolver before the
                // request is built.
                byte[] bytes = read(owner.getContext().getContentResolver().openInputStream(pictures.get(i)));
                form.addFormDataPart("file" + (i + 1), "file" + (i + 1) + ".jpg",
                        RequestBody.create(MediaType.parse("image/*"), bytes));
            }
        } catch (IOException e) {
            // One unreadable picture aborts the whole upload. The failure goes straight to
            // callback on the calling thread, without the isAdded check replies get.
            LoadingDialog.dismiss();
            callback.networkFailure(code, e.getMessage());
            return;
        }
        Request request = new Request.Builder().url(C.BaseUrl).post(form.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status passes the body text itself to networkFailure, not the
                    // status line.
                    reply(response.isSuccessful(), response.body().string());
                } finally {
                    response.close();
                }
            }

            private void reply(final boolean ok, final String text) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        // A fragment removed during the upload drops the reply, but the dialog is
                        // closed first either way.
                        if (!owner.isAdded()) {
                            return;
                        }
                        if (ok) {
                            callback.networkSuccess(code, text);
                        } else {
                            callback.networkFailure(code, text);
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        // openInputStream can give null; that becomes an IOException so it takes the same failure
        // path.
        if (in == null) {
            throw new IOException("no picture");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1; the stream is closed in finally even
            // when a read throws.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void networkSuccess(int code, Object result) {
        String text = result.toString();
        // Success needs a JSON reply whose code value equals the string "100"; anything else gets
        // the error toast.
        if (JsonUtils.isJson(text) && "100".equals(JsonUtils.getValue(text, "code"))) {
            MessageUtils.showToast(getContext(), "提交成功");
            // Every attachment list in this fragment manager reloads before the page is left, so
            // it shows the new file.
            for (Fragment f : getFragmentManager().getFragments()) {
                if (f instanceof OrderExtraFileFragment) {
                    ((OrderExtraFileFragment) f).loadFiles();
                }
            }
            // A synthetic back key-up leaves the page through the activity's own back handling.
            getActivity().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            // The server's message is shown when present; a non-JSON reply, or one without a
            // message, shows the generic failure text.
            Object message = JsonUtils.isJson(text) ? JsonUtils.getValue(text, "message") : null;
            MessageUtils.showToast(getContext(), message == null ? "提交失败" : message.toString());
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        // Transport errors, non-2xx replies and unreadable pictures all end here with the same
        // text.
        MessageUtils.showToast(getContext(), "提交失败");
    }
}
