/*
 * Returns a typed code to the caller, or no result when the user goes back.
 */
package com.rs.dhb.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rsung.dhbplugin.text.StringUtils;

/**
 * Reads a code for the caller: there is no camera scanner here, so the code's content is typed.
 * It goes back with RESULT_OK in the bundle "ewm" under "erweima", as a scanner hands it.
 */
public class ScanActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        final EditText codeV = (EditText) findViewById(R.id.et_scan_code);
        findViewById(R.id.form_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
                finish();
            }
        });
        findViewById(R.id.btn_scan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding blanks are trimmed. An empty or all-blank entry keeps the screen
                // open and sets no result.
                String code = codeV.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    return;
                }
                // The code is nested in a Bundle stored under "ewm" rather than put straight into
                // the intent. Callers therefore read it as
                // getBundleExtra("ewm").getString("erweima").
                Bundle ewm = new Bundle();
                ewm.putString("erweima", code);
                Intent data = new Intent();
                data.putExtra("ewm", ewm);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
