/*
 * Every query goes through Sugar ORM on SimpleCartItem, scoped by account, with a null account
 * folded to the empty string. All saves pass through updateCart, which reuses the row id of the
 * price id's line so that a save overwrites the line instead of adding one. getCartParams picks
 * out the lines still to be sent. startAddAnimation is a separate view helper.
 */
package data.dhb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orm.SugarRecord;
import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.dhb.db.BaseClient;
import data.dhb.db.SimpleCartItem;

/**
 * The local cart: SimpleCartItem rows, one per price id and account (AppUtils.accountsId). A
 * line taken to 0 stays, unsent, until the server's cart has dropped it too; it is not counted.
 */
public class DataManager {

    /** Called when the add-to-cart animation has reached the cart. */
    public interface OnAddCallback {
        void onAnimationEnd();
    }

    private static final String BY_ACCOUNT = "ACCOUNT_ID = ?";
    /**
     * NUMBER is stored as text, so zero lines are matched by the string "0", which is the value
     * updateCart writes.
     */
    private static final String ZERO = "0";

    private static String account(String account) {
        // null and "" share one cart, and a query argument is never null.
        return account == null ? "" : account;
    }

    public static List<SimpleCartItem> getCartItems(String account) {
        return SugarRecord.find(SimpleCartItem.class, BY_ACCOUNT, account(account));
    }

    public static List<SimpleCartItem> getCartItemsByGoodsId(String goodsId, String account) {
        if (goodsId == null) {
            // No goods id gives a fresh empty list; a goods id can have several lines, one per
            // price id.
            return new ArrayList<>();
        }
        return SugarRecord.find(SimpleCartItem.class, "GOODS_ID = ? AND " + BY_ACCOUNT, goodsId, account(account));
    }

    public static SimpleCartItem getCartItemByPriceId(String priceId, String account) {
        if (priceId == null) {
            return null;
        }
        List<SimpleCartItem> items = SugarRecord.find(SimpleCartItem.class, "PRICE_ID = ? AND " + BY_ACCOUNT,
                priceId, account(account));
        // Under the one-line-per-price-id rule there is at most one match.
        return items.isEmpty() ? null : items.get(0);
    }

    /** The quantity of the line, or null when the cart has no line for priceId. */
    public static String getNumberByPriceId(String priceId, String account) {
        SimpleCartItem item = getCartItemByPriceId(priceId, account);
        // A zero line gives "0", not null, so callers can tell a pending removal from a missing
        // line.
        return item == null ? null : item.getNumber();
    }

    /** The number of lines in the account's cart. */
    public static long getCartCount(String account) {
        // Sent and unsent lines count alike.
        return SugarRecord.count(SimpleCartItem.class, BY_ACCOUNT + " AND NUMBER <> ?", new String[]{account(account), ZERO});
    }

    /** Every line as the request map of a cart line. */
    public static List<Map<String, String>> getCartMaps(String account) {
        List<Map<String, String>> maps = new ArrayList<>();
        // Includes zero lines and lines already sent.
        for (SimpleCartItem item : getCartItems(account)) {
            maps.add(toMap(item));
        }
        return maps;
    }

    /** The lines not yet on the server's cart (isSubmit not "T"), as request maps. */
    public static List<Map<String, String>> getCartParams(String account) {
        List<Map<String, String>> maps = new ArrayList<>();
        for (SimpleCartItem item : getCartItems(account)) {
            // A null isSubmit counts as unsent.
            if (!"T".equals(item.getIsSubmit())) {
                maps.add(toMap(item));
            }
        }
        return maps;
    }

    public static Map<String, String> toMap(SimpleCartItem item) {
        // Values are null where the row's field is null.
        Map<String, String> map = new HashMap<>();
        map.put("price_id", item.getPriceId());
        map.put("goods_id", item.getGoodsId());
        map.put("number", item.getNumber());
        map.put("units", item.getUnits());
        map.put("options_id", item.getOptionsId());
        map.put("is_selected", item.getIsSelected());
        return map;
    }

