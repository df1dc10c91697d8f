/*
 * Sends the typed message for the order id given to the constructor through MListFragment.send,
 * which adds the skey and shows the loading dialog. The reply is screened by
 * MListFragment.refused. On success the trimmed text goes to the host and the page closes with
 * onBackPressed.
 */
package rs.dhb.manager.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaves a message on the order (OrderManager leaveMsgOnOrder). Once sent, the message is handed
 * to the host (setRemark), so the detail page reloads when shown again, and the page closes.
 */
@SuppressLint("ValidFragment")
public class MOrderCommentNewFragment extends DHBFragment implements NetworkCallback {
    private static final int CODE_COMMENT = 1201;

    private String orderId;
    private EditText commentV;

    public MOrderCommentNewFragment(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_comment_new, container, false);
        commentV = (EditText) view.findViewById(R.id.comment_et);
        view.findViewById(R.id.comment_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input, such as only spaces, is stopped here with a toast, and nothing is
                // sent.
                String content = commentV.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    MessageUtils.showToast(getContext(), "请输入留言内容");
                    return;
                }
                Map<String, String> val = new HashMap<>();
                val.put("orders_id", orderId);
                val.put("content", content);
                MListFragment.send(MOrderCommentNewFragment.this, CODE_COMMENT, C.ControllerOM, C.ActionLMOD, val);
            }
        });
        return view;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        // A refusal has already shown the server's message as a toast, so nothing more is done and
        // the page stays open for another try.
        if (MListFragment.refused(getContext(), result)) {
            return;
        }
        // setRemark below reads the field again at reply time and casts the activity, so this page
        // must be hosted by MOrderDetailActivity.
        MessageUtils.showToast(getContext(), "留言成功");
        ((MOrderDetailActivity) getActivity()).setRemark(commentV.getText().toString().trim());
        getActivity().onBackPressed();
    }

    @Override
    public void networkFailure(int code, Object result) {
        MessageUtils.showToast(getContext(), "留言失败");
    }
}
