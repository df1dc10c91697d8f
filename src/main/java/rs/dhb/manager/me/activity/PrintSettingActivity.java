/*
 * Screen for choosing the print width and connecting a Bluetooth printer. onCreate binds the views
 * and starts discovery through initBluetooth. It also registers a receiver that fills the device
 * list as devices are found, putting bonded ones first. Tapping a row calls connectDevice, which
 * hands the device to the shared BluetoothPrintService; the handler acts on the MSG_* codes by
 * updating the static selectedDevice and connected fields and the default-device row.
 * selectedDevice, connected and printManager are static, so they outlive one instance of the
 * screen, while the chosen width is stored per login name.
 */
package rs.dhb.manager.me.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.printer.bluetooth.service.BluetoothPrintService;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.view.DHBConfirmDialog;
import com.rs.dhb.view.other.FullyLinearLayoutManager;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrintSettingActivity extends DHBActivity implements View.OnClickListener {

    private static final String TAG = "PrintSettingActivity";
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ibtn_right)
    ImageButton mIbtnRight;
    @BindView(R.id.tv_right)
    TextView mTvRtName;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_50mm)
    TextView mTv50mm;
    @BindView(R.id.tv_80mm)
    TextView mTv80mm;
    @BindView(R.id.rv_print_devices)
    RecyclerView mRvPrintDevices;
    @BindView(R.id.tv_default_devices)
    TextView mTvDefaultDevices;

    /**
     * Static, so a later instance of this screen still sees the last selection; it is cleared on
     * connect failure, on disconnect and when Bluetooth turns off, which also stops the
     * auto-reconnect in the receiver.
     */
    private static BluetoothDevice selectedDevice;//当前选中的设备
    /**
     * Bonded devices are inserted at index 0 and others appended, so the most recently found
     * bonded device is listed first.
     */
    private ArrayList<BluetoothDevice> devices=new ArrayList<>();//蓝牙设备列表
    private BluetoothAdapter bluetoothAdapter;//蓝牙适配器
    private DeviceAdapter deviceAdapter;
    /**
     * Status codes matched against msg.what in handler, which initBluetooth passes to
     * BluetoothPrintService.
     */
    public static final int MSG_CONNECTED=1;
    public static final int MSG_CONNECT_FAILED=2;
    public static final int MSG_DISCONNECTED=3;
    public static boolean connected=false;//当前是否连接成功
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views directly.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_CONNECTED:
                    connected=true;
                    MessageUtils.showToast(PrintSettingActivity.this,"连接成功");
                    // The address is saved under default_bluetooth_device only on a successful
                    // connection, and it is read from selectedDevice, which connectDevice set
                    // before connecting.
                    PrefUtils.putString(PrintSettingActivity.this, "default_bluetooth_device", selectedDevice.getAddress());
                    updateDefaultDeviceView(true);
                    LoadingDialog.dismiss();
                    break;
                case MSG_CONNECT_FAILED:
                    connected=false;
                    // Clearing the selection means a later ACTION_FOUND for the same device no
                    // longer triggers an automatic reconnect.
                    selectedDevice=null;
                    updateDefaultDeviceView(false);
                    MessageUtils.showToast(PrintSettingActivity.this,"连接失败,请重试");
                    LoadingDialog.dismiss();
                    break;
                case MSG_DISCONNECTED:
                    connected=false;
                    selectedDevice=null;
                    updateDefaultDeviceView(false);
                    LoadingDialog.dismiss();
                    MessageUtils.showToast(PrintSettingActivity.this,"已断开连接");
                    break;
            }
        }
    };
    public static BluetoothPrintService printManager;

    //蓝牙搜索广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Rediscovering the selected device reconnects it by address; this runs before the
                // duplicate check, so it also happens for a device already in the list.
                if (selectedDevice!=null&&device.getAddress().equals(selectedDevice.getAddress())){
                    //自动连接上次已匹配的蓝牙
                    connectDevice(device.getAddress());
                }
                // contains relies on BluetoothDevice.equals, which compares addresses, so repeated
                // ACTION_FOUND broadcasts for one device produce a single row.
                if (!devices.contains(device)) {
                    //去重
                    Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                    if (bondedDevices!=null&&bondedDevices.contains(device)){
                        //已经配对的设备排在前面
                        devices.add(0,device);
                    }else{
                        devices.add(device);
                    }
                    // The adapter is created on the first found device, because initViews hides
                    // the list and skips creating it while devices is empty.
                    if (deviceAdapter==null){
                        initDeviceList();
                    }else{
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){//监听系统蓝牙开启或关闭
                // A missing extra yields 0, which matches none of the cases and falls through to
                // default.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state){
                    case BluetoothAdapter.STATE_OFF:
                        updateDefaultDeviceView(false);
                        selectedDevice=null;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Discovery is restarted whenever the radio comes on, for example after
                        // the user accepts the enable prompt.
                        bluetoothAdapter.startDiscovery();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        updateDefaultDeviceView(false);
                        selectedDevice=null;
                        break;
                    default:
                        break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        ButterKnife.bind(this);
        // initData writes to bound views, so it must follow ButterKnife.bind.
        initData();

        initBluetooth();
        initViews();

        // initViews ends by showing the not-connected state, so this check must come after it to
        // restore the connected label when a static selectedDevice survives from an earlier
        // instance.
        if (selectedDevice!=null){
            updateDefaultDeviceView(true);
        }

        // The key is print_size followed by the login name, so each login keeps its own width.
        int printSize= PrefUtils.getInt(this,"print_size"+PrefUtils.getString(this,"login_name"));
        setPrintSize(printSize);
    }

    private void initViews() {
        mTv50mm.setOnClickListener(this);
        mTv80mm.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTvRtName.setOnClickListener(this);
        mTvDefaultDevices.setOnClickListener(this);

        mRvPrintDevices.setLayoutManager(new FullyLinearLayoutManager(this));
        if (devices==null||devices.size()==0){
            mRvPrintDevices.setVisibility(View.GONE);
        }else{
            initDeviceList();
        }
        updateDefaultDeviceView(false);
    }

    private void initDeviceList() {
        // The adapter is handed the devices list itself; the receiver adds to that list and then
        // calls notifyDataSetChanged.
        deviceAdapter=new DeviceAdapter(R.layout.item_wifi_list, devices);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击连接设备
                if (!bluetoothAdapter.isEnabled()){
                    //如果蓝牙未开启,则提示开启蓝牙
                    requestEnableBluetooth();
                }
                // If Bluetooth was off, the prompt above is only started, isEnabled is still false
                // here, and connectDevice returns without connecting, so the user taps again after
                // enabling.
                String address = devices.get(position).getAddress();
                connectDevice(address);
            }
        });
        mRvPrintDevices.setAdapter(deviceAdapter);
        mRvPrintDevices.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while Bluetooth is disabled, and an address failing checkBluetoothAddress is
     * not connected. selectedDevice is set before connect because the handler reads it when the
     * result arrives.
     */
    private void connectDevice(String address) {
        if (bluetoothAdapter.isEnabled()){
            LoadingDialog.show(this,"");
            if (BluetoothAdapter.checkBluetoothAddress(address)){
                selectedDevice = bluetoothAdapter.getRemoteDevice(address);
                printManager.connect(selectedDevice);
            }
        }
    }

    private void requestEnableBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);//请求开启蓝牙
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);//可被发现的时间300s
        startActivity(intent);
    }

    private void initBluetooth() {
        // A new print service tied to this instance's handler replaces the static printManager on
        // every onCreate.
        printManager=new BluetoothPrintService(this,handler);
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        //判断手机是否支持蓝牙
        if (bluetoothAdapter==null){
            MessageUtils.showToast(this,"手机不支持蓝牙");
            // Returning here leaves the receiver unregistered and bluetoothAdapter null; onDestroy
            // uses that null to skip unregisterReceiver.
            return;
        }
        if (!bluetoothAdapter.isEnabled()){
            //未开启,则提示开启蓝牙
            requestEnableBluetooth();
        }
        // onReceive acts only on ACTION_FOUND and ACTION_STATE_CHANGED; the other actions
        // registered here reach it and are ignored.
        IntentFilter filter=new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);//周围已有设备状态
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//监听设备配对状态
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);//蓝牙模式状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开启状态
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
        //开始搜索设备
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void initData() {
        mTvTitle.setText("打印设置");
        mIbtnRight.setVisibility(View.GONE);
        mTvRtName.setVisibility(View.VISIBLE);
        mTvRtName.setText("设置打印单");
    }

    /**
     * 设置打印尺寸
     */
    private void setPrintSize(int size) {
        Drawable drawableCheck = getResources().getDrawable(com.netease.nim.uikit.R.drawable.check);
        Drawable drawableUnCheck = getResources().getDrawable(R.drawable.uncheck);
        drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
        drawableUnCheck.setBounds(0, 0, drawableUnCheck.getMinimumWidth(), drawableUnCheck.getMinimumHeight());
        // A stored 0 becomes 80, making 80mm the default. Example: tapping 50mm passes 58, which
        // is not 80, so the 50mm row shows checked and 58 is stored.
        if (size==0) size=80;
        if (size==80){
            mTv50mm.setCompoundDrawables(drawableUnCheck, null, null, null);
            mTv80mm.setCompoundDrawables(drawableCheck, null, null, null);
        }else{
            mTv50mm.setCompoundDrawables(drawableCheck, null, null, null);
            mTv80mm.setCompoundDrawables(drawableUnCheck, null, null, null);
        }
        // Saved on every call, including the one from onCreate, so a stored 0 is replaced by 80 on
        // first open.
        PrefUtils.putInt(this, "print_size" + PrefUtils.getString(this, "login_name"), size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                AppUtils.startActivityWithSlide(new Intent(this, MPrintContentSettingActivity.class),this);
                break;
            case R.id.tv_50mm:
                setPrintSize(58);
                break;
            case R.id.tv_80mm:
                setPrintSize(80);
                break;
            case R.id.tv_default_devices:
                // The row shows this exact text only after updateDefaultDeviceView(false), so the
                // disconnect dialog appears only while a device is shown as connected.
                if (!"未连接设备".equals(mTvDefaultDevices.getText())){
                    //断开连接
                    new DHBConfirmDialog(this, R.style.MyDialog, "断开打印设备?", "取消", "确定", new DHBConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (printManager!=null){
                                printManager.disconnect();
                                // The row is reset here at once rather than waiting for a handler
                                // message.
                                updateDefaultDeviceView(false);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * The parameter shadows the static connected field, so this only changes the label and icon. A
     * device without a name is shown by its address.
     */
    private void updateDefaultDeviceView(boolean connected) {
        Drawable drawableCheck = getResources().getDrawable(R.drawable.device_checked);
        Drawable drawableUnCheck = getResources().getDrawable(R.drawable.uncheck);
        drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
        drawableUnCheck.setBounds(0, 0, drawableUnCheck.getMinimumWidth(), drawableUnCheck.getMinimumHeight());

        String name=null;
        if (selectedDevice!=null){
            name=selectedDevice.getName()==null?selectedDevice.getAddress():selectedDevice.getName();
        }
        if (!connected){
            mTvDefaultDevices.setText("未连接设备");
            mTvDefaultDevices.setCompoundDrawables(drawableUnCheck, null, null, null);
        }else{
            mTvDefaultDevices.setText(name+"（已连接）");
            mTvDefaultDevices.setCompoundDrawables(drawableCheck, null, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume, both tracked under TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter!=null){
            unregisterReceiver(receiver);//仅在支持蓝牙时注册过
            // Stops the scan started in initBluetooth or restarted on STATE_ON.
            bluetoothAdapter.cancelDiscovery();//取消搜索
        }
    }

    /**
     * Renders each BluetoothDevice in devices as one row of item_wifi_list.
     */
    private class DeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

        private DeviceAdapter(int layoutResId, List<BluetoothDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BluetoothDevice item) {
            // Devices that report no name are listed by address.
            helper.setText(R.id.tv_name,item.getName()!=null?item.getName():item.getAddress());
            // The last row (position size-1) gets the full-width bottom line.
            if (helper.getLayoutPosition() == mData.size() - 1) {
                // 条目下划线
                helper.a(com.netease.nim.uikit.R.id.line, false);
                helper.a(R.id.line_bottom, true);
            } else {
                helper.a(com.netease.nim.uikit.R.id.line, true);
                helper.a(R.id.line_bottom, false);
            }
        }
    }
}
