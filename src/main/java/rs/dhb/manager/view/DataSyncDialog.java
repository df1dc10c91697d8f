/*
 * Chains the two sync steps through the network callbacks: the goods reply's success starts the
 * client request, and the client reply replaces every local BaseClient row. The stored time is the
 * current time in milliseconds. The OK button is disabled while a request is out and enabled again
 * on completion or failure; a failure stops the chain, so later steps are left unsynced.
 */
package rs.dhb.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.PrefUtils;

import data.dhb.db.BaseClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Syncs the manager's base data as soon as it shows: the goods (SynManager synBaseGoods), then the
 * customers (SynManager synBaseClient, stored as the local BaseClient rows). Each step that the
 * server answers with code "100" records its time under the pref named after its action, which
 * the order screens check. The callback, when given, hears (1, null) once all steps succeeded.
 */
public class DataSyncDialog extends Dialog implements NetworkCallback, View.OnClickListener {
    /**
     * Request codes that tell networkSuccess which step answered.
     */
    private static final int SYNC_GOODS = 1101;
    private static final int SYNC_CLIENT = 1102;

    private ActionCallback callback;
    private String title;
    private Drawable icon;
    private TextView msgV;
    private TextView okV;

    public DataSyncDialog(Context context, int theme, ActionCallback callback, String title, Drawable icon) {
        super(context, theme);
        this.callback = callback;
        this.title = title;
        this.icon = icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m_data_sync);
        // Touches outside the dialog do not close it, so the OK button is the way out.
        setCanceledOnTouchOutside(false);
        ((ImageView) findViewById(R.id.sync_icon)).setImageDrawable(icon);
        ((TextView) findViewById(R.id.sync_title)).setText(title);
        msgV = (TextView) findViewById(R.id.sync_msg);
        okV = (TextView) findViewById(R.id.sync_ok);
        okV.setOnClickListener(this);
        // The chain starts at once and has no retry; after a failure only the OK button is left.
        sync(SYNC_GOODS, C.ActionSBG, "正在同步商品...");
    }

    private void sync(int code, String action, String msg) {
        msgV.setText(msg);
        // The button is disabled while a step is in flight, so it cannot close the dialog midway.
        okV.setEnabled(false);
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.managerSkey);
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerSYM);
        params.put("a", action);
        params.put("val", JsonUtils.toJson(val));
        HttpHelper.request(this, C.BaseUrl, code, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        SyncReply reply = JsonUtils.fromJson(result.toString(), SyncReply.class);
        // A reply that cannot be parsed, or that has any code other than "100", goes to the
        // failure path and ends the chain.
        if (reply == null || !"100".equals(reply.code)) {
            networkFailure(code, result);
            return;
        }
        String time = String.valueOf(System.currentTimeMillis());
        if (code == SYNC_GOODS) {
            PrefUtils.putString(getContext(), C.ActionSBG, time);
            sync(SYNC_CLIENT, C.ActionSBCT, "正在同步客户...");
        } else {
            ClientReply clients = JsonUtils.fromJson(result.toString(), ClientReply.class);
            // All local clients are deleted before the new ones are saved, so a reply without data
            // leaves the table empty.
            SugarRecord.deleteAll(BaseClient.class);
            if (clients.data != null) {
                SugarRecord.saveInTx(clients.data);
            }
            PrefUtils.putString(getContext(), C.ActionSBCT, time);
            msgV.setText("同步完成");
            okV.setEnabled(true);
            if (callback != null) {
                // The callback is reached only after both steps succeed; the failure path never
                // calls it.
                callback.callBack(1, null);
            }
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        msgV.setText("同步失败，请稍后重试");
        okV.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private static class SyncReply {
        String code;
    }

    private static class ClientReply {
        List<BaseClient> data;
    }
}
