/*
 * Every method here is called by HomePresenter, whose casts require the implementation to be a
 * support Fragment. showAdDialog alone is posted to the main thread by the presenter itself. The
 * others run on whatever thread delivers the network callbacks.
 */
package com.rs.dhb.home.view;

import android.graphics.Bitmap;

import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeMultiResult;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.me.bean.AboutDHBResult;

import java.util.List;

/**
 * The home page as HomePresenter sees it: what it shows of each reply.
 */
public interface HomeView {

    void onConfigLoaded(APPConfigResult.APPConfigData config);

    void showBanners(List<HomeTopBean.HomeTopData.BannerBean> banners);

    void showCategories(List<HomeTopBean.HomeTopData.CategoryListBean> categories);

    void showBrands(List<HomeTopBean.HomeTopData.BrandListBean> brands);

    void showNotices(List<HomeTopBean.HomeTopData.MsgListBean> notices);

    void showTags(List<HomeTopBean.HomeTopData.TagsBean> tags);

    void showPromotions(List<List<HomeMidBean.PromotionBean.PromotionListBean>> promotionList);

    /**
     * Receives null when the goods reply did not parse, and stopRefresh has already run by then.
     */
    void showBottomData(HomeBottomBean.HomeBottomData bottomData);

    void syncCartGoods(List<HomeBottomBean.HomeBottomData.CartGoods> cartGoods);

    void showOptions(NOptionsResult.NOptionsData options);

    void showAdDialog(HomeMultiResult.HomeMultiData.Advert advert, Bitmap bitmap);

    void showDiscounts(DiscountsModel.DataBean dataBean);

    /**
     * true only when is_admin_budget is exactly "T".
     */
    void sendBudgetMsg(boolean isAdminBudget);

    void onAboutLoaded(AboutDHBResult.AboutDHBData aboutData);

    /**
     * Gets the whole raw reply text, not a parsed object.
     */
    void onTitleReceived(String json);

    /** The local cart went to the server: empty it and let the waiting listener go on. */
    void clearCart();

    /** The local cart could not be sent: it is kept, and the waiting listener goes on all the same. */
    void onCartSubmitFailed();

    void reloadHome();

    /**
     * Called after a goods reply, on config, goods and reload failures, and on config replies
     * without data, so it may run more than once per refresh.
     */
    void stopRefresh();

    /**
     * Called only when the config reply carries a code other than "100".
     */
    void showCodeInput();

    void logout();
}
