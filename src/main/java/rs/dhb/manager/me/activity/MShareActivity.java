/*
 * Hosts a share dialog over a translucent screen. onCreate reads a string map from the share_map
 * extra and an isShareGoods flag, then shows ShareDialog with a slide-in-from-bottom animation.
 * layoutClicked dismisses the dialog if one exists and closes the screen. Without share_map no
 * dialog is shown, and only the layout remains until it is tapped.
 */
package rs.dhb.manager.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.view.ShareDialog;

import java.util.Map;

public class MShareActivity extends DHBActivity {

    @BindView(R.id.company_info_title)
    TextView titleV;

    private ShareDialog shareDialog;
    private boolean isShareGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the translucent theme applies to the
        // inflated layout.
        setTheme(android.R.style.Theme_Translucent);
        setContentView(R.layout.activity_m_share);

        Map<String, String> shareMap = (Map<String, String>) getIntent().getSerializableExtra("share_map");
        isShareGoods = getIntent().getBooleanExtra("isShareGoods", false);
        if(shareMap!=null){
            showShareDialog(shareMap);
        }
    }


    /**
     * Closes the screen whether or not a dialog was created; the null check covers the case where
     * share_map was absent.
     */
    public void layoutClicked(View v){
        if(shareDialog != null){
            shareDialog.dismiss();
        }
        finish();
    }


    private void showShareDialog(Map<String , String> shareMap){
        shareDialog = new ShareDialog(this, R.style.Translucent_NoTitle, this, shareMap);
        // isShareGoods is read in onCreate before this method runs, so the mode is already known
        // here.
        shareDialog.setCopyLinkMode(isShareGoods);
        shareDialog.setWindowAnim(R.anim.abc_slide_in_bottom);
        shareDialog.show();
    }

}
