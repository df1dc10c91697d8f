/*
 * Binds CommonAddress rows from the caller's list to recycled views. Each bind resets every text,
 * the selected state and both listeners, so a reused row never keeps another address's values. The
 * default mark's selected state and its label both follow is_default.
 */
package rs.dhb.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;

import data.dhb.db.CommonAddress;

import java.util.List;

/**
 * Receiving-address rows: consignee, contact and phone, address, and a "默认" mark. Tapping the mark
 * reports (position, view, 0) to set the default; tapping the row reports (position, view, address).
 */
public class MReceiveAddrListAdapterNew extends BaseAdapter {

    private Context context;
    private List<CommonAddress> list;
    private AdapterClickListener listener;

    public MReceiveAddrListAdapterNew(Context context, List<CommonAddress> list, AdapterClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_m_receive_addr, parent, false);
        }
        final CommonAddress address = list.get(position);
        TextView nameV = (TextView) convertView.findViewById(R.id.addr_name);
        TextView phoneV = (TextView) convertView.findViewById(R.id.addr_phone);
        TextView addressV = (TextView) convertView.findViewById(R.id.addr_address);
        TextView defaultV = (TextView) convertView.findViewById(R.id.addr_default);

        // A missing contact becomes empty text. A missing consignee shows the contact alone;
        // otherwise both appear with two spaces between them, as in "Depot  Front desk".
        String contact = address.getConsignee_contact() == null ? "" : address.getConsignee_contact();
        nameV.setText(address.getConsignee() == null ? contact : address.getConsignee() + "  " + contact);
        phoneV.setText(address.getConsignee_phone());
        addressV.setText(address.getConsignee_address());
        // Only the exact string "T" counts as the default, so null, "F" or any other value shows
        // the set-as-default label.
        defaultV.setSelected("T".equals(address.getIs_default()));
        defaultV.setText("T".equals(address.getIs_default()) ? "默认地址" : "设为默认");

        defaultV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default tap identifies its row by position alone, so the caller must still
                // hold the list in the same order when it handles the tap.
                listener.adapterViewClicked(position, v, 0);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.adapterViewClicked(position, v, address);
            }
        });
        return convertView;
    }
}
