/*
 * Drives MCustomChooseActivity: customers are searched in the local BaseClient table through
 * Sugar, twenty rows at a time, while areas are fetched over the network. loadCustomers builds a
 * WHERE clause from the keyword and the chosen area and reads the page at offset page*20. It
 * appends that page to customers and reports the whole list, whether all rows are loaded, and
 * whether the list is empty. chooseArea asks for one level of areas and shows them in a dialog.
 * Picking an area with children asks for the next level; picking a leaf sets areaId, resets paging
 * and repeats the last keyword search.
 */
package rs.dhb.manager.order.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.orm.SugarRecord;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import data.dhb.db.BaseClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rs.dhb.manager.adapter.MMutilChoiseAdapter;
import rs.dhb.manager.custom.model.MCustomScreenningResult;
import rs.dhb.manager.order.activity.MCustomChooseActivity;

/**
 * Pages through the synced customers (local BaseClient rows) whose name, contact or mobile holds
 * the keyword, in the area chosen if one is. Every page is appended to one list, which is handed to
 * the view each time. The areas come from the customer screening (ClientManager clientScreening),
 * one level at a time.
 */
public class CustomerPresenter implements NetworkCallback {
    /**
     * Task id passed to the view's onSuccess and onFailure for customer loads.
     */
    public static final int TASK_LOAD = 1;
    private static final int PAGE_SIZE = 20;
    private static final int CODE_AREAS = 1103;

    private final MCustomChooseActivity view;
    /**
     * One list for all pages; the same instance goes to onSuccess each time, so the view sees rows
     * appended, and resetPage empties it.
     */
    private final List<BaseClient> customers = new ArrayList<>();
    /**
     * Zero-based index of the next page to read.
     */
    private int page;
    /**
     * The last keyword searched, reused when an area choice reloads.
     */
    private String keyword;
    /**
     * Null until a leaf area is picked; after that every search also filters on AREAID.
     */
    private String areaId;
    /**
     * Level of the areas shown now; the dialog adapter gets it, and a pick with children asks for
     * level + 1.
     */
    private int areaLevel;

    /**
     * Built by the injector with the activity it serves; that activity is also the Context for the
     * dialogs, toasts and requests.
     */
    @Inject
    public CustomerPresenter(MCustomChooseActivity view) {
        this.view = view;
    }

    /** The next page for the keyword (null or empty: all customers). */
    public void loadCustomers(String keyword) {
        this.keyword = keyword;
        List<String> args = new ArrayList<>();
        String where = null;
        if (!StringUtils.isEmpty(keyword)) {
            // The same pattern is bound to all three columns, e.g. keyword "li" matches any name,
            // contact or mobile containing "li".
            String like = "%" + keyword + "%";
            // Sugar drops the underscore of a field's name in its column: client_name is CLIENTNAME.
            where = "(CLIENTNAME LIKE ? OR CONTACT LIKE ? OR MOBILE LIKE ?)";
            args.add(like);
            args.add(like);
            args.add(like);
        }
        // Without a keyword the area condition stands alone; with both, they are joined by AND,
        // and args follow the order of the placeholders.
        if (areaId != null) {
            where = (where == null ? "" : where + " AND ") + "AREAID = ?";
            args.add(areaId);
        }
        List<BaseClient> rows;
        try {
            // SQLite LIMIT offset,count: page 0 gives "0,20" and page 2 gives "40,20".
            String limit = (page * PAGE_SIZE) + "," + PAGE_SIZE;
            // With no conditions, both the where clause and the args are null, so all rows are
            // read; ordering by ID keeps pages from overlapping between calls.
            rows = SugarRecord.find(BaseClient.class, where, args.isEmpty() ? null : args.toArray(new String[0]),
                    null, "ID", limit);
        } catch (RuntimeException e) {
            // On a query error nothing changes: page is not advanced and the list keeps its rows,
            // so the next call reads the same page.
            view.onFailure(TASK_LOAD, e.getMessage());
            return;
        }
        // Advanced only after a successful read.
        page++;
        customers.addAll(rows);
        // A short page marks the end: with 20 rows and then 7, the page of 7 sets all loaded. A
        // total that is an exact multiple of 20 needs one more, empty read to reach the end.
        view.setAllLoaded(rows.size() < PAGE_SIZE);
        view.onSuccess(TASK_LOAD, customers);
        // The empty state reflects the whole list, not just this page.
        view.showEmptyState(customers.isEmpty());
    }

    /** Starts over from the first page. */
    public void resetPage() {
        // Call this before loadCustomers with a new keyword; otherwise the new rows are appended
        // after the old ones, read at a later offset.
        page = 0;
        customers.clear();
    }

    /** The areas under parentId (null: the top ones), shown at the level given, to choose one from. */
    public void chooseArea(String parentId, int level) {
        // Stored for the dialog built when the reply arrives.
        areaLevel = level;
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.managerSkey);
        // parentId is sent as area_id, with null for the top level.
        val.put("area_id", parentId);
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerCM);
        params.put("a", C.ActionClientScreening);
        params.put("val", JsonUtils.toJson(val));
        LoadingDialog.show(view, "");
        // The reply comes to networkSuccess; this is the only request code here, so the reply is
        // not checked against it.
        HttpHelper.request(view, this, C.BaseUrl, CODE_AREAS, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        AreaReply reply = JsonUtils.fromJson(result.toString(), AreaReply.class);
        // A reply that can't be parsed, or one without data, is treated as a failure and shows the
        // same toast.
        if (reply == null || reply.data == null) {
            networkFailure(code, result);
            return;
        }
        final List<MCustomScreenningResult.MSArea1> areas = reply.data;
        new AlertDialog.Builder(view).setTitle("选择地区")
                .setAdapter(new MMutilChoiseAdapter(view, areas, areaLevel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MCustomScreenningResult.MSArea1 area = areas.get(which);
                        // An area with children opens another dialog one level down, e.g. a pick
                        // at level 1 shows level 2; only a leaf is applied to the search.
                        if (area.isChild()) {
                            chooseArea(area.getArea_id(), areaLevel + 1);
                        } else {
                            // A leaf replaces any earlier area, restarts paging and reruns the
                            // last keyword within that area.
                            areaId = area.getArea_id();
                            resetPage();
                            loadCustomers(keyword);
                        }
                    }
                }).show();
    }

    @Override
    public void networkFailure(int code, Object result) {
        MessageUtils.showToast(view, "地区加载失败");
    }

    /**
     * Only data is read from the area reply.
     */
    private static class AreaReply {
        List<MCustomScreenningResult.MSArea1> data;
    }
}
