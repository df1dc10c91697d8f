package rs.dhb.manager.order.presenter;

import com.orm.SugarRecord;
import com.rsung.dhbplugin.text.StringUtils;

import data.dhb.db.BaseClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rs.dhb.manager.order.activity.MCustomChooseActivity;

/**
 * Pages through the synced customers (local BaseClient rows) whose name, contact or mobile holds
 * the keyword. Every page is appended to one list, which is handed to the view each time.
 */
public class CustomerPresenter {
    public static final int TASK_LOAD = 1;
    private static final int PAGE_SIZE = 20;

    private final MCustomChooseActivity view;
    private final List<BaseClient> customers = new ArrayList<>();
    private int page;

    @Inject
    public CustomerPresenter(MCustomChooseActivity view) {
        this.view = view;
    }

    /** The next page for the keyword (null or empty: all customers). */
    public void loadCustomers(String keyword) {
        List<BaseClient> rows;
        try {
            String limit = (page * PAGE_SIZE) + "," + PAGE_SIZE;
            if (StringUtils.isEmpty(keyword)) {
                rows = SugarRecord.find(BaseClient.class, null, null, null, "ID", limit);
            } else {
                String like = "%" + keyword + "%";
                rows = SugarRecord.find(BaseClient.class, "CLIENT_NAME LIKE ? OR CONTACT LIKE ? OR MOBILE LIKE ?",
                        new String[]{like, like, like}, null, "ID", limit);
            }
        } catch (RuntimeException e) {
            view.onFailure(TASK_LOAD, e.getMessage());
            return;
        }
        page++;
        customers.addAll(rows);
        view.setAllLoaded(rows.size() < PAGE_SIZE);
        view.onSuccess(TASK_LOAD, customers);
        view.showEmptyState(customers.isEmpty());
    }

    /** Starts over from the first page. */
    public void resetPage() {
        page = 0;
        customers.clear();
    }
}
