/*
 * Shows the goods of one order inside MOrderDetailActivity. The order detail passed to newInstance
 * fills the goods count and price; each onResume removes the old footer and sends a goods-list
 * request (code 503). The reply sets a new list adapter and adds a footer of promotions and gifts
 * when either exists. It also updates the totals, passes the goods count to the activity's
 * setRemark, and keeps the data for getShipsData. The union flag switches the request to the
 * affiliated-company variant, which adds company_id.
 */
package rs.dhb.manager.order.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.MultiOptionsResult;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.order.model.ShipsContent;
import com.rs.dhb.view.TagImageSpan;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.adapter.MOrderGoodsAdapter;
import rs.dhb.manager.order.model.MOrderDetailResult;

@SuppressLint({"NewApi", "ValidFragment"})
public class MOrderGoodsFragment extends DHBFragment implements NetworkCallback {
    private static final String TAG = "OrderGoodsFragment";
    /**
     * 该界面显示的订单数据
     */
    private MOrderDetailResult.MOrderDetailData detailData;
    // Goods rows from the latest 503 reply, also given to the list adapter.
    private List<OrderDetailResult.OrderList> orderList;
    // Data part of the latest goods reply. It is null until one arrives, and getShipsData returns
    // it as is.
    private ShipsContent.ShipsContentData shipsData;
    /**
     * 是集团账号
     */
    private boolean isUnion;

    /**
     * 订单商品列表
     */
    @BindView(R.id.od_gds_item)
    ListView pullLV;

    /**
     * 商品总数
     */
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    /**
     * 总价
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    // Footer built by addFooterViews, kept so refreshViews can remove it before reloading.
    LinearLayout footerLayout;

    /**
     *
     * @param mOrderDetail 订单详情数据
     * @param iunion 是否是集团版
     */
    public static MOrderGoodsFragment newInstance(MOrderDetailResult.MOrderDetailData mOrderDetail, boolean iunion) {
        // The detail is stored as a Serializable argument and read back in onCreateView.
        MOrderGoodsFragment orderProductFragment = new MOrderGoodsFragment();
        Bundle b = new Bundle();
        b.putSerializable("mOrderDetail", mOrderDetail);
        b.putBoolean("isUnion", iunion);
        orderProductFragment.setArguments(b);
        return orderProductFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgm_m_od_gds, null);
        ButterKnife.bind(this, v);
        // Read before the first onResume, because refreshViews relies on detailData.
        detailData = (MOrderDetailResult.MOrderDetailData) getArguments().getSerializable("mOrderDetail");
        isUnion = getArguments().getBoolean("isUnion");

