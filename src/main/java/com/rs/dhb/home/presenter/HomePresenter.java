/*
 * Builds every home-page request the same way and routes each reply back to the HomeView by an int
 * code. A public method picks a code and an action, and the private request adds skey and packs
 * controller, action and parameters into the c, a and val fields for HttpHelper, with this object
 * as callback. networkSuccess accepts only replies whose code field reads "100", parses them into
 * the matching model and calls the view. Anything else goes to networkFailure, which only ends a
 * refresh or reports a failed cart submit. The view must be a support Fragment, because every
 * request casts it.
 */
package com.rs.dhb.home.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeMultiResult;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.home.view.HomeView;
import com.rs.dhb.me.bean.AboutDHBResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Server calls of the buyer's home page (controller DingHuo, skey AppUtils.skey); each reply
 * goes to the matching HomeView method. The view is the home fragment, whose activity the calls
 * are made for.
 */
public class HomePresenter implements NetworkCallback {

    /**
     * Each request passes its code to HttpHelper and gets it back in the callbacks, which switch
     * on it. The two cart submits share one action and differ only in code, which is how a reply
     * knows whether to clear the cart or reload.
     */
    private static final int CODE_CONFIG = 1001;
    private static final int CODE_TOP = 1002;
    private static final int CODE_MIDDLE = 1003;
    private static final int CODE_GOODS = 1004;
    private static final int CODE_MULTIPLE = 1005;
    private static final int CODE_COUPON = 1006;
    private static final int CODE_OPTIONS = 1007;
    private static final int CODE_SUBMIT = 1008;
    private static final int CODE_SUBMIT_RELOAD = 1009;
    private static final int CODE_LOGOUT = 1010;
    private static final int CODE_CLIENT = 1011;
    private static final int CODE_ABOUT = 1012;

    /**
     * It is cast to Fragment for its activity and for isAdded, so an implementation that is not a
     * Fragment fails with ClassCastException.
     */
    private final HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /** The account's settings (the home config). */
    public void loadHome() {
        // Its reply is the only one whose refusal opens the code input instead of counting as a
        // plain failure.
        request(CODE_CONFIG, "systemSet", new HashMap<String, Object>());
    }

    /** Banners to tags, the promotions and the first page of the first topic's goods. */
    public void loadHomeSections() {
        // The three requests go out without waiting on each other, so their replies may arrive in
        // any order and the view must not rely on the top part arriving first.
        request(CODE_TOP, "getIndexPageTop", new HashMap<String, Object>());
        request(CODE_MIDDLE, "getIndexPageMiddle", new HashMap<String, Object>());
        // Page 0 with a null topic. Its reply, parsed or not, is the one that ends the refresh on
        // success.
        loadGoods(null, 0);
    }

    /** The advert, the budget notice and the coupons offered. */
    public void loadHomeExtras() {
        request(CODE_MULTIPLE, "homeMultiple", new HashMap<String, Object>());
        Map<String, Object> param = new HashMap<>();
        param.put("type", "gift");
        // Coupons come from controller Coupon, not DingHuo, so the four-argument request is used.
        request(CODE_COUPON, "Coupon", "couponHome", param);
    }

    /** One page of a topic's goods; no topic id means the first topic. */
    public void loadGoods(String topicId, int page) {
        Map<String, Object> param = new HashMap<>();
        // A HashMap keeps null values, so a null topicId is still a key of the map given to
        // JsonUtils.toJson.
        param.put("topic_id", topicId);
        // Page and step go as strings, and step asks for ten goods per page.
        param.put("page", String.valueOf(page));
        param.put("step", "10");
        request(CODE_GOODS, "getIndexTopicGoods", param);
    }

    /**
     * Its reply reaches the view only when data has a second_option list, so goods without one
     * produce no call at all.
     */
    public void loadGoodsOptions(String goodsId) {
        Map<String, Object> param = new HashMap<>();
        param.put("goods_id", goodsId);
        request(CODE_OPTIONS, "goodsMultiOptions", param);
    }

