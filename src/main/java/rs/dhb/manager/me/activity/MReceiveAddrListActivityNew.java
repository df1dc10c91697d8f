/*
 * Lists receiving addresses handed over by the caller. The user can mark one as the default or, in
 * Choose mode, pick one and return it to the caller. The list comes only from the ADDRLIST extra;
 * later additions arrive by a broadcast with action "addressAddrList", which appends the address
 * and refreshes the list. The add button, shown only when logged in, opens MReceiveAddrAddActivity
 * and forwards orders_id and client_id. Marking a default changes only the list held here.
 */
package rs.dhb.manager.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.network.http.HttpHelper;
import com.umeng.analytics.MobclickAgent;

import data.dhb.db.CommonAddress;

import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.adapter.MReceiveAddrListAdapterNew;
import rs.dhb.manager.order.activity.MReceiveAddrAddActivity;

public class MReceiveAddrListActivityNew extends DHBActivity implements View.OnClickListener {

	private static final String TAG = "MReceiveAddrListActivityNew";
	@BindView(R.id.ibtn_back)
	ImageButton ibtnBack;
	@BindView(R.id.lv)
	ListView lv;
	/**
	 * Replaced by the caller's list when one is passed. The adapter holds this same list object,
	 * so appends made by the receiver show on the next notifyDataSetChanged.
	 */
	private List<CommonAddress> addressList = new ArrayList<CommonAddress>();
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.btn_add)
	Button mBtnAdd;
	private MReceiveAddrListAdapterNew adapter;
	private BroadcastReceiver receiver; //监听新建地址的广播
	private AddrListMode mode;  //地址应用场景  不传为默认，即管理模式   Choose为选择模式，即点击某地址列表项后自动回返。

	public enum AddrListMode {
		Choose
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_m_receive_addr_new);

		ButterKnife.bind(this);
		initView();

		if (getIntent().getParcelableArrayListExtra("ADDRLIST") != null) {
			addressList = getIntent().getParcelableArrayListExtra("ADDRLIST");  //使用传入的地址列表
		}
		// No type extra leaves mode null, which is the manage mode.
		mode = (AddrListMode) getIntent().getSerializableExtra("type");    //去判定是不是choose模式
		refreshList();  //刷新列表
		// Registered once here; onDestroy unregisters this same receiver.
		registerAddrReceiver();
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		if (HttpHelper.isLoggedIn(this)){
			mBtnAdd.setVisibility(View.VISIBLE);
			mBtnAdd.setOnClickListener(this);
		}

		ibtnBack.setOnClickListener(this);
	}

	/**
	 * 刷新地址列表
	 */
	private void refreshList() {
		// Once an adapter exists, only a refresh happens. Otherwise an empty list shows the empty
		// view, and a non-empty one creates the adapter. For example, a broadcast adding the first
		// address to an empty list creates the adapter and hides the empty view.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		else {
			if (addressList == null || addressList.size() == 0) {
				llEmpty.setVisibility(View.VISIBLE);
				lv.setVisibility(View.INVISIBLE);
			} else {
				adapter = new MReceiveAddrListAdapterNew(this, addressList, listener);
				lv.setAdapter(adapter);
				llEmpty.setVisibility(View.INVISIBLE);
				lv.setVisibility(View.VISIBLE);
			}

		}
	}

	private AdapterClickListener listener = new AdapterClickListener() {

		@Override
		public void valueChange(int operation, Object value) {

		}

		@Override
		public void adapterViewClicked(int position, View v, Object value) {
			// A value of Integer 0 means "set as default"; any other value is taken as the tapped
			// address. Tapping position 1 of three addresses sets their flags to F, T, F.
			if (value instanceof Integer && (Integer) value == 0) {    //设为默认
				v.setSelected(v.isSelected());
				for (int i = 0; i < addressList.size(); i++) {
					if (i != position)
						addressList.get(i).setIs_default("F");
					else addressList.get(i).setIs_default("T");
				}
				adapter.notifyDataSetChanged();
			} else if (mode != null && mode.equals(AddrListMode.Choose)) {  //选择模式点击地址返回该地址
				Intent it = new Intent();
				it.putExtra("addressmodel", (CommonAddress) value);
				// Returns the picked address under "addressmodel" with result code 4.
				setResult(4, it);
				finish();
			}
		}
	};

	/**
	 * 注册广播
	 */
	private void registerAddrReceiver() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The new address is appended at the end of the list.
				addressList.add((CommonAddress) intent.getParcelableExtra("address"));
				refreshList();
			}
		};
		IntentFilter filter = new IntentFilter("addressAddrList");
		registerReceiver(receiver, filter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_back:
				finish();
				break;
			case R.id.btn_add: //打开地址新增界面
				Intent addAddr = new Intent(this, MReceiveAddrAddActivity.class);
				// Passes on the extras this screen was started with; either one is null if the
				// caller did not set it.
				addAddr.putExtra("orders_id", getIntent().getStringExtra("orders_id"));
				addAddr.putExtra("client_id", getIntent().getStringExtra("client_id"));
				startActivity(addAddr);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
