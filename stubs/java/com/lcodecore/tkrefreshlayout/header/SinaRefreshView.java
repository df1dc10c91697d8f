/* Working replacement for the lcodecore TwinklingRefreshLayout library (not served): the pull
 * header, a line of text at its bottom telling the pull's state. */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SinaRefreshView extends FrameLayout {

    private final TextView stateText;

    public SinaRefreshView(Context context) {
        super(context);
        stateText = new TextView(context);
        addView(stateText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    /** fraction: pulled distance over the height at which a release refreshes. */
    public void onPullingDown(float fraction) {
        stateText.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    public void startAnim() {
        stateText.setText("正在刷新…");
    }

    public void reset() {
        stateText.setText("");
    }
}