    /**
     * Sends the local cart lines; once the server has them the view empties the local cart, if not
     * it keeps them.
     */
    public void submitCart(List<Map<String, String>> cart) {
        Map<String, Object> param = new HashMap<>();
        param.put("cart", cart);
        request(CODE_SUBMIT, "cartSubmit", param);
    }

    /** Sends the local cart lines, then the home page is loaded again. */
    public void submitCartAndReload(List<Map<String, String>> cart) {
        Map<String, Object> param = new HashMap<>();
        param.put("cart", cart);
        // If this fails the reload never happens and the refresh is only stopped.
        request(CODE_SUBMIT_RELOAD, "cartSubmit", param);
    }

    public void requestLogout() {
        // Success calls view.logout(). A failure does nothing, so the buyer stays logged in.
        request(CODE_LOGOUT, "outLogin", new HashMap<String, Object>());
    }

    /** The buyer's client data; its title holds the push tags. */
    public void loadClientData() {
        request(CODE_CLIENT, "getClientContent", new HashMap<String, Object>());
    }

    public void loadVersionInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("device_type", "Android");
        param.put("current_version", AppUtils.getAppVersion());
        request(CODE_ABOUT, "aboutDHB", param);
    }

    private void request(int code, String action, Map<String, Object> param) {
        request(code, "DingHuo", action, param);
    }

    private void request(int code, String controller, String action, Map<String, Object> param) {
        // getActivity is null while the fragment is detached. The request is then dropped with no
        // callback, so a refresh the caller started is not ended by this call.
        Context context = ((Fragment) view).getActivity();
        if (context == null) {
            return;
        }
        // skey is written into the caller's map. Every public method builds a fresh map, so
        // nothing carries over between requests.
        param.put("skey", AppUtils.skey);
        Map<String, String> map = new HashMap<>();
        map.put("c", controller);
        map.put("a", action);
        // All parameters travel as one JSON string in val. For example, loadGoods("7", 2) sends
        // c=DingHuo, a=getIndexTopicGoods and val holding topic_id "7", page "2", step "10" and
        // skey.
        map.put("val", JsonUtils.toJson(param));
        HttpHelper.request(context, this, C.BaseUrl, code, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        // The reply text is read twice: first for its code field, then whole into the model of the
        // request.
        String text = result.toString();
        Object status = JsonUtils.getValue(text, "code");
        // Compared as text, so only a code whose string form is exactly "100" counts as success.
        if (status == null || !"100".equals(status.toString())) {
            // A config reply with no code at all is a plain failure and only stops the refresh.
            if (code == CODE_CONFIG && status != null) {
                // The server refuses the account's home (its session is over): the code input
                // offers a new login.
                view.stopRefresh();
                view.showCodeInput();
                return;
            }
            networkFailure(code, result);
            return;
        }
        switch (code) {
            case CODE_CONFIG:
                APPConfigResult config = JsonUtils.fromJson(text, APPConfigResult.class);
                // Without data only the refresh stops, and onConfigLoaded is skipped.
                if (config != null && config.getData() != null) {
                    view.onConfigLoaded(config.getData());
                } else {
                    view.stopRefresh();
                }
                break;
            case CODE_TOP:
                HomeTopBean top = JsonUtils.fromJson(text, HomeTopBean.class);
                if (top != null && top.getData() != null) {
                    view.showBanners(top.getData().getBanner());
                    view.showCategories(top.getData().getCategory_list());
                    view.showBrands(top.getData().getBrand_list());
                    view.showNotices(top.getData().getMsg_list());
                    view.showTags(top.getData().getTags());
                }
                break;
            case CODE_MIDDLE:
                HomeMidBean middle = JsonUtils.fromJson(text, HomeMidBean.class);
                if (middle != null && middle.getData() != null && middle.getData().getPromotion_list() != null) {
                    view.showPromotions(groupByType(middle.getData().getPromotion_list()));
                }
                break;
            case CODE_GOODS:
                HomeBottomBean bottom = JsonUtils.fromJson(text, HomeBottomBean.class);
                // The refresh ends before the data is shown. showBottomData runs even with null,
                // so the view sees every goods reply that passed the code check.
                view.stopRefresh();
                view.showBottomData(bottom == null ? null : bottom.getData());
                break;
            case CODE_MULTIPLE:
                HomeMultiResult multiple = JsonUtils.fromJson(text, HomeMultiResult.class);
                if (multiple != null && multiple.getData() != null) {
                    // The budget flag goes out before the advert picture is requested, so it never
                    // waits on the download.
                    view.sendBudgetMsg("T".equals(multiple.getData().getIs_admin_budget()));
                    loadAdvert(multiple.getData().getAdvert());
                }
                break;
            case CODE_COUPON:
                DiscountsModel discounts = JsonUtils.fromJson(text, DiscountsModel.class);
                // getData may be null here and is passed on as it is.
                if (discounts != null) {
                    view.showDiscounts(discounts.getData());
                }
                break;
            case CODE_OPTIONS:
                NOptionsResult options = JsonUtils.fromJson(text, NOptionsResult.class);
                if (options != null && options.getData() != null && options.getData().getSecond_option() != null) {
                    view.showOptions(options.getData());
                }
                break;
            case CODE_SUBMIT:
                // The reply body is not read: any cartSubmit reply with code "100" counts as
                // accepted.
                view.clearCart();
                break;
            case CODE_SUBMIT_RELOAD:
                view.reloadHome();
                break;
            case CODE_LOGOUT:
                view.logout();
                break;
            case CODE_CLIENT:
                // The whole raw reply, code field included, goes to the view unparsed.
                view.onTitleReceived(text);
                break;
            case CODE_ABOUT:
                AboutDHBResult about = JsonUtils.fromJson(text, AboutDHBResult.class);
                if (about != null && about.getData() != null) {
                    view.onAboutLoaded(about.getData());
                }
                break;
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        // This is also reached from networkSuccess when the code is not "100". Only requests that
        // a refresh waits on end it here, and a failed plain submit is reported. Top, middle,
        // extras, coupon, options, logout, client and about fail silently.
        if (code == CODE_CONFIG || code == CODE_GOODS || code == CODE_SUBMIT_RELOAD) {
            view.stopRefresh();
        } else if (code == CODE_SUBMIT) {
            view.onCartSubmitFailed();
        }
    }

    /** One list per promotion type, in the order the types first appear. */
    private List<List<HomeMidBean.PromotionBean.PromotionListBean>> groupByType(
            List<HomeMidBean.PromotionBean.PromotionListBean> promotions) {
        // A LinkedHashMap keeps the order in which types first appear. For example, special,
        // full_gift, special gives [special 1, special 3] and then [full_gift 2].
        Map<String, List<HomeMidBean.PromotionBean.PromotionListBean>> groups = new LinkedHashMap<>();
        for (HomeMidBean.PromotionBean.PromotionListBean promotion : promotions) {
            List<HomeMidBean.PromotionBean.PromotionListBean> group = groups.get(promotion.getPromotion_type());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(promotion.getPromotion_type(), group);
            }
            group.add(promotion);
        }
        // The outer list is new, while the inner lists are the ones the map built.
        return new ArrayList<>(groups.values());
    }

    /** The advert is shown once its picture is loaded; no picture, no advert. */
    private void loadAdvert(final HomeMultiResult.HomeMultiData.Advert advert) {
        if (advert == null || StringUtils.isEmpty(advert.getImg())) {
            return;
        }
        Request request = new Request.Builder().url(advert.getImg()).build();
        // The picture is fetched on OkHttp's shared client, outside HttpHelper, so it gets no skey
        // and no code check. A network failure is ignored and no advert appears.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // This runs on OkHttp's callback thread. A non-2xx reply, or bytes that do not
                    // decode, give null and end here.
                    final Bitmap bitmap = response.isSuccessful()
                            ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    if (bitmap != null) {
                        // Views may only be touched on the main thread, so the dialog is posted to
                        // the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been removed while the picture loaded, so
                                // isAdded is checked when the post runs, not when the download
                                // started.
                                if (((Fragment) view).isAdded()) {
                                    view.showAdDialog(advert, bitmap);
                                }
                            }
                        });
                    }
                } finally {
                    // Closing in finally frees the connection even when decoding throws.
                    response.close();
                }
            }
        });
    }
}
