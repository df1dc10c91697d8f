/*
 * Loads the list of collaborating companies from the server, shows it in a RecyclerView and
 * records the company the user taps. onCreate binds the views and calls loadCompanies, and the
 * reply reaches networkSuccess or networkFailure. networkSuccess reads the "fragmentPosition"
 * extra into pickMode before it builds the adapter, so the click listener and
 * CompanyAdapter.convert both see the same mode. Modes 0 and 1 write the choice into the shared
 * static MHomeActivity.unionCompanyInfo and also use it to place the check mark. Mode -1 returns
 * the choice to the caller through the result intent.
 */
package rs.dhb.manager.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.home.model.UnionCompaniesBean;

public class MChooseCompanyActivity extends DHBActivity implements NetworkCallback {


    /**
     * 来自 fragmentPosition：
     * 0:设置联盟公司
     * 1:设置商品联盟公司（首项为全部商品）
     * -1:通过结果返回所选公司
     */
    private int pickMode;

    @BindView(R.id.choise_p_back)
    ImageButton mChoisePBack;
    @BindView(R.id.choise_p_lv)
    RecyclerView mChoiseLv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_choise_p);
        ButterKnife.bind(this);
        loadCompanies();
    }


    /**
     * Puts the manager skey into a small map, encodes that map as JSON in "val", and adds the "c"
     * and "a" values that select the server call; the loading dialog is shown before the request
     * goes out.
     */
    private void loadCompanies() {

        LoadingDialog.show(this, "");

        String url = C.BaseUrl;
        Map<String, String> map = new HashMap<>();
        map.put("skey", AppUtils.managerSkey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "ClientManager");
        params.put("a", "getCollaborateList");
        params.put("val", JsonUtils.toJson(map));

        // 2017 is the request id that comes back as the id argument of the callbacks; neither
        // callback here checks it.
        HttpHelper.request(this, url, 2017, params);

    }

    @Override
    public void networkSuccess(int id, Object response) {
        Gson gson = new Gson();
        // The whole response is parsed with Gson as one UnionCompaniesBean.
        final UnionCompaniesBean unionCompanies = gson.fromJson(response.toString(), UnionCompaniesBean.class);

        // If the parse gives null, a null list or an empty list, no adapter is set and the screen
        // keeps an empty list.
        if (unionCompanies != null && unionCompanies.getCompany_info() != null && unionCompanies.getCompany_info().size() > 0) {

            // The mode is read here, before the adapter exists; if the extra is missing it falls
            // back to -1, which is result-return mode.
            pickMode = getIntent().getIntExtra("fragmentPosition", -1);

            if (pickMode == 1) {
                // Adds an item that has no company id; convert treats a null id as the "all goods"
                // row. Example: 3 companies from the server become 4 rows, where position 0 is
                // "全部商品" and position 1 is the first server company.
                UnionCompaniesBean.companyInfo goodsAll = new UnionCompaniesBean.companyInfo();
                goodsAll.setCompany_name("全部商品");
                unionCompanies.getCompany_info().add(0, goodsAll);
            }

            mChoiseLv.setLayoutManager(new LinearLayoutManager(this));
            CompanyAdapter companyAdapter = new CompanyAdapter(R.layout.item_m_choose_company, unionCompanies.getCompany_info());
            companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent();

                    // Every branch ends with RESULT_OK and finish. Modes 0 and 1 change only the
                    // shared static info and return an empty intent. Mode -1 puts the id and name
                    // into the intent. Any other mode value returns an empty intent.
                    if (pickMode == 0) {
                        MHomeActivity.unionCompanyInfo.setCompany_union_id(unionCompanies.getCompany_info().get(position).getCompany_id());
                        MHomeActivity.unionCompanyInfo.setCompany_union_name(unionCompanies.getCompany_info().get(position).getCompany_name());

                    } else if (pickMode == 1) {

                        if (position == 0) {
                            // A null goods id means "all goods", and convert then shows the check
                            // on the synthetic row.
                            MHomeActivity.unionCompanyInfo.setCompany_union_goods_id(null);
                        } else {
                            MHomeActivity.unionCompanyInfo.setCompany_union_goods_id(unionCompanies.getCompany_info().get(position).getCompany_id());
                        }

                        // The name is stored for position 0 too, so the stored goods name becomes
                        // the "全部商品" label.
                        MHomeActivity.unionCompanyInfo.setCompany_union_goods_name(unionCompanies.getCompany_info().get(position).getCompany_name());

                    } else if (pickMode == -1) {
                        intent.putExtra("company_id", unionCompanies.getCompany_info().get(position).getCompany_id());
                        intent.putExtra("company_name", unionCompanies.getCompany_info().get(position).getCompany_name());
                    }

                    setResult(RESULT_OK, intent);
                    finish();


                }
            });

            mChoiseLv.setAdapter(companyAdapter);

        }


    }

    @Override
    public void networkFailure(int id, Object msg) {
        // On failure the user sees only a toast and the list stays empty.
        MessageUtils.showToast(this, "加载失败");
    }


    /**
     * Binds each company's name and shows the select icon only on the row that matches the current
     * selection for pickMode.
     */
    private class CompanyAdapter extends BaseQuickAdapter<UnionCompaniesBean.companyInfo, BaseViewHolder> {
        private CompanyAdapter(int layoutResId, List<UnionCompaniesBean.companyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnionCompaniesBean.companyInfo item) {

            helper.setText(R.id.tv_company, item.getCompany_name());


            // 没有公司 id 的是“全部商品”项
            if (item.getCompany_id() == null) {
                // Example: if no goods company is set (goods id null), the "all goods" row shows
                // its check, and a later id comparison on the other rows fails.
                helper.getView(R.id.iv_select).setVisibility(MHomeActivity.unionCompanyInfo.getCompany_union_goods_id() != null ? View.INVISIBLE : View.VISIBLE);
            } else {

                // The selected id comes from a different place in each mode: the caller's
                // "company_id" extra (-1), the union id (0) or the goods id (1). equals is called
                // on the item's non-null id, so a null selection just leaves the icon INVISIBLE.
                if (pickMode == -1) {
                    helper.getView(R.id.iv_select).setVisibility(item.getCompany_id().equals(getIntent().getStringExtra("company_id")) ? View.VISIBLE : View.INVISIBLE);
                } else if (pickMode == 0) {
                    helper.getView(R.id.iv_select).setVisibility(item.getCompany_id().equals(MHomeActivity.unionCompanyInfo.getCompany_union_id()) ? View.VISIBLE : View.INVISIBLE);
                } else if (pickMode == 1) {
                    helper.getView(R.id.iv_select).setVisibility(item.getCompany_id().equals(MHomeActivity.unionCompanyInfo.getCompany_union_goods_id()) ? View.VISIBLE : View.INVISIBLE);
                }

            }
        }
    }

    /**
     * Closes without calling setResult, so the caller gets the default cancelled result, and modes
     * 0 and 1 leave the shared info unchanged.
     */
    @OnClick({R.id.choise_p_back})
    public void onViewClicked() {
        finish();
    }
}
