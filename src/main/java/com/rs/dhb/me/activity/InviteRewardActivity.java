/*
 * Shows an invite-reward summary screen and the list of clients who were invited. onCreate
 * inflates the layout, binds the views, creates a presenter with this activity as its callback,
 * and asks it to load data. The presenter reports back through onDataResult, which fills the three
 * summary texts and attaches a list adapter for the clients. While binding rows, the adapter hides
 * the divider on the final row and shows the activity's shared "no more" label.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.me.presenter.InviteRewardPresenter;
import com.rs.dhb.me.bean.InviteRewardBean;
import com.rs.dhb.me.share.InviteRewardPresenterImpl;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;

import java.util.List;

public class InviteRewardActivity extends DHBActivity implements BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_invited_number)
    TextView mTvInvitedNumber;
    @BindView(R.id.tv_used_number)
    TextView mTvUsedNumber;
    @BindView(R.id.tv_no_more)
    TextView mTvNoMore;
    @BindView(R.id.rv_customers)
    RecyclerView mRvCustomers;
    private InviteRewardPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_reward);
        // Binding has to follow setContentView, because the required views are only found once the
        // layout is inflated.
        ButterKnife.bind(this);
        // loadData runs only after binding, since its result writes straight into the bound views.
        presenter = new InviteRewardPresenterImpl(this);
        presenter.loadData();
    }


    @Override
    public void onDataResult(int code, Object o) {
        // The payload is cast without checking code, so any other object type here would throw
        // ClassCastException.
        InviteRewardBean.RewardData rewardData = (InviteRewardBean.RewardData) o;
        mTvInvitedNumber.setText("已邀请 "+rewardData.getInvite_count()+"人");
        mTvMoney.setText(rewardData.getTotal_reward());
        mTvUsedNumber.setText("已使用 "+rewardData.getUse_count()+"人");
        // Each result installs a fresh layout manager and adapter, replacing whatever list was
        // shown before.
        mRvCustomers.setLayoutManager(new DHBLinearLayoutManager(this));
        RewardClientAdapter rewardClientAdapter = new RewardClientAdapter(R.layout.item_invited_customers,rewardData.getClient_list());
        mRvCustomers.setAdapter(rewardClientAdapter);

    }

    @Override
    public void onRequestError(int code, Object o) {

    }

    private class RewardClientAdapter extends BaseQuickAdapter<InviteRewardBean.RewardData.ClientListBean,BaseViewHolder>{

        private RewardClientAdapter(int layoutResId, List<InviteRewardBean.RewardData.ClientListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InviteRewardBean.RewardData.ClientListBean item) {
            helper.setText(R.id.tv_date,item.getCreate_date())
                    .setText(R.id.tv_customer_name,item.getClient_name())
                    .setText(R.id.tv_customer_phone,item.getAccounts_name());
            // With three clients, the row at position 2 equals size() - 1 and takes the last-row
            // branch.
            int position = helper.getLayoutPosition();
            // last item: hide its divider and show the "no more" hint
            if (position == getData().size() - 1) {
                helper.getView(com.netease.nim.uikit.R.id.line).setVisibility(View.GONE);
                // mTvNoMore belongs to the activity, not the row, so once it is shown no other row
                // hides it again.
                mTvNoMore.setVisibility(View.VISIBLE);
            } else {
                // a reused last row gets its divider back
                helper.getView(com.netease.nim.uikit.R.id.line).setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
