/*
 * Reads one search text and either returns it to the caller or opens the goods list with it. The
 * search button and the keyboard's done action both go through search(). search() ignores blank
 * input and finishes the screen after acting. getCallingActivity() decides which of the two ways
 * is taken.
 */
package com.rs.dhb.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rsung.dhbplugin.text.StringUtils;

/**
 * Takes a search text. Started for a result, it hands the text back in "search"; otherwise it
 * opens the goods list for it.
 */
public class SearchActivity extends DHBActivity {

    private EditText searchV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchV = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.form_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action searches; returning false for any other action leaves it to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // The text is trimmed first, so input of only spaces counts as empty and the screen stays
        // open.
        String text = searchV.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // getCallingActivity() is non-null only when this screen was started for a result, so the
        // caller gets the text back as RESULT_OK instead of a new screen.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("search", text);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, GoodsListActivity.class);
            intent.putExtra("search", text);
            startActivity(intent);
        }
        // The screen finishes on both paths, so the text is either returned or handed on, never
        // both.
        finish();
    }
}
