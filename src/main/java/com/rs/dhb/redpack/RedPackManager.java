/*
 * Single shared instance that shows red-pack outcomes, one AlertDialog at a time. Both show
 * methods build a dialog with a single dismissing button and hand it to show, which closes any
 * dialog still open before showing the new one. release closes the current dialog and drops the
 * reference to it.
 */
package com.rs.dhb.redpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * Shows the outcome of a red pack claim: a received red pack, or the request to follow the
 * WeChat account first. One dialog at a time; release closes it.
 */
public class RedPackManager {

    private static RedPackManager instance;
    private Dialog dialog;

    /**
     * synchronized so that two threads cannot create two instances; the dialogs themselves still
     * have to be shown on the UI thread.
     */
    public static synchronized RedPackManager getInstance() {
        if (instance == null) {
            instance = new RedPackManager();
        }
        return instance;
    }

    public void showFollowDialog(Activity activity) {
        show(new AlertDialog.Builder(activity)
                .setTitle("领取红包")
                .setMessage("请先关注微信公众号，再领取红包")
                .setPositiveButton("知道了", null)
                .create());
    }

    /** anchor is the view the red pack is shown for; orderNumberRule the rule text, if any. */
    public void showRedPack(View anchor, Activity activity, String nickname, String orderNumberRule) {
        // For example, nickname "A" with rule "R" gives "红包已发放到A", a line break, then "R"; a null
        // rule leaves out the second line.
        String message = "红包已发放到" + nickname;
        if (orderNumberRule != null) {
            message = message + "\n" + orderNumberRule;
        }
        show(new AlertDialog.Builder(activity)
                .setTitle("恭喜获得红包")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create());
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog was already closed, so the old dialog is
        // not kept.
        dialog = null;
    }

    private void show(Dialog newDialog) {
        // Closing the previous dialog first keeps at most one on screen.
        release();
        dialog = newDialog;
        dialog.show();
    }
}
