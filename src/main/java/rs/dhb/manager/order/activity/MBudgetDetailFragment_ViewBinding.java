/*
 * Connects MBudgetDetailFragment's view fields to its inflated layout and later disconnects them.
 * The constructor looks up each of the 25 views by id in the source view and writes it into the
 * matching package-visible field of the fragment. unbind nulls those same fields and forgets the
 * fragment. Binding happens once per inflated layout, and unbind may run only once after it,
 * because a second call throws.
 */
package rs.dhb.manager.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;

public class MBudgetDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment bound to; the constructor sets it and unbind nulls it, which is how a second
     * unbind is detected.
     */
    private MBudgetDetailFragment target;

    @UiThread
    public MBudgetDetailFragment_ViewBinding(MBudgetDetailFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source as the given class; the quoted field name
        // only appears in the error ButterKnife raises when the view is missing or of another
        // type. The order of the lookups carries no meaning.
        target.statusV = Utils.findRequiredViewAsType(source, R.id.me_user_account_status, "field 'statusV'", TextView.class);
        target.moneyV = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyV'", TextView.class);
        target.orderNumV = Utils.findRequiredViewAsType(source, R.id.od_num_tv, "field 'orderNumV'", TextView.class);
        target.typeLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_type_layout, "field 'typeLayout'", LinearLayout.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvDeposit'", TextView.class);
        target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_paytype_layout, "field 'payTypeLayout'", LinearLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.payTimeLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_time_layout, "field 'payTimeLayout'", LinearLayout.class);
        target.payTimeV = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'payTimeV'", TextView.class);
        target.okTimeLayout = Utils.findRequiredViewAsType(source, R.id.tv_ok_date_layout, "field 'okTimeLayout'", LinearLayout.class);
        target.pokTimeV = Utils.findRequiredViewAsType(source, R.id.tv_ok_date, "field 'pokTimeV'", TextView.class);
        target.accountLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_account_layout, "field 'accountLayout'", LinearLayout.class);
        target.bankNumV = Utils.findRequiredViewAsType(source, R.id.tv_account_bank_num, "field 'bankNumV'", TextView.class);
        target.personLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_banck_layout, "field 'personLayout'", LinearLayout.class);
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
        target.banckLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_banck_name_layout, "field 'banckLayout'", LinearLayout.class);
        target.bankV = Utils.findRequiredViewAsType(source, R.id.tv_banck_name, "field 'bankV'", TextView.class);
        target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.tv_remark_layout, "field 'remarkLayout'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.imgLayout = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_img_layout, "field 'imgLayout'", LinearLayout.class);
        target.imgV = Utils.findRequiredViewAsType(source, R.id.bgt_dtl_img, "field 'imgV'", SimpleDraweeView.class);
        target.layRemark = Utils.findRequiredViewAsType(source, R.id.lay_remark, "field 'layRemark'", RelativeLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.pay_cancel, "field 'btnCancel'", Button.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.pay_confirm, "field 'btnConfirm'", Button.class);
        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.pay_return, "field 'btnReturn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MBudgetDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled through the local copy, so this binding holds no
        // reference to the fragment afterwards.
        this.target = null;

        // After this every view field of the fragment is null, so fragment code that reads them
        // must run only while bound.
        target.statusV = null;
        target.moneyV = null;
        target.orderNumV = null;
        target.typeLayout = null;
        target.tvDeposit = null;
        target.payTypeLayout = null;
        target.tvPayType = null;
        target.payTimeLayout = null;
        target.payTimeV = null;
        target.okTimeLayout = null;
        target.pokTimeV = null;
        target.accountLayout = null;
        target.bankNumV = null;
        target.personLayout = null;
        target.tvAccountName = null;
        target.banckLayout = null;
        target.bankV = null;
        target.remarkLayout = null;
        target.tvRemark = null;
        target.imgLayout = null;
        target.imgV = null;
        target.layRemark = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.btnReturn = null;
    }
}
