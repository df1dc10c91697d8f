/*
 * Base for the order detail pages. onCreateView inflates the shared list layout, routes row taps
 * to onRowClick and the bottom button to onButtonClick, then calls start() so subclasses can fill
 * the page. Requests go out through send, which adds the manager skey, wraps val as JSON and shows
 * a loading dialog. Replies come back to networkSuccess, which screens out refusals before passing
 * the rest to onReply. Other pages are opened through host() and its networkListener.
 */
package rs.dhb.manager.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.TwoLineAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of the order detail screen (MOrderDetailActivity) that shows rows of a title and a value
 * (layout fgm_m_list): an optional head line, the rows, "暂无数据" when there are none, and an
 * optional button at the bottom. Subclasses load in start() and answer taps in onRowClick.
 */
public abstract class MListFragment extends DHBFragment implements NetworkCallback {
    protected TextView headV;
    protected ListView listV;
    protected TextView emptyV;
    protected TextView btnV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_list, container, false);
        headV = (TextView) view.findViewById(R.id.m_list_head);
        listV = (ListView) view.findViewById(R.id.m_list);
        emptyV = (TextView) view.findViewById(R.id.m_list_empty);
        btnV = (TextView) view.findViewById(R.id.m_list_btn);
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onRowClick(position);
            }
        });
        btnV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        // start() runs before the view is returned, so it must not rely on the view being
        // attached. It can already use headV, listV, emptyV and btnV because they are bound above.
        start();
        return view;
    }

    /** Fills the page once its views exist. */
    protected abstract void start();

    protected void onRowClick(int position) {
    }

    protected void onButtonClick() {
    }

    protected void showHead(String text) {
        headV.setText(text);
        headV.setVisibility(View.VISIBLE);
    }

    protected void showButton(String text) {
        btnV.setText(text);
        btnV.setVisibility(View.VISIBLE);
    }

    /** Each row is {title, value}. */
    protected void showRows(List<String[]> rows) {
        listV.setAdapter(new TwoLineAdapter(getContext(), rows));
        // An empty list hides the ListView and shows emptyV instead, so exactly one of the two is
        // visible after each call.
        listV.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        emptyV.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Posts c and a with val (the manager's skey added) and reports back under code. */
    protected void request(int code, String c, String a, Map<String, String> val) {
        send(this, code, c, a, val);
    }

    /** The same for another page of the detail screen. */
    static <P extends Fragment & NetworkCallback> void send(P page, int code, String c, String a, Map<String, String> val) {
        // val is changed in place, so the caller's map gains the skey entry.
        val.put("skey", AppUtils.managerSkey);
        Map<String, String> params = new HashMap<>();
        params.put("c", c);
        params.put("a", a);
        // The request carries three top-level params: c, a, and the whole val map serialized as
        // one JSON string.
        params.put("val", JsonUtils.toJson(val));
        LoadingDialog.show(page.getContext(), "");
        // page also serves as the callback, so the reply reaches its networkSuccess or
        // networkFailure under the same code.
        HttpHelper.request(page, C.BaseUrl, code, params);
    }

    protected MOrderDetailActivity host() {
        return (MOrderDetailActivity) getActivity();
    }

    /** Opens the detail screen's page of the given type with its argument. */
    protected void open(int type, Object arg) {
        // The page type goes to the host's listener as the first argument with 0 as the second,
        // and arg is passed on as is.
        host().networkListener.onEvent(type, 0, arg);
    }

    /** A reply the server refused (code other than "100") shows its message and counts as a failure. */
    @Override
    public final void networkSuccess(int code, Object result) {
        // Final so every subclass gets the same screening. A refused reply is shown as a toast and
        // then handled like a network failure.
        if (refused(getContext(), result)) {
            networkFailure(code, result);
        } else {
            onReply(code, result);
        }
    }

    /** A successful reply to the request sent under code. */
    protected void onReply(int code, Object result) {
    }

    /** A reply that is not a success: its message (refusal) is shown; true then. */
    static boolean refused(Context context, Object result) {
        String refusal = refusal(result);
        if (refusal != null) {
            MessageUtils.showToast(context, refusal);
        }
        return refusal != null;
    }

    /** The server's message when the reply is not a success (code "100"), else null. */
    static String refusal(Object result) {
        // A reply that is not JSON counts as refused, with the fixed text "加载失败". A JSON reply
        // with code "100" is the only success; any other code yields its message, or "加载失败" when
        // it has none.
        if (!JsonUtils.isJson(result.toString())) {
            return "加载失败";
        }
        if ("100".equals(JsonUtils.getValue(result.toString(), "code"))) {
            return null;
        }
        Object message = JsonUtils.getValue(result.toString(), "message");
        return message == null ? "加载失败" : message.toString();
    }

    @Override
    public void networkFailure(int code, Object result) {
        // Replaces the list with the empty text set to "加载失败". Subclasses that override only
        // onReply still end here on a refusal.
        emptyV.setText("加载失败");
        listV.setVisibility(View.GONE);
        emptyV.setVisibility(View.VISIBLE);
    }

    /**
     * Null becomes an empty string, so rows and concatenations never show "null".
     */
    static String text(String s) {
        return s == null ? "" : s;
    }
}
