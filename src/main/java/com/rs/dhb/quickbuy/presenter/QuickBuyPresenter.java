/*
 * Presenter for the quick-buy screen. It pages goods into the static QuickBuyActivity.goodsList,
 * combines each page with the in-memory cart QuickBuyActivity.cartData through the model, and
 * handles row actions coming from the list adapter. Server replies arrive through parseData by url
 * type and failures through onFailed. loadData, parseData and onFailed share pageIndex, isLoading
 * and isLastPage so that load-more does not start a second request or go past the last page. Cart
 * edits are posted as EventIMData, and refreshCart recomputes the badge and the total price on an
 * AsyncTask before handing them to the QuickBuyActivityView.
 */
package com.rs.dhb.quickbuy.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.d;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.adapter.QuickBuyGoodsListAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.daggerbase.BasePresenter;
import com.rs.dhb.goods.model.EventDBData;
import com.rs.dhb.goods.model.EventIMData;
import com.rs.dhb.goods.model.EventInfo;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.quickbuy.activity.QuickBuyActivity;
import com.rs.dhb.quickbuy.view.QuickBuyActivityView;
import com.rs.dhb.quickbuy.model.QuickBuyListModel;
import com.rs.dhb.quickbuy.model.QuickBuyResult;
import com.rs.dhb.utils.EventPoster;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.text.StringUtils;