    /**
     * Writes a line: mode 1 added here, 2 taken from the server's cart, 3 reduced here. In each case
     * the line of the item's price id takes the item's values; a quantity that is not above 0 makes
     * it a line of 0, to be sent (a cart without the line has nothing to take out).
     */
    public static void updateCart(SimpleCartItem item, int mode) {
        // Normalised first so that the lookup and the saved row use the same account key.
        item.setAccountId(account(item.getAccountId()));
        SimpleCartItem old = getCartItemByPriceId(item.getPriceId(), item.getAccountId());
        // Example: the line for price id 12 holds "3" with id 5. An item for price id 12 with "-1"
        // becomes "0", keeps id 5 and overwrites that row, which then drops out of getCartCount.
        // The same item with no existing line saves nothing.
        if (!StringUtils.isNumber(item.getNumber()) || Double.valueOf(item.getNumber()) <= 0) {
            if (old == null) {
                return;
            }
            item.setNumber(ZERO);
        }
        // A new line starts selected; an existing line keeps its selection unless the item sets
        // one.
        if (item.getIsSelected() == null) {
            item.setIsSelected(old == null ? "T" : old.getIsSelected());
        }
        // Reusing old's id makes save update that row, while a null id inserts a new row; the
        // whole row is written from item, so fields the item leaves null replace the old values.
        item.setId(old == null ? null : old.getId());
        item.save();
    }

    public static void saveCartItem(SimpleCartItem item, int mode) {
        updateCart(item, mode);
    }

    /** Takes out the lines of 0, once they are sent and the server's cart has dropped them. */
    public static void clearZeroLines(String account) {
        // Call this only once the server's cart matches, or a removal not yet sent is lost.
        SugarRecord.deleteAll(SimpleCartItem.class, BY_ACCOUNT + " AND NUMBER = ?", account(account), ZERO);
    }

    public static void clearCart(String account) {
        SugarRecord.deleteAll(SimpleCartItem.class, BY_ACCOUNT, account(account));
    }

    public static void deleteCartItems(String account) {
        clearCart(account);
    }

    /** Empties the local cart of every account. */
    public static void clearAll() {
        // No where clause, so the lines of every account are deleted.
        SugarRecord.deleteAll(SimpleCartItem.class);
    }

    /** Empties what the data sync keeps locally (the customers); called when the account changes. */
    public static void clearCache() {
        SugarRecord.deleteAll(BaseClient.class);
    }

    /**
     * Moves a dot from the view tapped to the cart button across container, then calls back.
     */
    public static void startAddAnimation(View from, View to, final RelativeLayout container, Context context,
            final OnAddCallback callback) {
        // Missing views skip the animation but still call back, so the caller's follow-up still
        // runs.
        if (from == null || to == null || container == null) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
            return;
        }
        final ImageView dot = new ImageView(context);
        dot.setImageResource(R.drawable.num_white1);
        int[] base = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // All three positions are window coordinates; subtracting the container's position makes
        // them relative to the container.
        container.getLocationInWindow(base);
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        // With no layout rules the dot sits at the container's top-left corner, so the translation
        // alone places it.
        container.addView(dot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AnimatorSet set = new AnimatorSet();
        // Example: with the container at (0, 100), the tapped view at (40, 500) and the cart at
        // (300, 1200), the dot moves from (40, 400) to (300, 1100) over 500 ms.
        set.playTogether(ObjectAnimator.ofFloat(dot, "translationX", start[0] - base[0], end[0] - base[0]),
                ObjectAnimator.ofFloat(dot, "translationY", start[1] - base[1], end[1] - base[1]));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot here keeps dots from piling up in the container; onAnimationEnd
                // also runs after a cancel.
                container.removeView(dot);
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        set.start();
    }
}
