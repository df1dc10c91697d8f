/*
 * Lets the user pick an order search term and hands it back to the calling activity as the search
 * extra with RESULT_OK. Earlier terms are read from the ods_history table through the shared
 * RSungDBHelper database and listed newest first; tapping one returns it without saving. Typing a
 * term and pressing the search text or the keyboard search key checks it, saves it to the history,
 * then returns it.
 */
package com.rs.dhb.order.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.HistoryAdapter;
import com.rsung.dhbplugin.date.DateUtils;
import com.rsung.dhbplugin.db.RSungDBHelper;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchActivity extends DHBActivity {

    @BindView(R.id.search_order_back)
    ImageButton backBtn;
    @BindView(R.id.order_search_lv)
    ListView history_lv;
    @BindView(R.id.order_search_no_info)
    TextView no_history;
    @BindView(R.id.search_order_right)
    TextView search;
    @BindView(R.id.search_order_sch)
    ClearEditText et;


    /**
     * Read once in initViews; the list shown is not refreshed while the screen is open.
     */
    private List<String> historyList;

    private final static String TAG = "OrderSearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        historyList = loadSearchHistory();

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty history shows the no-history text in place of the list.
        if (historyList == null || historyList.size() == 0) {

            no_history.setVisibility(View.VISIBLE);
            history_lv.setVisibility(View.GONE);

        } else {
            no_history.setVisibility(View.GONE);
            history_lv.setVisibility(View.VISIBLE);
            history_lv.setAdapter(new HistoryAdapter(this, historyList));
        }

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is rejected; a term of spaces passes and is saved.
                if (et.getText() == null
                        || et.getText().toString().equals("")) {
                    MessageUtils.showToast(
                            OrderSearchActivity.this, "请输入有效数据!");
                } else {
                    // Saved before finishing so the term is listed the next time the screen opens.
                    saveSearchHistory();

                    Intent intent = new Intent();
                    intent.putExtra("search", et.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        history_lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("search", parent.getItemAtPosition(position)
                        .toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        et.setTextColor(Color.parseColor("#333333"));

        et.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard search key reuses the button's click handler, so the same check and
                // save apply; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search.performClick();
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared helper database when this screen is destroyed.
        RSungDBHelper.closeDatabase();
    }

    /**
     * Repeats the empty check, so an empty field writes nothing. A term equal, case sensitive, to
     * a stored one is not inserted again, and the stored row keeps its _id, so it does not move to
     * the top of the newest-first list.
     */
    private void saveSearchHistory() {
        if (et.getText() == null || et.getText().toString().equals("")) {

        } else {
            RSungDBHelper helper = RSungDBHelper.getInstance(this);
            ContentValues values = new ContentValues();
            values.put("s_content", et.getText().toString());
            // Timestamp in yyyyMMddHHmmss form, stored with the term.
            values.put("s_time", DateUtils.format("yyyyMMddHHmmss"));

            SQLiteDatabase db = helper.getDatabase();
            // keep only the 10 newest entries
            db.execSQL("delete from ods_history where _id not in (select _id from ods_history order by _id desc limit 10)");
            // Pruning runs before the insert: with 10 rows stored, a new term leaves 11 until the
            // next save trims them.
            List<String> contents = new ArrayList<String>();
            Cursor c = db.query("ods_history",
                    new String[]{"s_content"}, null, null, null, null, null,
                    null);

            while (c.moveToNext()) {
                contents.add(c.getString(0));
            }
            c.close();

            boolean same = false;
            for (String item : contents) {
                if (item.equals(et.getText().toString())) {
                    same = true;
                    break;
                }
            }
            if (same) {

            } else {
                db.insert("ods_history", null, values);
            }
        }
    }

    private List<String> loadSearchHistory() {
        List<String> result = new ArrayList<String>();

        RSungDBHelper helper = RSungDBHelper.getInstance(this);
        SQLiteDatabase db = helper.getDatabase();
        // Highest _id first gives newest first; column index 1 of select * is read as the term, so
        // the list depends on the table's column order.
        Cursor c = db.rawQuery("select * from ods_history order by _id desc", null);

        if (c != null) {
            while (c.moveToNext()) {
                result.add(c.getString(1));
            }
        }

        c.close();
        return result;
    }

}