        return v;
    }

    private void refreshViews(){

        // Removing the old footer lets addFooterViews build a new one, since it builds only while
        // the list has no footer.
        if(pullLV!=null) {
            if(footerLayout !=null)
                pullLV.removeFooterView(footerLayout);
        }

        if (detailData != null) {
            // No request without an order id; the totals below still come from the detail.
            if(detailData.getOrders_id()!=null) {
                loadGoods();
            }
        }

        // These totals show until the goods reply overwrites them. Any status other than 待审核 hides
        // the activity's btn2, and getStatus must not return null here.
        if (null != detailData) {
            tvGoodsNum.setText(detailData.getGoods_count());
            tvPrice.setText("¥" + detailData.getOrders_total());
            if(!detailData.getStatus().equals("待审核"))
                ((MOrderDetailActivity)getActivity()).btn2.setVisibility(View.GONE);
        }

    }

    /**
     * 加载商品
     */
    public void loadGoods() {
        LoadingDialog.show(getContext(), "加载中...");
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.managerSkey);
        params.put("orders_id", detailData.getOrders_id());

        Map<String, String> datas = new HashMap<>();

        // Union accounts ask for getAffOrderGoodsList with the order's company_id, others for
        // ordersGoodsList; both go to OrderManager.
        if (isUnion) {
            params.put("company_id", detailData.getCompany_id());
            datas.put("a", "getAffOrderGoodsList");
        } else {
            datas.put("a", "ordersGoodsList");
        }
        datas.put("c", "OrderManager");
        datas.put("val", JsonUtils.toJson(params));
        HttpHelper.sendRequest(this, url, 503, datas);
    }

    // Both lists are iterated; a null one, when only the other came, counts as empty.
    private void addFooterViews(List<OrderDetailResult.OrderList> giftList, List<NGoodsDetailResult.Promotion> planList) {
        if (giftList == null) {
            giftList = Collections.emptyList();
        }
        if (planList == null) {
            planList = Collections.emptyList();
        }

        // Sizes below are read in pixels, and the text size is applied with COMPLEX_UNIT_PX so it
        // is not scaled a second time.
        if (pullLV.getFooterViewsCount() == 0) {
            float tv16 = getContext().getResources().getDimension(R.dimen.dimen_29_dip);
            float tv12 = getContext().getResources().getDimension(R.dimen.dimen_24_dip);
            int tv16p = (int) getContext().getResources().getDimension(R.dimen.dimen_29_dip);
            int tv12p = (int) getContext().getResources().getDimension(R.dimen.dimen_29_dip);
            int tvPTop = (int) getContext().getResources().getDimension(R.dimen.dimen_19_dip);
            int tvpBot = (int) getContext().getResources().getDimension(R.dimen.dimen_19_dip);
            footerLayout = new LinearLayout(getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            // A spacer row and a one-pixel divider head the footer.
            TextView spaceView = new TextView(getContext());
            spaceView.setBackgroundResource(R.color.list_selector);
            spaceView.setHeight(tv16p);
            footerLayout.addView(spaceView);

            TextView lineView = new TextView(getContext());
            lineView.setBackgroundResource(R.color.line_listview);
            lineView.setHeight(1);
            footerLayout.addView(lineView);
            // 活动
            for (NGoodsDetailResult.Promotion promotion : planList) {
                // 活动 promotion_name 显示活动名称
                TextView tv = new TextView(getContext());
                // Each promotion gets a white, screen-wide row with its type icon, followed by a
                // one-pixel divider.
                tv.setText(getPromotionLabel(promotion.getPromotion_type(), promotion.getPromotion_name()));
                tv.setTextColor(Color.parseColor("#333333"));

                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv16);
                tv.setPadding(tv16p, tvPTop, tv12p, tvpBot);
                tv.setBackgroundColor(-1);
                tv.setWidth(AppUtils.screenWidth);
                footerLayout.addView(tv);

                TextView b2 = new TextView(getContext());
                b2.setBackgroundResource(R.color.line_listview);
                b2.setHeight(1);
                footerLayout.addView(b2);

            }

            // 赠品
            for (OrderDetailResult.OrderList ol : giftList) {

                // Option names are joined in full-width brackets with full-width commas; options A
                // and B give （A，B）, and none gives no suffix.
                StringBuilder sb = new StringBuilder();
                if (null != ol.getGoods().getMulti_data() && ol.getGoods().getMulti_data().size() > 0) {
                    for (int i = 0; i < ol.getGoods().getMulti_data().size(); i++) {
                        MultiOptionsResult.MultiOptions mop = ol.getGoods().getMulti_data().get(i);
                        if (i == 0) {
                            sb.append("（");
                        }
                        sb.append(mop.getOptions_name());
                        if (i == ol.getGoods().getMulti_data().size() - 1) {
                            sb.append("）");
                        } else {
                            sb.append("，");
                        }
                    }
                }

                LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.gift_footer_layout, null);
                TextView tv2 = (TextView) ll.findViewById(R.id.giftname);
                TextView priceTx = (TextView) ll.findViewById(R.id.priceView);
                TextView numTx = (TextView) ll.findViewById(R.id.num);
                // Label: a coloured gift prefix, then the goods name, then the option suffix.
                tv2.setText(Html.fromHtml("<font color=\"#fe4600\">【赠品】 </font>" + ol.getGoods().getGoods_name() + sb.toString()));

                // Price reads as ¥price/unit and is struck through; quantity 2 with unit box gives
                // X 2box.
                priceTx.setText("¥" + ol.getOrders_price() + "/" + ol.getGoods().getBase_units());
                priceTx.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                numTx.setText("X " + ol.getOrders_number() + ol.getGoods().getBase_units());

                footerLayout.addView(ll);

            }

            pullLV.addFooterView(footerLayout);
        }
    }

    // 手动拼接，附加图片
    private Spanned getPromotionLabel(String type, String promotion_name) {
        // The leading space is a placeholder that the type icon covers through the span over index
        // 0 to 1. special, buy_present and group_buy pick their icons, and any other type keeps
        // the special icon.
        int res = R.drawable.tj02;
        SpannableString spanStr = new SpannableString(" " + promotion_name);
        if (type.equals("special")) {
            res = R.drawable.tj02;
        } else if (type.equals("buy_present")) {
            res = R.drawable.mz02;
        } else if (type.equals("group_buy")) {
            res = R.drawable.tg02;
        }

        // 设置图片
        spanStr.setSpan(new TagImageSpan(getContext(), res), 0, 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

        return spanStr;
    }

    /**
     * 获取货品
     */
    public ShipsContent.ShipsContentData getShipsData() {
        return shipsData;
    }


    @Override
    public void onPause() {
        super.onPause();
        umeng();
    }

    private void umeng() {
        String fragmentName = TAG;            // 统计页面

        MobclickAgent.onPageEnd(fragmentName);
    }

    // Each resume reloads the goods, so coming back to this screen refreshes them.
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        refreshViews();
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 503:
                try {

                    // Any exception while reading or applying the reply, such as a missing data
                    // part, is printed and stops the remaining updates.
                    ShipsContent homeBean = JsonUtils.fromJson(result.toString(),
                            ShipsContent.class);
                    orderList = homeBean.getData().getOrderslist();

                    shipsData = homeBean.getData();

                    pullLV.setAdapter(new MOrderGoodsAdapter(orderList, this));
                    // The footer is added only when at least one of the two lists has entries.
                    if ((homeBean.getData().getPromotion_list() != null
                            && homeBean.getData().getPromotion_list().size() > 0)

                            || (homeBean.getData().getGiftlist() != null
                            && homeBean.getData().getGiftlist().size() > 0)
                            ) {
                        addFooterViews(homeBean.getData().getGiftlist(), homeBean.getData().getPromotion_list());
                    }
                    // Reply totals replace those taken from the order detail.
                    tvGoodsNum.setText(shipsData.getGoods_count());
                    tvPrice.setText("¥" + shipsData.getOrders_total());

                    ((MOrderDetailActivity) getActivity()).setRemark(shipsData.getGoods_count());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }

    }

    // No request code is handled, so a failed load leaves the screen as it was.
    @Override
    public void networkFailure(int requestCode, Object result) {
        switch (requestCode) {

        }

    }

}
