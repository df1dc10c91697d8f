package rs.dhb.manager.placeod.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.adapter.MPlaceODAdapter;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.placeod.model.MPLGoodsListResult;

/**
 * The manager's order for a client (extra "client_id"): the goods lines put into
 * MHomeActivity.cartGoods before it opens (a copied order with "buyAgain", an order being edited
 * with "IsEditOrder" and "orders_id"), their quantities editable, and the total. Leaving it gives
 * RESULT_OK back, so the screen that opened it for a result reloads.
 */
public class MNewPlaceODActivity extends DHBActivity implements MPlaceODAdapter.OnActionListener {

    private List<MPLGoodsListResult.MPLGoodsList> goods = new ArrayList<>();
    private TextView totalV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_new_place_od);
        String title = "代客下单";
        if (getIntent().getBooleanExtra("IsEditOrder", false)) {
            title = "编辑订单";
        } else if (getIntent().getBooleanExtra("buyAgain", false)) {
            title = "再来一单";
        }
        ((TextView) findViewById(R.id.home_title)).setText(title);
        String client = "客户编号：" + getIntent().getStringExtra("client_id");
        if (getIntent().getStringExtra("orders_id") != null) {
            client += "    订单编号：" + getIntent().getStringExtra("orders_id");
        }
        ((TextView) findViewById(R.id.place_od_client)).setText(client);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        totalV = (TextView) findViewById(R.id.place_od_total);

        if (MHomeActivity.cartGoods != null) {
            for (Object line : MHomeActivity.cartGoods) {
                goods.add((MPLGoodsListResult.MPLGoodsList) line);
            }
        }
        MPlaceODAdapter adapter = new MPlaceODAdapter(R.layout.item_m_place_od, goods, false);
        adapter.setListener(this);
        RecyclerView listV = (RecyclerView) findViewById(R.id.place_od_list);
        listV.setLayoutManager(new LinearLayoutManager(this));
        listV.setAdapter(adapter);
        showTotal();
    }

    @Override
    public void onAction(int action, int pos, Object obj, View view) {
        if (action == MPlaceODAdapter.ACTION_NUMBER_CHANGED) {
            showTotal();
        }
    }

    /** Quantity × price of every line; container units count conversion_number base units each. */
    private void showTotal() {
        double total = 0;
        for (MPLGoodsListResult.MPLGoodsList line : goods) {
            double number = StringUtils.toDouble(line.getCart_num());
            if ("container_units".equals(line.getCart_units())) {
                number *= StringUtils.toDouble(line.getConversion_number());
            }
            String price = StringUtils.isNumber(line.getCart_price()) ? line.getCart_price() : line.getWhole_price();
            total += number * StringUtils.toDouble(price);
        }
        totalV.setText("共" + goods.size() + "种    合计：¥" + ResourceUtils.formatPrice(total));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
