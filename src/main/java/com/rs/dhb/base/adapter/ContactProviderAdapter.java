/*
 * Binds contact list rows of two item types: type 1 rows carry a section title, and type 2 rows
 * carry a service name and number plus a drawable chosen by the service type string.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.me.bean.ServiceListModel;
import com.rs.dhb.utils.ResourceUtils;

import java.util.List;

public class ContactProviderAdapter extends
        BaseMultiItemQuickAdapter<ServiceListModel.ServiceContacts.Contact, BaseViewHolder> {
    public ContactProviderAdapter(@Nullable List<ServiceListModel.ServiceContacts.Contact> data) {
        super(data);
        // Item types 2 and 1 map to the entry and title layouts; each item's getItemType must
        // return one of these.
        addItemType(2, R.layout.item_contact_provider);
        addItemType(1, R.layout.item_contact_provider_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListModel.ServiceContacts.Contact item) {
        switch (item.getItemType()) {
            case 2:
                helper.a(R.id.tv_type, item.getService_name())
                        .a(R.id.tv_phone, item.getService_number())
                        .b(R.id.lay_item)
                        .b(R.id.tv_phone);
                // The type is matched against fixed strings in order; all but one use equals,
                // while one uses contains, so any type containing that text matches it. Unmatched
                // types get the avatar drawable, and only the phone case and the unmatched case
                // pass the light logo color for the number.
                if (item.getService_type().equals("\u7535\u8bdd")) {
                    helper.a(R.id.iv_type, ResourceUtils.getDrawable(R.drawable.call));
                    helper.e(R.id.tv_phone, ResourceUtils.getColor(R.color.text_light_logo));
                } else if (item.getService_type().contains("\u4e2a\u4ebaQQ")) {
                    helper.a(R.id.iv_type, ResourceUtils.getDrawable(R.drawable.qq_contact));
                } else if (item.getService_type().equals("\u5fae\u4fe1")) {
                    helper.a(R.id.iv_type, ResourceUtils.getDrawable(R.drawable.wechat_contact));
                } else if (item.getService_type().equals("\u65fa\u65fa")) {
                    helper.a(R.id.iv_type, ResourceUtils.getDrawable(R.drawable.wangwang));
                } else if (item.getService_type().equals("\u4f01\u4e1aQQ")) {
                    helper.a(R.id.iv_type, ResourceUtils.getDrawable(R.drawable.qqqy));
                } else {
                    helper.a(R.id.iv_type, ResourceUtils.getDrawable(R.drawable.avatar_mini));
                    helper.e(R.id.tv_phone, ResourceUtils.getColor(R.color.text_light_logo));
                }
                break;
            case 1:
                helper.a(R.id.tv_title, item.getTitle());
                break;
        }
    }
}
