/*
 * Base for the me-tab list screens. A subclass passes its title, DingHuo action and request code
 * to the constructor. onCreate sends that request with an empty val map. networkSuccess then hands
 * the reply text to the subclass's rows method and builds a TwoLineAdapter from the result. The
 * list's empty view is tv_empty, shown while the list has no rows.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.RequestActivity;
import com.rs.dhb.base.adapter.TwoLineAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A me-tab list (activity_me_list): the title, and two-line rows from one DingHuo action of the
 * buyer; the empty note when there are none.
 */
public abstract class MeListActivity extends RequestActivity {

    private final String title;
    private final String action;
    private final int code;
    private ListView listV;

    /** title: the screen's; action and code: the request the rows come from. */
    protected MeListActivity(String title, String action, int code) {
        this.title = title;
        this.action = action;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        listV = (ListView) findViewById(R.id.lv);
        listV.setEmptyView(findViewById(R.id.tv_empty));
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sent once per onCreate, with no parameters. The list is not reloaded on resume.
        request(code, action, new HashMap<String, String>());
    }

    /** The rows of the reply, each {line, line below}. */
    protected abstract List<String[]> rows(String response);

    @Override
    public void networkSuccess(int requestCode, Object response) {
        // A new adapter is set on every reply instead of an old one being updated.
        listV.setAdapter(new TwoLineAdapter(this, rows(response.toString())));
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
    }
}