import data.dhb.db.SimpleCartItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class QuickBuyPresenter extends BasePresenter implements QuickBuyView {
    /**
     * The last page requested. loadData increments it before each request, so after a reset the
     * first request asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Stays brand until loadData overwrites it. parseData checks it for time to decide whether to
     * clear repeated buy groups.
     */
    private String sortType = "brand";
    private String sortOrder;
    public QuickBuyActivityView view;
    public QuickBuyListModel model;
    /**
     * Set when a request starts and cleared on reply 400 or on any failure. Only MODE_LOAD_MORE
     * checks it.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Goods id of the row last acted on. When it is set, refreshCart redraws only that row; when
     * it is null and a list is given, every row is redrawn.
     */
    private String selectedGoodsId;

    public static final int MODE_RESET = 1;
    public static final int MODE_LOAD_MORE = 2;
    public static final int MODE_REFRESH = 3;

    private Fragment fragment;


    /**
     * The activity must implement QuickBuyActivityView or the cast throws ClassCastException.
     * fragment is passed along with each model request.
     */
    @Inject
    public QuickBuyPresenter(BaseActivity activity, Fragment fragment) {
        super();
        mActivity = activity;
        this.fragment = fragment;
        view = (QuickBuyActivityView) activity;
        model = new QuickBuyListModel();
    }

    /**
     * Dispatches on url type: 400 is a goods page, 404 the specs of one goods, and 424 a finished
     * cart submission. Other types are ignored.
     */
    public void parseData(int urlType, Object object) {
        switch (urlType) {
            case 400://加载完成
                isLoading = false;
                // A null result or missing data leaves the list untouched and skips finishLoading,
                // though isLoading has already been cleared above.
                QuickBuyResult mAllGoodsListResult = JsonUtils.fromJson(object.toString(), QuickBuyResult.class);
                if (mAllGoodsListResult != null && mAllGoodsListResult.getData() != null) {

                    List<GoodsItem> nowDataList = mAllGoodsListResult.getData().getList();
                    if (!CollectionUtils.isEmpty(nowDataList)) {
                        // Rows are appended, so pages accumulate until a reset or refresh clears
                        // the list.
                        QuickBuyActivity.goodsList.addAll(model.mergeDBData(nowDataList, QuickBuyActivity.cartData));
                        if ("time".equals(sortType)) {
                            clearDuplicateGroups(QuickBuyActivity.goodsList);
                        }
                    }

                    view.finishLoading();
                    // 没有商品的时候，显示提示
                    if (CollectionUtils.isEmpty(QuickBuyActivity.goodsList)) {
                        view.showEmptyView();
                        // This break leaves the switch before isLastPage is updated, so an empty
                        // list keeps the previous value.
                        break;
                    } else {
                        view.showGoodsList(QuickBuyActivity.goodsList, mAllGoodsListResult.getData().getIs_end());
                    }
                    isLastPage = "".equals(mAllGoodsListResult.getData().getIs_end());
                }
                break;
            case 404://加载多规格完成
                NOptionsResult optionsResult = JsonUtils.fromJson(object.toString(), NOptionsResult.class);
                if (optionsResult != null && optionsResult.getData() != null) {
                    NOptionsResult.NOptionsData data_0 = optionsResult.getData();
                    //拿出二级规格里面的所有items
                    //判断 optionsId相等的  将数据库里面存储的数量展示出来
                    Set<String> keys = data_0.getSecond_option().keySet();
                    for (String key : keys) {
                        // Each spec item is matched to a cart entry by price_id, and its car_num
                        // and units are copied from that entry, so the dialog opens with the
                        // quantities already in the cart. Items without a cart entry keep the
                        // server values.
                        List<NOptionsResult.NOptions> items_1 = data_0.getSecond_option().get(key);
                        for (NOptionsResult.NOptions options : items_1) {
                            String optionsId = options.getPrice_id();
                            SimpleCartItem cartItem = model.getOneGoodsSingle(optionsId, QuickBuyActivity.cartData);
                            if (cartItem != null) {
                                options.setCar_num(cartItem.getNumber());
                                options.setUnits(cartItem.getUnits());
                            }
                        }
                    }
                    view.showOptionsDialog(data_0, dataCallback);
                }
                break;
            case 424:
                // Passing true makes onRequestDone save the cart with its selection state before
                // telling the view. The empty case in submitCart passes false.
                onRequestDone(true);
                break;
        }
    }

    public void onFailed(int urlType, Object object) {
        // Clears isLoading whatever url type failed, so the next load-more can run.
        isLoading = false;
        view.finishLoading();
    }

    /**
     * MODE_RESET and MODE_REFRESH have the same effect: page 0 and a cleared list. MODE_LOAD_MORE
     * asks for the next page, and any other value also asks for the next page without clearing.
     * For example, RESET sends page 1, then two LOAD_MORE calls send pages 2 and 3 if each reply
     * arrived first and neither was the last page.
     */
    public void loadData(boolean showLoading, String sortType, String sortOrder, int mode) {
        if (mode == MODE_LOAD_MORE && isLastPage) {
            if (showLoading) {
                view.finishLoading();
            }
            return;
        }
        // An empty in-memory cart is reloaded from the database; otherwise the in-memory cart is
        // written to the database before the request.
        if (QuickBuyActivity.cartData == null || QuickBuyActivity.cartData.size() == 0) {
            QuickBuyActivity.cartData = model.getDBCart();
        } else {
            saveCartToDb(new EventDBData(null));
        }
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        switch (mode) {
            case MODE_RESET:
                pageIndex = 0;
                if (QuickBuyActivity.goodsList != null) {
                    QuickBuyActivity.goodsList.clear();
                }
                break;
            case MODE_REFRESH:
                pageIndex = 0;
                if (QuickBuyActivity.goodsList != null) {
                    QuickBuyActivity.goodsList.clear();
                }
                break;
            case MODE_LOAD_MORE:
                // Only load-more is refused while a request is in flight. The isLastPage test here
                // repeats the one at the top.
                if (isLastPage || isLoading) {
                    if (showLoading) {
                        view.finishLoading();
                    }
                    return;
                }
                break;
        }
        isLoading = true;
        pageIndex += 1;

        //加载数据更新UI
        model.loadData(showLoading, fragment, this, this.sortType, this.sortOrder, String.valueOf(pageIndex));
    }

    /**
     * Attaches adapterListener so that row actions from the adapter come back to this presenter.
     */
    public QuickBuyGoodsListAdapter createGoodsAdapter(List<GoodsItem> goodsList, String strCategory) {
        QuickBuyGoodsListAdapter goodsListBigImgAdapter = new QuickBuyGoodsListAdapter(goodsList, strCategory);
        goodsListBigImgAdapter.setGoodsImageListener(adapterListener);
        return goodsListBigImgAdapter;
    }

    /**
     * position must index QuickBuyActivity.goodsList, because every handler reads the row at that
     * index. options depends on the action: its toString is used for specs, a Map for a quantity
     * change, and a name String for the detail page.
     */
    private GoodsListBigImgAdapter.GoodsImageListener adapterListener = new GoodsListBigImgAdapter.GoodsImageListener() {
        @Override
        public void onAction(int itemId, int position, Object options, View view) {
            switch (itemId) {
                case 100:
                    showOptions(position, options);
                    break;
                case 200:
                    onCartNumberChanged(position, options, view);
                    break;
                case 300:
                    openGoodsDetail(position, options, view);
                    break;
            }
        }
    };

    private void showOptions(int position, Object options) {
        // Recording the goods lets the refresh after the spec dialog redraw only this row.
        selectedGoodsId = QuickBuyActivity.goodsList.get(position).getGoods_id();
        model.loadMultOptions(fragment, options.toString(), this);
    }

    public void openGoodsDetail(int position, Object key, View view) {
        // The cart is saved before the row is read. If the tapped view is an ImageView, its
        // drawing cache is stored in AppUtils.cachedBitmap. name is put into the bundle only when
        // key is a String.
        saveCartToDb(new EventDBData(null));
        selectedGoodsId = QuickBuyActivity.goodsList.get(position).getGoods_id();
        GoodsItem mAllGoodsListResult = QuickBuyActivity.goodsList.get(position);

        Bundle bundle = new Bundle();
        if (key instanceof String) {
            bundle.putString("name", (String) key);
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setDrawingCacheEnabled(true);//设置允许对Bitmap进行保存
            AppUtils.cachedBitmap = ((ImageView) view).getDrawingCache();//Image转Bitmap
        }
        bundle.putString("goodsItemId", mAllGoodsListResult.getGoods_id());
        bundle.putString("", mAllGoodsListResult.getIs_out_of_stock());
        this.view.openGoodsDetail(bundle);
    }

    @Override
    public void saveCartToDb(EventDBData event) {
        model.save2DB(QuickBuyActivity.cartData);
    }

    @Override
    public void addImCartData(EventIMData event) {
        model.add2IMData(QuickBuyActivity.cartData, event.getEventMaps(), event.getTypeFrom(), event.getTypeControl());
    }

    @Override
    public void onEventInfoChanged(EventInfo event) {
        // event is ignored, and refreshCart(null) rebuilds the badge and totals from the in-memory
        // cart.
        refreshCart(null);
    }

    @Override
    public void updateCartBadge() {
        int count = model.getIMOptionsCount(QuickBuyActivity.cartData);
        if (DhbApplication.config != null) {
            DhbApplication.config.setCart_count(String.valueOf(count));
        }
        int res = R.drawable.num_white;
        if (count >= 10) {
            res = R.drawable.num_white;
        } else {
            res = R.drawable.num_white1;
        }
        view.setCartBadgeBackground(res);
        onEventInfoChanged(null);
    }

    @Override
    public void onCartItemsChanged(List o) {
        // Clearing the selection makes refreshCart update every row from the given list instead of
        // one row.
        selectedGoodsId = null;
        refreshCart(o);
    }

    @Override
    public void resetList() {
        pageIndex = 0;
        selectedGoodsId = null;
        if (QuickBuyActivity.goodsList != null) {
            QuickBuyActivity.goodsList.clear();
        }
    }

    @Override
    public void submitCart() {
        // Only items not yet submitted are sent. If there are none, the view is told at once and
        // the cart is not saved.
        List<Map<String, String>> allList = model.getAllItemsNoSubmit(QuickBuyActivity.cartData);
        if (CollectionUtils.isEmpty(allList)) {
            onRequestDone(false);
        } else {
            model.submit2Cart(fragment, allList, this);
        }
    }

    private void onRequestDone(boolean showLoading) {
        if (showLoading) {
            model.save2DBAndSetSelected(QuickBuyActivity.cartData);
        }
        view.onCartSubmitted();
    }

    @SuppressWarnings("unchecked")
    private void updateCartSummary(List list, final String priceText, final int type, final int priceTextVisibility) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return computeTotals(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                showTotals((Map) o);
            }

            @SuppressWarnings("unchecked")
            protected Map computeTotals(Object... params) {
                return calcTotals((List) params[0]);
            }

            @SuppressWarnings("unchecked")
            protected void showTotals(Map map) {
                super.onPostExecute(map);
                int num = (int) map.get("number");
                double priceNum = (double) map.get("price");
                view.showCartSummary(priceText, type, num, priceNum, priceTextVisibility);
            }
        }.execute(list);
    }

    /**
     * The item count comes from the cart's stored count for each price_id, while the price uses
     * each map's own number. num is an int, so += truncates at each step: num 1 plus 2.5 gives 3.
     */
    private Map calcTotals(List<Map<String, String>> list) {
        double priceNum = 0;
        int num = 0;
        for (Map<String, String> map : list) {
            String units = map.get("units");
            String number = map.get("number");
            String priceId = map.get("price_id");
            String cvsNumber = model.getOneGoodsCount(priceId, QuickBuyActivity.cartData);
            String offerPrice = map.get("offer_whole_price");
            String wholePrice = map.get("whole_price");
            String conversionNumber = map.get("conversion_number");

            //阶梯价
            String stgPrice = map.get("stage_price");

            if (StringUtils.isNumber(cvsNumber)) {
                num += Double.valueOf(cvsNumber);
            }
            List<NOptionsResult.NumberPrice> stgPrice_tmp = null;
            try {
                // If parsing fails, the tiers stay null and calcPrice falls back to bulk or plain
                // pricing.
                stgPrice_tmp = StringUtils.parseList(stgPrice);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //规格id, 换算比例
            d.c("cvsNumber2.priceId2--->", priceId + ", " + conversionNumber);
            double[] res = calcPrice(offerPrice, wholePrice, units, number, conversionNumber, stgPrice_tmp);
            // Only element 1, the line total, is added to the sum.
            priceNum += res[1];
        }
        Map map2 = new HashMap();
        map2.put("price", priceNum);
        map2.put("number", num);
        return map2;
    }

    private ActionCallback dataCallback = new ActionCallback() {

        @Override
        public void callBack(int itemId, Object options) {
            switch (itemId) {
                case 9999:
                    List<Map<String, String>> imDatas = (List<Map<String, String>>) options;
                    EventIMData eventIMData = new EventIMData(imDatas);
                    eventIMData.setTypeControl(2);
                    eventIMData.setTypeFrom(2);
                    if (imDatas != null && !imDatas.isEmpty()) {
                        eventIMData.setGoodsId(imDatas.get(0).get("goods_id"));
                    }
                    EventPoster.post(eventIMData);
                    EventInfo eventInfo = new EventInfo(null);
                    EventPoster.post(eventInfo);
                    break;
            }
        }
    };

    /**
     * With a list o, the badge count is o's size and o is posted again as an EventIMData with
     * typeFrom 1 and no goods id. With null, the count and priced items come from the in-memory
     * cart, and an exception keeps whatever was gathered before it.
     */
    private void refreshCart(List<Map<String, String>> o) {
        List<Map<String, String>> allList = new ArrayList<>();
        String priceText = "";
        int type = 0;
        int priceTextVisibility = View.GONE;
        if (o != null) {
            type = o.size();
            allList.addAll(o);
            EventIMData eventIMData = new EventIMData(allList);
            eventIMData.setTypeControl(2);
            eventIMData.setTypeFrom(1);
            eventIMData.setGoodsId(null);
            EventPoster.post(eventIMData);
        } else {
            try {
                type = model.getIMOptionsCount(QuickBuyActivity.cartData);
                allList.addAll(model.getAllItemsWithPrice(QuickBuyActivity.cartData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (selectedGoodsId != null) {
            int position = (int) findGoodsIndex(selectedGoodsId)[0];
            if (position != -1) {
                refreshGoodsItem(position);
            }
        } else if (o != null) {
            refreshAllItems(o);
        }

        // 1..99 shows the count. Above 99 the badge stays visible but priceText is not set to the
        // count. 0 or less leaves it GONE. For example, 5 gives a visible 5 and 150 gives a
        // visible badge without the count.
        if (type > 0 && type < 100) {
            priceText = String.valueOf(type);
            priceTextVisibility = View.VISIBLE;
        } else if (type > 99) {
            priceText = "";
            priceTextVisibility = View.VISIBLE;
        }
        updateCartSummary(allList, priceText, type, priceTextVisibility);
    }

    /**
     * Adds up the cart counts of the row's goods that parse as non-zero numbers, so counts 2 and 3
     * make the row number 5.0, and takes units from the last item counted. Multi-spec goods
     * (multi_id other than 0) keep their own units and pass null units to the view.
     */
    private void refreshGoodsItem(int position) {
        List<SimpleCartItem> items = model.getOneGoods(QuickBuyActivity.goodsList.get(position).getGoods_id(), QuickBuyActivity.cartData);
        double allCount = 0;
        boolean allDone = !"0".equals(QuickBuyActivity.goodsList.get(position).getMulti_id());

        String units = null;
        for (int k = 0; k < items.size(); k++) {
            String count = model.getOneGoodsCount(items.get(k).getPriceId(), QuickBuyActivity.cartData);
            if (StringUtils.isNumber(count) && !StringUtils.isZero(count)) {
                allCount += Double.valueOf(count);
                units = items.get(k).getUnits();
            }
        }

        if (!allDone) {
            QuickBuyActivity.goodsList.get(position).setUnits(units);
        } else {
            units = null;
        }
        QuickBuyActivity.goodsList.get(position).setNumber(String.valueOf(allCount));
        view.updateGoodsItem(position, allDone, true, null, allCount, units);
    }

    private void refreshAllItems(List<Map<String, String>> o) {
        // Sums the same way as refreshGoodsItem, but over the given list matched by goods_id and
        // for every row. units comes from the last matching map even when its number is not
        // numeric, and each map must hold a goods_id.
        for (int i = 0; i < QuickBuyActivity.goodsList.size(); i++) {
            double allCount = 0;
            GoodsItem goodsItem = QuickBuyActivity.goodsList.get(i);
            boolean allDone = !"0".equals(QuickBuyActivity.goodsList.get(i).getMulti_id());
            String units = null;
            for (Map<String, String> map : o) {
                String goodsId = map.get("goods_id");
                if (goodsId.equals(goodsItem.getGoods_id())) {
                    if (StringUtils.isNumber(map.get("number"))) {
                        allCount += Double.valueOf(map.get("number"));
                    }
                    units = map.get("units");
                }
            }
            if (!allDone) {
                goodsItem.setUnits(units);
            } else {
                units = null;
            }

            goodsItem.setNumber(String.valueOf(allCount));
            if (view != null) {
                view.updateGoodsItem(i, allDone, true, null, allCount, units);
            }

        }
    }

    /**
     * Linear search for the first row with goodsId. If no row matches, i ends at the list size and
     * is turned into -1 with a null item. The result is {Integer index, GoodsItem}.
     */
    private Object[] findGoodsIndex(String goodsId) {
        GoodsItem goodsItem = null;
        int i;
        for (i = 0; i < QuickBuyActivity.goodsList.size(); i++) {
            goodsItem = QuickBuyActivity.goodsList.get(i);
            if (goodsItem.getGoods_id().equals(goodsId)) {
                break;
            }
        }
        if (i < 0 || i >= QuickBuyActivity.goodsList.size()) {
            i = -1;
            goodsItem = null;
        }
        return new Object[]{i, goodsItem};
    }

    /**
     * Returns {unit price, line total}, and wholePrice must parse as a number. number counts as 0
     * when null or empty. For container_units it is multiplied by a numeric conversion, so the
     * count is in base units.
     */
    private double[] calcPrice(final String offerWholePrice, final String wholePrice, final String units, final String number,
                               final String conversionNumber, List<NOptionsResult.NumberPrice> stgPrice) {
        double price = Double.valueOf(wholePrice);
        double cnt = (number == null || "".equals(number)) ? 0 : Double.valueOf(number);

        double conversion = 1;
        if (!StringUtils.isEmpty(units) && units.equals("container_units") && StringUtils.isNumber(conversionNumber)) {
            try {
                conversion = Double.valueOf(conversionNumber);
            } catch (Exception e) {
                e.printStackTrace();
                conversion = 1;
            }
        }
        if (conversion != 1) {
            cnt *= conversion;
        }
        // Tiers are tried in order and the first whose start..end contains the count wins; a tier
        // with no end has no upper limit, and if no tier matches the whole price stays. For
        // example, with tiers 1-9 at 10 and 10+ at 8, 3 container units with conversion 4 give
        // count 12, price 8 and total 96.
        if (stgPrice != null && stgPrice.size() != 0) {//阶梯价
            for (int i = 0; i < stgPrice.size(); i++) {
                NOptionsResult.NumberPrice o = stgPrice.get(i);
                double start = Double.valueOf(o.getStart());
                if (!StringUtils.isEmpty(o.getEnd())) {
                    double end = Double.valueOf(o.getEnd());
                    if (cnt >= start && cnt <= end) {
                        price = Double.valueOf(o.getPrice());
                        break;
                    }
                } else {
                    if (cnt >= start) {
                        price = Double.valueOf(o.getPrice());
                        break;
                    }
                }
            }
            return new double[]{price, price * cnt};
        }
        //折量比
        double num = 0;
        double remainder = 0;
        boolean oPriceIsExist = StringUtils.isNumber(offerWholePrice);
        boolean cNumberIsExist = StringUtils.isNumber(conversionNumber);

        //有量贩价和换算比例时，整箱部分用量贩价计算，其余部分使用普通价格来计算
        if (oPriceIsExist && cNumberIsExist && Double.valueOf(conversionNumber) != 0) {
            // Example: count 10, conversion 4, offer 30 and whole 9 give 2 full boxes at 30 plus 2
            // left over at 9, so the total is 78. The count may already have been multiplied by
            // the same conversion above.
            num = (int) (cnt / Double.valueOf(conversionNumber));
            remainder = cnt % Double.valueOf(conversionNumber);
            price = num * Double.valueOf(offerWholePrice) + remainder * Double.valueOf(wholePrice);
        } else {
            price = Double.valueOf(wholePrice) * cnt;
        }
        // On this path the unit price returned is the whole price, even when the bulk price was
        // used for the total.
        return new double[]{Double.valueOf(wholePrice), price};
    }

    /**
     * Compares each item with the buy_group the previous item had when this pass read it, so only
     * the first item of a consecutive run keeps its group: A,A,A,B,A becomes A,null,null,B,A. A
     * group cleared in an earlier pass reads as null and breaks a run.
     */
    private void clearDuplicateGroups(List<GoodsItem> list) {
        String preGroup = null;
        for (int i = 0; i < list.size(); i++) {
            GoodsItem goodsItem = list.get(i);
            String group = goodsItem.getBuy_group();
            if (preGroup != null && preGroup.equals(group)) {
                goodsItem.setBuy_group(null);
            }
            preGroup = group;
        }
    }

    private void onCartNumberChanged(int position, Object options, View view) {
        // options must be a Map with the adapter's camelCase keys. They are copied under the
        // snake_case keys the cart events use and posted as a one-item EventIMData with typeFrom
        // 2.
        selectedGoodsId = QuickBuyActivity.goodsList.get(position).getGoods_id();
        Map map = (Map) options;
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map map2 = new HashMap();
        map2.put("price_id", map.get("priceId"));
        map2.put("goods_id", map.get("goodsId"));
        map2.put("number", map.get("number"));
        map2.put("units", map.get("units"));
        map2.put("options_id", map.get("optionsId"));
        map2.put("price", map.get("price"));
        map2.put("offer_whole_price", map.get("offer_whole_price"));
        map2.put("cvsNumber", map.get("cvsNumber"));
        //阶梯价
        map2.put("hasStgPrice", map.get("hasStgPrice"));
        map2.put("stgPrice", map.get("stgPrice"));
        list.add(map2);
        EventIMData eventIMData = new EventIMData(list);
        eventIMData.setTypeControl(2);
        eventIMData.setGoodsId((String) map.get("goodsId"));
        eventIMData.setTypeFrom(2);
        EventPoster.post(eventIMData);
        // If the new quantity is greater than the row's stored number, the add-to-cart animation
        // plays; otherwise only the badge is refreshed. For example, with 2.0 stored, a new 3
        // animates and a new 1 does not.
        if (selectedGoodsId != null) {
            String goodsNumber = QuickBuyActivity.goodsList.get(position).getNumber();
            double total = 0;
            if (StringUtils.isNumber(goodsNumber)) {
                total = Double.valueOf(goodsNumber);
            }
            double cur = 0;
            String curNumber = (String) map2.get("number");
            if (StringUtils.isNumber(curNumber)) {
                cur = Double.valueOf(curNumber);
            }
            if (total >= cur) {
                updateCartBadge();
            } else {
                this.view.showAddToCartAnimation(view);
            }
        }
    }

}
