/*
 * Runs the login screen. It fills the account field from saved prefs, launch or new intents and
 * registration results, then posts credentials (tag 504) and a version check (tag 608) through
 * HttpHelper, and networkSuccess routes the reply to a manager home, a provider picker or the
 * store home. Up to three past account names live in three preference slots and are shown newest
 * first in a drop-down PopupWindow whose rows can refill or delete them. A layout-change listener
 * treats a jump of more than a third of the screen height as the soft keyboard opening or closing,
 * and slides the scroll container up or back. Each successful login stores its session key in
 * prefs and AppUtils before finishing this activity.
 */
package com.rs.dhb.login.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBNewActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.me.bean.AboutDHBResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.DHBDownloadDialog;
import com.rs.dhb.view.UpdateDialog;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.util.DeviceUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import data.dhb.DataManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rs.dhb.manager.home.activity.MHomeActivity;

/**
 * @ClassName: LoginActivity.java
 * @描述： 登录界面
 */
public class LoginActivity extends DHBNewActivity implements View.OnClickListener, View.OnLayoutChangeListener, NetworkCallback {

    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so the
     * two calls stay paired.
     */
    private static final String PAGE_NAME = "LoginActivity";

    /**
     * Rebuilt on every showHistoryPopup call that has history. It stays null until then and is set
     * back to null after the last history row is deleted, which is why callers check for null.
     */
    PopupWindow popupWindow;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Snapshots of the three history preference slots. Only loadHistoryAccounts refreshes them, so
     * within one screen session they hold the values read at startup or after the last delete.
     */
    private String historyNameFirst;
    private String historyNameSecond;
    private String historyNameThird;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    /**
     * Trimmed account text after MessageUtils.normalizeAccount; this is the value sent as
     * accounts_name.
     */
    private String accountName;
    /**
     * Trimmed account text before normalizing; this is the value written into the history slots
     * after a successful login.
     */
    private String account;
    @BindView(R.id.iv_account_clear)
    ImageView ivAccountClear;
    @BindView(R.id.iv_dhb)
    ImageView ivDhb;
    @BindView(R.id.iv_psd_clear)
    ImageView ivPsdClear;
    @BindView(R.id.iv_shang)
    ImageView ivShang;
    @BindView(R.id.lay_info)
    RelativeLayout layInfo;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    /**
     * Filled from the tag-608 reply and read by checkUpdate and showUpdateDialog; null until that
     * reply arrives.
     */
    private AboutDHBResult.AboutDHBData aboutData;
    /**
     * Kept so showUpdateDialog does not open a second dialog while one is still showing.
     */
    private UpdateDialog updateDialog;
    @BindView(R.id.scroll_container)
    ScrollView scContainer;
    /**
     * Layout params of the scroll container, cached once in initViews. The keyboard handlers
     * change bottomMargin on this same object and reapply it.
     */
    private RelativeLayout.LayoutParams scrollLayoutParams;
    @BindView(R.id.tips)
    TextView tipsV;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_envinorment)
    TextView tvEnvinorment;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_regist)
    TextView tvRegist;

    /**
     * Hosts the environment label cycles through. Order matters: the tv_envinorment branch gives
     * index 1 and index 3 their own payment URLs, and every other index gets the default one.
     */
    private String hosts[] = {
            "http://feature-1.test-api.example/api.php",
            "https://api.prod-api.example/api.php",
            "http://api.test-api.example/api.php",
            "https://yapi.prod-api.example/api.php",
            "http://optimize.test-api.example/api.php",
            "http://feature-2.test-api.example/api.php",
            "http://feature-3.test-api.example/api.php"
    };

    /**
     * History rows, each a map holding a "name" key. loadHistoryAccounts fills it newest first
     * (Third, Second, First). HistoryAdapter2 keeps this same list object, so removing a row in
     * the adapter also changes this field.
     */
    private List<Map<String, Object>> historyList = new ArrayList<>();
    /**
     * Counts taps on the environment label. It is reduced modulo hosts.length, so it never indexes
     * out of range.
     */
    private int envIndex = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the registration launch in onClick. The registered account
        // comes back as the "finishReg" extra and is placed with the cursor at its end.
        if (resultCode == RESULT_OK) {
            //注册成功后跳转回来,自动达至登录页面 并自动填充账号
            if (requestCode == 100) {
                String account = data.getStringExtra("finishReg");
                if (account != null) {
                    edtUsername.setText(account);
                    edtUsername.setSelection(account.length());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这个执行要放在setContentView之前
        updateWindowFlags();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The calls below rely on ButterKnife.bind having run first, because they all use the
        // bound views. They run in order, so each later fill of the account field overwrites the
        // earlier one: the saved login_name from initViews, then the launch phone number, then the
        // finishReg extra.
        AppUtils.initScreenSize(getWindowManager());
        initViews();
        setupListeners();
        loadHistoryAccounts();
        fillPhoneFromLaunch();
        // Fires the version-check request; the answer arrives later in networkSuccess under tag
        // 608.
        requestAboutDhb();
        fillFinishRegAccount();
        AppUtils.removeTags(getApplicationContext());
    }

    /**
     * Adds the translucent-status flag only on KitKat or later and only when hasNavigationBar
     * reports a navigation bar.
     */
    private void updateWindowFlags()
    {
        if ((hasNavigationBar(this)) && (AppUtils.isKitKatOrLater())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //账号变更时清空所有同步缓存
    private void clearSyncCache() {
        // Reads login_name before anything overwrites it, because the per-account sync-time key is
        // built from the old name, for example "alice" gives "alicelastest_synchronized_time".
        DataManager.clearCache();
        PrefUtils.saveString(this, "synBaseGoods", null);
        PrefUtils.saveString(this, "synBaseGoodsPrice", null);
        PrefUtils.saveString(this, "synBaseClient", null);
        PrefUtils.saveString(this, "synCommonAddress", null);
        PrefUtils.saveString(this, "device_is_checked", null);
        String loginName = PrefUtils.readString(this, "login_name");

        if (!StringUtils.isEmpty(loginName)) {
            PrefUtils.saveString(this, loginName + "lastest_synchronized_time", null);
        }

    }


    /**
     * Starts from the system config_showNavigationBar boolean when that resource exists. The
     * mainkeys property can then override it: "1" forces false and "0" forces true. Without the
     * resource, a permanent menu key means no bar; otherwise a bar is assumed.
     */
    @SuppressLint("NewApi")
    private static boolean hasNavigationBar(Context context) {
        boolean flag = true;
        boolean hasBar = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id != 0)
        {
            hasBar = resources.getBoolean(id);

            String s = readMainKeysProperty();
            if ("1".equals(s)) hasBar = false;
            else if ("0".equals(s)) hasBar = true;
        }
        else {
            hasBar = ViewConfiguration.get(context).hasPermanentMenuKey() ? false : flag;
        }

        return hasBar;
    }

    /**
     * Reads the system property qemu.hw.mainkeys by reflection on android.os.SystemProperties.get.
     * It returns null below API 19, and also when any Throwable is thrown, because the catch block
     * swallows everything.
     */
    private static String readMainKeysProperty()
    {
        String s = null;
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }

        try {

            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", new Class[] { String.class });

            get.setAccessible(true);
            s = (String)get.invoke(null, new Object[] { "qemu.hw.mainkeys" });
        }
        catch (Throwable e)
        {
        }
        return s;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Unlike fillPhoneFromLaunch, this path has no length check and no 3-4-4 spacing, so the
        // number is shown exactly as it was passed.
        String phoneNo = intent.getStringExtra("phone");

        if (!StringUtils.isEmpty(phoneNo)) {
            edtUsername.setText(phoneNo);
            edtUsername.setSelection(phoneNo.length());
        }
    }

    /**
     * Only a value of exactly 11 characters is used, and it is spaced by formatPhone; for example
     * "12345678901" becomes "123 4567 8901". Any other length leaves the field as it is.
     */
    private void fillPhoneFromLaunch() {
        String phoneNo = getIntent().getStringExtra("msg.launch.appCtx");
        if (phoneNo != null && phoneNo.length() == 11) {
            String n = formatPhone(phoneNo);
            edtUsername.setText(n);
            edtUsername.setSelection(n.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session start; it pairs with the onPageEnd and onPause calls in onPause.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
        // Runs on every return to this screen, so these keys and AppUtils.accountsId are reset
        // before a new login.
        PrefUtils.saveString(getApplicationContext(), "trade_id", "");
        PrefUtils.putString(getApplicationContext(), "union_id", (String) null);
        PrefUtils.putString(getApplicationContext(), "choise.select", (String) null);
        PrefUtils.putString(getApplicationContext(), "open_id", (String) null);
        PrefUtils.remove(getApplicationContext(), "count");
        PrefUtils.remove(getApplicationContext(), "time");
        PrefUtils.remove(getApplicationContext(), "brand");
        AppUtils.accountsId = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * Wires every click to onClick, keeps the focus background on whichever field was touched
     * last, hides the error tip on any edit, and makes the keyboard's Done key submit the login.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Only when this flag is set does the environment label stay visible. performClick then
        // runs its onClick branch once at startup, so C.BaseUrl is switched to hosts[0] before any
        // request is made.
        if (com.orhanobut.logger.d.a) {
            tvEnvinorment.setOnClickListener(this);
            tvEnvinorment.performClick();
        } else {
            tvEnvinorment.setVisibility(View.GONE);
        }

        ivShang.setOnClickListener(this);

        ivAccountClear.setOnClickListener(this);
        updateAccountClearIcon();

        ivPsdClear.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);

        // Registration is hidden, though it still takes up space, when the app_name string equals
        // this value.
        if ("中企订货通".equals(getString(com.netease.nim.uikit.R.string.app_name))) {
            tvRegist.setVisibility(View.INVISIBLE);
        }

        tvForgetPassword.setOnClickListener(this);
        // Both touch listeners return false, so the EditText still handles the touch itself and
        // takes focus and the cursor. The listener only restyles the fields first.
        edtUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtUsername.setBackgroundResource(R.drawable.bg_new_input_focus);
                    edtPassword.setBackgroundResource(R.color.transparent);
                    ivPsdClear.setVisibility(View.INVISIBLE);
                    // 需要判断是否已经在输入文字
                    updateAccountClearIcon();

                    // focusY is recorded once, on the first touch of either field, as the screen Y
                    // of the username field. logKeyboardState later compares the current Y with
                    // it.
                    if (focusY == 0) {
                        int[] location = new int[2];
                        edtUsername.getLocationOnScreen(location);
                        focusY = location[1];
                    }

                }
                return false;
            }
        });

        edtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtPassword.setBackgroundResource(R.drawable.bg_new_input_focus);
                    edtUsername.setBackgroundResource(R.color.transparent);
                    ivAccountClear.setVisibility(View.INVISIBLE);
                    // 需要判断是否已经在输入文字
                    updatePasswordClearIcon();

                    if (focusY == 0) {
                        int[] location = new int[2];
                        edtUsername.getLocationOnScreen(location);
                        focusY = location[1];
                    }

                }
                return false;
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the error line that a failed login showed, and updates this
                // field's clear icon.
                tipsV.setVisibility(View.GONE);
                updatePasswordClearIcon();
            }
        });

        edtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tipsV.setVisibility(View.GONE);
                updateAccountClearIcon();
            }
        });

        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // IME_ACTION_DONE on the password field runs the same onClick path as tapping the
                // login button. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnLogin.performClick();
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * Shows the clear icon only while the password field holds text, so it hides again once the
     * field is emptied.
     */
    private void updatePasswordClearIcon() {
        if (!StringUtils.isTextEmpty(edtPassword)) {
            ivPsdClear.setVisibility(View.VISIBLE);
        } else {
            ivPsdClear.setVisibility(View.INVISIBLE);
        }
    }

    private void updateAccountClearIcon() {
        // 需要判断是否已经在输入文字
        if (!StringUtils.isTextEmpty(edtUsername)) {
            ivAccountClear.setVisibility(View.VISIBLE);
        } else {
            ivAccountClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new ListView popup over historyList on each call, sized to the username field's
     * width. With no history it shows a toast, restores the text colour that the iv_shang tap
     * greyed out, and returns without touching popupWindow.
     */
    private void showHistoryPopup() {
        if (historyList == null || historyList.size() == 0) {
            MessageUtils.showToast(getApplicationContext(), "无历史记录");
            edtUsername.setTextColor(Color.parseColor("#222222"));
            return;
        }
        final HistoryAdapter2 myAdapter = new HistoryAdapter2(
                this, historyList, R.layout.login_dropdown_item,
                new String[]{"name", "drawable"},
                new int[]{R.id.tv, R.id.delete});
        ListView view = new ListView(this);
        view.setDivider(getResources().getDrawable(R.drawable.login_popup_line_bg));

        view.setDividerHeight(1);
        view.setAdapter(myAdapter);
        // The last argument makes the popup focusable. Together with the background drawable set
        // below, that lets a touch outside the popup dismiss it.
        popupWindow = new PopupWindow(view,
                edtUsername.getWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_transparent));

        // Any dismissal, whether from an outside touch or a programmatic one, restores the arrow
        // icon, the field background and the dark text colour.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            @Override
            public void onDismiss() {
                //此处让背景颜色变回来
                dismissHistoryPopup();
                edtUsername.setTextColor(Color.parseColor("#222222"));
            }
        });
    }

    /**
     * Reads the screen height to set the keyboard threshold, registers the layout-change listener
     * on layInfo, and pre-fills the account from the saved login_name.
     */
    private void initViews() {
        // tvCompany is shown only for this one company id returned by C.getCurrentCompanyId.
        if ("118615".equals(C.getCurrentCompanyId())) {
            tvCompany.setVisibility(View.VISIBLE);
        } else {
            tvCompany.setVisibility(View.GONE);
        }

        WindowManager wm = getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Worked example: a 1920-pixel screen gives a threshold of 640, so layInfo's bottom must
        // move by more than 640 px to count as the keyboard opening or closing.
        keyboardThreshold = screenHeight / 3;
        layInfo.addOnLayoutChangeListener(this);

        String account = PrefUtils.getString(this, "login_name");
        if (!StringUtils.isEmpty(account)) {
            edtUsername.setText(account);
        }
        edtUsername.setTextColor(Color.parseColor("#222222"));
        // Cached here, after the layout is inflated and bound, for the margin changes in
        // onLayoutChange and updateListener.
        scrollLayoutParams = (RelativeLayout.LayoutParams) scContainer.getLayoutParams();
    }

    private void fillFinishRegAccount() {
        String finishReg = getIntent().getStringExtra("finishReg");
        if (!StringUtils.isEmpty(finishReg)) {
            edtUsername.setText(finishReg);
            edtUsername.setSelection(finishReg.length());
        }
    }

    /**
     * Clears and rebuilds historyList from the three slot preferences and refreshes the three name
     * fields. Empty slots are skipped, so the list holds between 0 and 3 rows.
     */
    private void loadHistoryAccounts() {
        historyList.clear();

        historyNameFirst = PrefUtils.getString(getApplicationContext(), "LoginActivitynameFirst");
        historyNameSecond = PrefUtils.getString(getApplicationContext(), "LoginActivitynameSecond");
        historyNameThird = PrefUtils.getString(getApplicationContext(), "LoginActivitynameThird");

        if (!StringUtils.isEmpty(historyNameThird)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", historyNameThird);
            historyList.add(map);
        }

        if (!StringUtils.isEmpty(historyNameSecond)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", historyNameSecond);
            historyList.add(map);
        }

        if (!StringUtils.isEmpty(historyNameFirst)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", historyNameFirst);
            historyList.add(map);
        }
    }

    /**
     * Posts a version query to C.BaseUrl with the request parameters serialised as JSON in "val".
     * Tag 608 routes the reply to the aboutData branch of networkSuccess.
     */
    private void requestAboutDhb() {
        String url = C.BaseUrl;

        Map<String, String> param = new HashMap<>();
        param.put("device_type", "Android");
        param.put("current_version", AppUtils.getAppVersion());
        param.put("action", "noSkey");
        param.put("company_id", C.getCurrentCompanyId());


        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "aboutDHBnoSkey");
        map.put("val", JsonUtils.toJson(param));
        HttpHelper.post(this, url, 608, map);
    }

    /**
     * Compares the server's new_version with the stored "newversion" pref, or with the app's own
     * version when that pref is empty. Any difference at all, not only a higher server version,
     * opens the update dialog. Nothing happens while aboutData is null.
     */
    private void checkUpdate() {
        if (aboutData != null) {
            String version = PrefUtils.getString(this, "newversion");
            if (StringUtils.isEmpty(version))
                version = AppUtils.getAppVersion();
            if (!StringUtils.isEmpty(aboutData.getNew_version()) && !version.equals(aboutData.getNew_version())) {
                showUpdateDialog();
                // Setting apkUrl after show is enough, because downloadCallback reads the field
                // only when the dialog invokes it.
                apkUrl = aboutData.getPackage_url();
            }
        }
    }

    private void showUpdateDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("version", aboutData.getNew_version());
        map.put("size", aboutData.getPackage_size());
        map.put("content", aboutData.getUpdate_content());
        map.put("force", aboutData.getIs_force_update());

        // A new dialog is built only when none exists or the previous one has closed, so repeated
        // version replies cannot stack dialogs.
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new UpdateDialog(this, R.style.Translucent_NoTitle, downloadCallback, map);
            updateDialog.setAnimStyle(R.style.dialog_up_anim);
            updateDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_clear:
                edtUsername.setText("");
                break;
            // 商按钮
            case R.id.iv_shang:
                // Greys the account text while the drop-down is open; the empty-history path and
                // the popup's dismiss listener set it back to dark.
                edtUsername.setTextColor(Color.parseColor("#999999"));
                showHistoryPopup();
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(edtUsername);
                        //下拉框打开时的状态
                        ivShang.setImageDrawable(getResources().getDrawable(
                                R.drawable.down_up));
                    } else {
                        dismissHistoryPopup();
                    }
                }
                break;
            case R.id.iv_psd_clear:
                edtPassword.setText("");
                break;
            case R.id.btn_login:

                String newLoginName = PrefUtils.readString(this, "login_name");

                //登录先清空
                if (edtUsername.getText().toString() != null && newLoginName != null && !edtUsername.getText().toString().equals(newLoginName)) {
                    clearSyncCache();
                }
                // Both keys are saved from the raw field text before the empty checks run, so even
                // a rejected attempt updates them.
                PrefUtils.putString(this, "login_name", edtUsername.getText().toString());
                PrefUtils.putString(this, "login_account", edtUsername.getText().toString());
                accountName = edtUsername.getText().toString().trim();
                account = accountName;
                // The normalized form is the one checked for emptiness and sent to the server,
                // while account keeps the trimmed original for the history slots.
                accountName = MessageUtils.normalizeAccount(accountName);
                String psd = edtPassword.getText().toString().trim();

                if (StringUtils.isEmpty(accountName)) {
                    MessageUtils.showToast(getApplicationContext(), "请输入账号");
                    return;
                }

                if (StringUtils.isEmpty(psd)) {
                    MessageUtils.showToast(getApplicationContext(), "请输入密码");
                    return;
                }

                // The loading dialog opened here is not closed anywhere in this class; the next
                // screen takes over once the login succeeds.
                LoadingDialog.show(this, "加载中...");

                String url = C.BaseUrl;
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("accounts_name", accountName);
                stringMap.put("accounts_pass", psd);
                stringMap.put("action", "noSkey");
                stringMap.put("source_device", "android");
                stringMap.put("mac_device", DeviceUtils.getMacAddress(getApplicationContext()));
                stringMap.put("company_id", C.getCurrentCompanyId());

                Map<String, String> map = new HashMap<>();
                map.put("c", "DingHuo");
                map.put("a", "getSkeyValue");
                map.put("val", JsonUtils.toJson(stringMap));
                // Tag 504 sends the reply to the login branch of networkSuccess. The request
                // carries the device MAC address and the current company id along with the
                // credentials.
                HttpHelper.post(this, url, 504, map);
                break;
            case R.id.tv_regist:
                Intent intent = new Intent(this, RegistH5Activity.class);
                AppUtils.startActivityForResultWithSlide(intent, this, 100);
                break;
            case R.id.tv_envinorment:
                // Cycles hosts in order: the first tap, the one made by performClick at startup,
                // selects hosts[0]; the next selects hosts[1]; after hosts[6] the sequence wraps
                // back to hosts[0].
                int i = envIndex % hosts.length;
                C.BaseUrl = hosts[i];
                tvEnvinorment.setText(hosts[i]);

                // Index 1 and index 3 each set their own payment URL, and index 3 also replaces
                // C.H5Url. The other indexes reset only WeChatPayUrl, so an H5Url set by index 3
                // stays in place.
                if (i == 1) {
                    C.WeChatPayUrl = "https://store.prod-api.example";
                } else if (i == 3) {
                    C.WeChatPayUrl = "https://ystore.prod-api.example";
                    C.H5Url = "https://ymobile.prod-api.example";
                } else {
                    C.WeChatPayUrl = "http://store.test-api.example";
                }

                ++envIndex;

                // Saves the chosen host text under "test_base_url".
                PrefUtils.saveString(getApplicationContext(), "test_base_url", tvEnvinorment.getText().toString());
                break;
            case R.id.tv_forget_password:
                Intent intent2 = new Intent(this, FindPasswordActivity.class);
                AppUtils.startActivityWithSlide(intent2, this);
                break;
        }
    }

    /**
     * Assumes popupWindow is not null; every caller either checks it first or is running inside
     * the popup itself.
     */
    private void dismissHistoryPopup() {
        popupWindow.dismiss();
        edtUsername.setBackgroundResource(R.color.transparent);
        //下拉框关闭时的状态
        ivShang.setImageDrawable(getResources().getDrawable(
                R.drawable.down_arrow));
    }

    // 按 3-4-4 分组加空格
    private String formatPhone(String phoneNo) {
        // Needs at least 7 characters or substring throws; the only caller passes exactly 11. The
        // output is 13 characters long: 3 digits, a space, 4 digits, a space, 4 digits.
        String phone = phoneNo.substring(0, 3) + " " + phoneNo.substring(3, 7) + " " + phoneNo.substring(7);
        return phone;
    }

    /**
     * 多个provider跳转到选择供货商页面
     *
     * @param skey
     */
    private void gotoProviderChoice(String skey) {
        // The same skey also goes into AppUtils.skey. hometitleimg is false here and true in
        // enterHome.
        PrefUtils.putString(getApplicationContext(), "p_skey", skey);
        AppUtils.skey = skey;
        Intent intent = new Intent(this, ChoiseProviderActivity.class);
        PrefUtils.saveBoolean(this, "hometitleimg", false);
        AppUtils.startActivityWithSlide(intent, this);
        finish();
    }

    /**
     * 非多Provider的零售商登录
     *
     * @param rt   返回结果
     * @param skey token
     * @throws JSONException
     */
    private void handleNonMoreLogin(JSONObject rt, final String skey) throws JSONException {
        enterHome(skey);
    }

    /**
     * Same session-key storage as gotoProviderChoice, but it opens HomeActivity and sets
     * hometitleimg to true. finish takes the login screen off the back stack.
     */
    private void enterHome(final String skey) {
        PrefUtils.putString(getApplicationContext(), "p_skey", skey);
        AppUtils.skey = skey;
        Intent intent = new Intent(this, HomeActivity.class);
        PrefUtils.saveBoolean(this, "hometitleimg", true);
        AppUtils.startActivityWithSlide(intent, this);
        finish();
    }

    /**
     * 判断是否多入口商户登录
     *
     * @param rt   全部数据源
     * @param skey token
     * @throws JSONException
     */
    private void handleLoginResult(JSONObject rt, final String skey) throws JSONException {
        // getString throws JSONException when is_more is absent; the catch in networkSuccess
        // absorbs it, so no navigation happens.
        if ("T".equals(rt.getString("is_more"))) {
            gotoProviderChoice(skey);
        } else {
            handleNonMoreLogin(rt, skey);
        }
    }

    /**
     * 跳转到manager
     *
     * @param rt
     * @param skey
     * @throws JSONException
     */
    private void enterMHome(JSONObject rt, String skey) throws JSONException {
        // Manager accounts pass their key as the p_mskey extra and also store it as the p_mskey
        // pref and in AppUtils.managerSkey, separate from the store key p_skey. company_var
        // travels both in the intent and in prefs.
        Intent intent = new Intent(this, MHomeActivity.class);

        intent.putExtra("p_mskey", skey);
        String companyvar = rt.getString("company_var");
        intent.putExtra("company_var", companyvar);

        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        PrefUtils.putString(getApplicationContext(), "p_mskey", skey);
        AppUtils.managerSkey = skey;
        PrefUtils.putString(getApplicationContext(), "company_var", companyvar);
        finish();
    }

    private String homeUrl = "http://www.vendor-home.example";
    private String apkUrl = "https://mobile.prod-api.example/app/app.apk";
    /**
     * Opens the download dialog with the apkUrl value current at the moment of the call;
     * checkUpdate replaces the default value with the server's package URL.
     */
    private ActionCallback downloadCallback = new ActionCallback() {

        @Override
        public void callBack(int result, Object data) {
            new DHBDownloadDialog(LoginActivity.this, apkUrl, R.style.Translucent_NoTitle).show();
        }
    };


    // 回调
    @Override
    public void networkSuccess(int tag, Object data) {
        switch (tag) {
            case 504:
                String code = JsonUtils.getValue(data.toString(), "code").toString();
                // Only the code "100" counts as success. Any other code shows the server message
                // in tipsV and stops, so the history slots are left unchanged and no navigation
                // happens.
                if (!"100".equals(code)) {
                    String msg = JsonUtils.getValue(data.toString(), "message").toString();
                    tipsV.setVisibility(View.VISIBLE);
                    tipsV.setText(msg);
                    return;
                }
                try {
                    JSONObject dataJsonObject = new JSONObject(data.toString());
                    // Writes the account into the first empty slot, checking First, then Second,
                    // then Third. Nothing is written when the account already sits in another
                    // slot. The checks use the names loadHistoryAccounts read at startup, not
                    // values written here, so one login fills at most one empty slot.
                    if (StringUtils.isEmpty(historyNameFirst)
                            && !account.equals(historyNameSecond)
                            && !account.equals(historyNameThird)) {
                        PrefUtils.putString(getApplicationContext(), "LoginActivitynameFirst", account);
                    } else if (StringUtils.isEmpty(historyNameSecond)
                            && !account.equals(historyNameFirst)
                            && !account.equals(historyNameThird)) {
                        PrefUtils.putString(getApplicationContext(),
                                "LoginActivitynameSecond", account);
                    } else if (StringUtils.isEmpty(historyNameThird)
                            && !account.equals(historyNameFirst)
                            && !account.equals(historyNameSecond)) {
                        PrefUtils.putString(getApplicationContext(),
                                "LoginActivitynameThird", account);
                    }
                    // Runs only when all three slots were full at startup and the account matches
                    // none of them. It shifts the slots down by one and puts the new account last;
                    // for example, slots A, B, C plus a login as D become B, C, D, and the
                    // drop-down then lists D, C, B.
                    if (!StringUtils.isEmpty(historyNameFirst)) {
                        if (!StringUtils.isEmpty(historyNameSecond)) {
                            if (!StringUtils.isEmpty(historyNameThird)) {
                                if (!account.equals(historyNameFirst)) {
                                    if (!account.equals(historyNameSecond)) {
                                        if (!account.equals(historyNameThird)) {
                                            PrefUtils.putString(
                                                    getApplicationContext(),
                                                    "LoginActivitynameFirst",
                                                    historyNameSecond);
                                            PrefUtils
                                                    .putString(getApplicationContext(),
                                                            "LoginActivitynameSecond",
                                                            historyNameThird);
                                            PrefUtils.putString(getApplicationContext(),
                                                    "LoginActivitynameThird",
                                                    account);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // An empty skey leaves the user on this screen with no message. A "type" of
                    // "M" goes to the manager home; any other type goes through the is_more check.
                    JSONObject rt = dataJsonObject.getJSONObject("data");
                    final String skey = rt.getString("skey");
                    if (!StringUtils.isEmpty(skey)) {
                        String type = rt.getString("type");

                        // 零售商或经理
                        if (type.equals("M")) {
                            enterMHome(rt, skey);

                        } else {
                            handleLoginResult(rt, skey);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 608:
                // Stores the parsed data block, then decides on the update dialog right away.
                aboutData = JsonUtils.fromJson(data.toString(), AboutDHBResult.class).getData();
                checkUpdate();
                break;
        }

    }

    // 回调
    @Override
    public void networkFailure(int tag, Object data) {
        switch (tag) {

        }
    }

    /**
     * SimpleAdapter whose rows are drawn by its own getView. Each row shows a history name with a
     * delete button, and it works on the same list object as historyList.
     */
    class HistoryAdapter2 extends SimpleAdapter {
        /**
         * 数据源
         */
        private List<Map<String, Object>> data;

        public HistoryAdapter2(Context context, List<Map<String, Object>> data,
                               int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.data = data;
        }

        /**
         * 获取数据的长度
         */
        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * 根据数据的位置获取数据
         */
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        /**
         * 获取数据的ID
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 获取视图
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Reuses a recycled row and its ViewHolder when one is given; otherwise it inflates
            // login_dropdown_item and caches the two child views in the holder's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LoginActivity.this).inflate(
                        R.layout.login_dropdown_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv);
                holder.deleteButton = (ImageButton) convertView
                        .findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == data.size() - 1) {
                convertView.setBackgroundResource(R.color.new_normal_bgcolor);
            } else {
                convertView.setBackgroundResource(R.color.new_normal_bgcolor);
            }
            // The row map is captured in the final local variable so both click listeners act on
            // this row's name even after the list changes.
            final Map<String, Object> data = this.data.get(position);
            holder.nameView.setText(data.get("name").toString());
            holder.nameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    edtUsername.setText(data.get("name").toString());
                    int length = data.get("name").toString().length();

                    // The cursor moves to the end only for 13-character names, the length
                    // formatPhone gives an 11-digit number.
                    if (length == 13) {

                        edtUsername.setSelection(length);
                    }
                    dismissHistoryPopup();
                    edtUsername.setBackgroundResource(R.drawable.bg_new_input_focus);
                }
            });
            // Writes null into whichever slot pref holds this name, matching against the startup
            // snapshots. It then removes the row from the shared list and reloads all rows from
            // prefs.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.get("name").equals(historyNameFirst)) {
                        PrefUtils.putString(getApplicationContext(),
                                "LoginActivitynameFirst", null);
                    } else if (data.get("name").equals(historyNameSecond)) {
                        PrefUtils.putString(getApplicationContext(),
                                "LoginActivitynameSecond", null);
                    } else if (data.get("name").equals(historyNameThird)) {
                        PrefUtils.putString(getApplicationContext(),
                                "LoginActivitynameThird", null);
                    }
                    // Removing by position also changes historyList, because both names refer to
                    // the same list. loadHistoryAccounts then clears and refills it, so the rows
                    // shown come from the slot prefs.
                    HistoryAdapter2.this.data.remove(position);
                    notifyDataSetChanged();
                    loadHistoryAccounts();
                    // When no history is left, the popup is closed and dropped, so the next tap on
                    // the drop-down button rebuilds it or shows the "no history" toast.
                    if (historyList == null || historyList.size() == 0) {
                        if (popupWindow != null) {
                            dismissHistoryPopup();
                            popupWindow = null;
                        }
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * ListView的优化
     *
     */
    class ViewHolder {
        /**
         * Row views cached per convertView so getView skips findViewById on reused rows.
         */
        TextView nameView;
        ImageButton deleteButton;
    }


    /**
     * screenHeight and keyboardThreshold are set once in initViews.
     */
    private int screenHeight = 0;//屏幕高度
    /**
     * Screen Y of the username field at the first touch of either field. Zero means not yet
     * recorded, which keeps the touch handlers from recording it again.
     */
    private int focusY = 0; //焦点的位置

    private int keyboardThreshold = 0;// 键盘阈值
    /**
     * Height of the logo image, refreshed by logKeyboardState on each layout change;
     * animateContainer slides up by this amount.
     */
    private int logoHeight = 0;

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs first so logoHeight is current before animateContainer reads it.
        logKeyboardState();

        // Both bottoms must be nonzero, which skips the first layout pass. Shrinking by more than
        // the threshold counts as the keyboard opening, and growing by more than it counts as the
        // keyboard closing. Smaller changes do nothing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            //键盘打开
            animateContainer(false);

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            //键盘收起
            scrollLayoutParams.bottomMargin = 0;
            // Clears the negative bottom margin that updateListener may have set while the
            // container was moving up.
            scContainer.setLayoutParams(scrollLayoutParams);

            animateContainer(true);

            // Closing the keyboard also closes an open history drop-down and drops both fields'
            // focus backgrounds.
            if (popupWindow != null){
                if (popupWindow.isShowing()){
                    dismissHistoryPopup();
                }

            }
            edtPassword.setBackgroundResource(R.color.transparent);
            edtUsername.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Only reads state and logs it; apart from refreshing logoHeight it changes nothing. A
     * username field higher than focusY is logged as the keyboard being open.
     */
    private void logKeyboardState() {
        logoHeight = ivDhb.getHeight();
        int[] location = new int[2];
        edtUsername.getLocationOnScreen(location);

        boolean isKeybotdPop = false;
        if (focusY > location[1]) {
            isKeybotdPop = true;
            com.orhanobut.logger.d.c("test", "键盘弹出");
        } else {
            isKeybotdPop = false;
            com.orhanobut.logger.d.c("test", "键盘收回");
        }

        if (hasNavigationBar(this)) {
            if (isKeybotdPop) {
                com.orhanobut.logger.d.c("test", "hasNavBar键盘弹出");
            } else {
                com.orhanobut.logger.d.c("test", "hasNavBar键盘收回");
            }
        }
    }

    /**
     * Moves the container only on displays taller than 1280 pixels; on any other display this does
     * nothing in either direction. Both moves take 300 ms.
     */
    private void animateContainer(boolean restore) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (metrics.heightPixels > 1280) {// 1280的才修改位移
            if (restore) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(scContainer, "translationY", 0f);
                animator.setDuration(300).start();

            } else {
                tipsV.setText("");

                // Worked example: a 180-pixel logo slides the container to translationY -180,
                // leaving the form where the logo used to be.
                ObjectAnimator animator = ObjectAnimator.ofFloat(scContainer, "translationY", -logoHeight);
                animator.addUpdateListener(updateListener);
                animator.setDuration(300).start();
            }
        }
    }

    /**
     * Called on each frame of the upward slide. Once the username field's top reaches Y = 0 or
     * above it, the container gets a negative bottom margin of dimen_250_dip; that margin is reset
     * to 0 when the keyboard closes.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int[] location = new int[2];
            edtUsername.getLocationOnScreen(location);

            if (location[1] <= 0) {
                scrollLayoutParams.bottomMargin = -ResourceUtils.getDimen(R.dimen.dimen_250_dip);
                scContainer.setLayoutParams(scrollLayoutParams);
                scContainer.clearAnimation();
            }
        }

    };

}
