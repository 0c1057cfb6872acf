/*
 * Shows a device introduction web page and, when the bind button is tapped, sends the user to the
 * binding flow that matches the device's deviceType and companyCode. One of three static launchers
 * packs extras into an Intent. onCreate calls initialization, which reads those extras, sets up
 * the WebView and buttons, and loads deviceUrl through refresh. onCreate then reads the partner
 * credentials and endpoint URLs from ParameterUtil. A tap on the bind button opens
 * LexinAuthorizeWebActivity with an authorization-code URL, hands off to BongLogic, launches a
 * Bluetooth module route, opens DeviceBindXinruishiActivity or starts a scanner, with encryptToSHA
 * and byte2hex supplying the hex checksum used in the "LEXIN" URLs.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseWebActivity;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DeviceInfoActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * Selects the binding branch in onClick; the branches test the values 1, 4, 5 and 9, and
     * initialization falls back to 1 when the extra is absent.
     */
    private int deviceType;
    private String personid;

    /**
     * Generic launcher; the only one that sets deviceLogo and "url", and "url" becomes hwUrl,
     * which can replace the built authorize URL in the deviceType 5 "huaweiCloud" branch.
     */
    public static void actionToDeviceInfoActivity(Context context, String title,
                                                  String deviceLogo, String deviceUrl, String deviceId, String companyCode, String goodsId,
                                                  int deviceType, String personid, int from, String url) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("deviceLogo", deviceLogo);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("companyCode", companyCode); //乐心的是LEXIN，螺旋圈的是bong
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("personid", personid);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * Launcher driven by a BongEntity: title and companyCode are taken from the entity, and the
     * entity itself travels serialized under "data" so it can be passed on to the authorize flows;
     * the only launcher that sets onlySportDevice.
     */
    public static void actionToDeviceInfoActivity(Context context, BongEntity entity, String deviceUrl, String deviceId,
                                                  int deviceType, String goodsId, String personid, int from, boolean onlySportDevice) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoActivity.class);
        intent.putExtra("title", entity.getDeviceName());
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("companyCode", entity.getCompanyCode());
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("personid", personid);
        intent.putExtra("from", from);
        intent.putExtra("onlySportDevice", onlySportDevice);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }

    /**
     * Launcher that sets cardId but not goodsId, deviceId, deviceLogo or "url", so those fields
     * read back as null in initialization.
     */
    public static void actionToDeviceInfoActivity(Context context, String cardId, String title, String deviceUrl, String companyCode, int deviceType, String personid, int from) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("cardId", cardId);
        intent.putExtra("title", title);
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("personid", personid);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Read from the "id" extra with default 0; none of the launchers above put that extra.
     */
    private int id;
    private String title;
    private String cardId;
    private String goodsId;
    private String deviceUrl;
    private String deviceLogo;
    private String deviceId;
    private String companyCode;
    private int from;
    private String hwUrl;
    private WebView webview;
    private TextView titleCenter;
    private View progressView;
    /**
     * Layout params of the progress view; their weight is driven from 0 to 100 by the page load
     * progress.
     */
    private LinearLayout.LayoutParams params; //进度条控制

    // 以下是乐心的
    private String appId;
    private String appSecret;
    private String lexinUrl;

    // 以下是小米的
    private String xiaoMiUrl;
    private String xiaoMiClientId;
    private String xiaoMiRedirectUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_introduce);
        initialization();
        // The credentials are only read in onClick, which cannot run before onCreate returns, so
        // loading them after initialization leaves them set in time.
        appId = ParameterUtil.getLexinAppid();
        appSecret = ParameterUtil.getLexinAppsecret();
        lexinUrl = ParameterUtil.getLexinUrl();

        xiaoMiClientId = ParameterUtil.getHuamiAppId();
        xiaoMiRedirectUri = ParameterUtil.getHuamiOauthback();
        xiaoMiUrl = ParameterUtil.getHuamiUrl();
    }

    public void initialization() {

        // If reading fails part way, for example when casting the "data" extra, the fields after
        // that point keep their defaults and the views are still built below.
        Intent intent = getIntent();
        try {
            id = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            cardId = intent.getStringExtra("cardId");
            deviceUrl = intent.getStringExtra("deviceUrl");
            deviceLogo = intent.getStringExtra("deviceLogo");
            goodsId = intent.getStringExtra("goodsId");
            deviceId = intent.getStringExtra("deviceId");
            companyCode = intent.getStringExtra("companyCode");
            personid = intent.getStringExtra("personid");
            deviceType = intent.getIntExtra("deviceType", 1);
            from = intent.getIntExtra("from", 1);
            mOnlySportDevice = intent.getBooleanExtra("onlySportDevice", false);
            mBongEntity = (BongEntity) intent.getSerializableExtra("data");
            hwUrl = intent.getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        webview = findViewById(R.id.act_detail_webview);
        mAfterLoadingLayout = findViewById(
                R.id.after_loding_hint_layout);
        mHintImage = findViewById(R.id.hint_image);
        progressView = findViewById(R.id.act_detail_progress);
        // These interface names are registered by some older system WebViews; removing them keeps
        // them out of reach of page scripts once JavaScript is turned on below.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webview.setWebChromeClient(new WebChromeClient());

        params = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        // Every navigation is loaded back into this same WebView; returning true marks it as
        // handled, so links do not leave the page for another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The weight follows progress directly, e.g. 40 gives weight 40 and the bar grows;
                // at 100 the bar is hidden.
                params.weight = newProgress;
                progressView.setLayoutParams(params);
                if(newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        buyBtn = findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        ll_buy.setVisibility(View.GONE);
        bindBtn = findViewById(R.id.bind_btn);

        if (deviceType == 1) {
            if (from == 3) { //共享设备隐藏购买
                ll_buy.setVisibility(View.GONE);
            } else {
                ll_buy.setVisibility(View.GONE);
            }
        } else if (deviceType == 9) {
            // For deviceType 9 the bind button is restyled with white text on a solid background.
            bindBtn.setTextColor(getResources().getColor(R.color.white));
            bindBtn.setBackgroundResource(R.drawable.record_solid_btn_selector);
            ll_buy.setVisibility(View.GONE);
        }
        // The same label is set for every device type.
        bindBtn.setText(getString(R.string.bind_unknow));
        bindBtn.setOnClickListener(this);

        mHintImage.setOnClickListener(this);

        TextView btnLeft = findViewById(R.id.btn_title_left);
        titleCenter = findViewById(R.id.text_title_center);
        btnLeft.setOnClickListener(this);
        // One fixed title value is shown as a longer service label; any other title, including an
        // empty one, is shown as given.
        if (title.isEmpty() || !title.equals("华为云")) {
            titleCenter.setText(title);
        } else {
            titleCenter.setText("华为运动健康服务");
        }

        // Runs after the clients and params are set, so progress callbacks from the first load can
        // update the bar.
        refresh();
    }

    private LinearLayout mAfterLoadingLayout = null;
    private ImageView mHintImage = null;
    private Button buyBtn = null;
    private LinearLayout ll_buy;
    private Button bindBtn = null;
    // 是否是来自可进行运动的设备列表页面
    private boolean mOnlySportDevice = false;

    /**
     * Online, hides the retry layout and loads deviceUrl; offline, shows a toast and the retry
     * layout, whose hint image calls this method again when tapped.
     */
    private void refresh() {
        if(NetUtil.isNetworkAvailable(this)) {
            mAfterLoadingLayout.setVisibility(View.GONE);
            webview.loadUrl(deviceUrl);
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG)
                    .show();
            mAfterLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void loadScript() {

    }

    @Override
    public String getTheUrl() {
        return null;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    protected String getBaiduCountPageName() {
        return "设备信息页面";
    }

    /**
     * Filled from the "data" extra and may be null; the deviceType 4 "LEXIN" branch builds a
     * placeholder when it is missing.
     */
    private BongEntity mBongEntity; //螺旋圈的实体

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_btn: {
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, goodsId);
            }
            break;
            case R.id.bind_btn: {
                String deviceName = title;
                // Carries the user and device type through the authorize round trip, e.g. personId
                // "1001" with deviceType 5 gives "1001_5".
                String state = HealthApplication.mUserCache.getPersonId() + "_" + deviceType;
                if (deviceType == 5) {
                    if ("huami".equals(companyCode)) {
                        // A plain string concatenation with the state last, so the redirect can
                        // return the "1001_5"-style value.
                        String url = xiaoMiUrl + "?client_id=" + xiaoMiClientId + "&redirect_uri=" +
                                xiaoMiRedirectUri + "&response_type=code&hideHuamiLogin=true&state=" + state;
                        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(this,
                                url, mBongEntity, from, mOnlySportDevice);
                    } else if ("LEXIN".equalsIgnoreCase(companyCode)) {
                        // 签名：排序后的各参数拼接再取SHA-1
                        long sysTime = System.currentTimeMillis();
                        // Sorting the five strings fixes the concatenation order whatever their
                        // values, e.g. "1001_5" sorts before "code" because digits come before
                        // lowercase letters. The same sysTime feeds both the checksum and the
                        // timestamp parameter, so the two must stay equal.
                        String[] infos2Sort = {appSecret, appId, state, "code", String.valueOf(sysTime)};
                        Arrays.sort(infos2Sort);
                        StringBuilder sb = new StringBuilder();

                        int size = infos2Sort.length;
                        for (int i = 0; i < size; i++) {
                            sb.append(infos2Sort[i]);
                        }

                        // SHA-1 yields 20 bytes, which byte2hex turns into 40 lowercase hex
                        // characters sent as checksum.
                        String sha = encryptToSHA(sb.toString());
                        String url = lexinUrl + "?app_id=" + appId + "&state=" + state + "&response_type=code"
                                + "&timestamp=" + sysTime + "&checksum=" + sha;
                        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(
                                this, url, mBongEntity, from, mOnlySportDevice);
                    } else if ("huaweiCloud".equalsIgnoreCase(companyCode)) { //华为云
                        // Base URL for this branch; the query is appended to it in the next
                        // statement.
                        String hwUrl2 = ParameterUtil.getHuaweiUrl();
                        // Here the state parameter is a fixed literal. The per-user state
                        // travels instead as somearg inside the redirect URI.
                        hwUrl2 = hwUrl2 + "?response_type=code&access_type=offline&"
                                + "state=state_parameter_passthrough_value&client_id=" +
                                ParameterUtil.getHuaweiAppId() + "&redirect_uri=" + ParameterUtil.getHuaweiRedirectUri()
                                + "?somearg=" + state + "&scope=" + ParameterUtil.getHuaweiScope() + "&display=touch";
                        // Uses hwUrl from the "url" extra when it is non-empty and contains
                        // "http", otherwise the URL built above. Only this branch then finishes
                        // the page; the deviceType 9 branch keeps it open.
                        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(
                                this, TextUtils.isEmpty(hwUrl) || !hwUrl.contains("http")
                                        ? hwUrl2 : hwUrl, mBongEntity, from, mOnlySportDevice);
                        finish();
                    } else {
                        // Any other companyCode for deviceType 5 goes to the shared BongLogic bind
                        // flow.
                        BongLogic.getInstance().goToBindBong(this, companyCode, deviceType, mOnlySportDevice);
                    }
                } else if (deviceType == 9) {
                    // For "sannuo" devices the page title serves as the device name, and whichever
                    // enum matches it picks the Bluetooth device to bind.
                    if ("sannuo".equalsIgnoreCase(companyCode) && ESanNuoDevice.SLX120.isSameDeviceName(deviceName)) {
                        bindSannuo(ESanNuoDevice.SLX120);
                    } else if ("sannuo".equalsIgnoreCase(companyCode) && ESanNuoDevice.EA18.isSameDeviceName(deviceName)) {
                        bindSannuo(ESanNuoDevice.EA18);
                    } else if ("huaweiCloud".equalsIgnoreCase(companyCode)) {
                        String hwUrl2 = ParameterUtil.getHuaweiUrl();
                        hwUrl2 = hwUrl2 + "?response_type=code&access_type=offline&"
                                + "state=state_parameter_passthrough_value&client_id=" +
                                ParameterUtil.getHuaweiAppId() + "&redirect_uri=" + ParameterUtil.getHuaweiRedirectUri()
                                + "?somearg=" + state + "&scope=" + ParameterUtil.getHuaweiScope() + "&display=touch";
                        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(this,
                                hwUrl2, mBongEntity, from, mOnlySportDevice);
                    } else {
                        // Every other deviceType 9 device falls through to this bind screen, which
                        // receives goodsId and personid.
                        DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(
                                this, deviceType, companyCode, goodsId, personid);
                    }
                } else if (deviceType == 4 && "LEXIN".equalsIgnoreCase(companyCode)) {
                    // The authorize screen gets an entity either way; the placeholder is built
                    // from the extras and marked unbound with isBind 0.
                    if (mBongEntity == null) {
                        mBongEntity = new BongEntity();
                        mBongEntity.setDeviceType(String.valueOf(deviceType));
                        mBongEntity.setCompanyCode(companyCode);
                        mBongEntity.setDeviceName(title);
                        mBongEntity.setDeviceLogo(deviceLogo);
                        mBongEntity.setIsBind(0);
                    }
                    // Same sorted-concatenation checksum as the deviceType 5 "LEXIN" branch, with
                    // a fresh timestamp.
                    long sysTime = System.currentTimeMillis();
                    String[] infos2Sort = {appSecret, appId, state, "code", String.valueOf(sysTime)};
                    Arrays.sort(infos2Sort);
                    StringBuilder sb = new StringBuilder();

                    int size = infos2Sort.length;
                    for (int i = 0; i < size; i++) {
                        sb.append(infos2Sort[i]);
                    }

                    String sha = encryptToSHA(sb.toString());
                    String url = lexinUrl + "?app_id=" + appId + "&state=" + state + "&response_type=code"
                            + "&timestamp=" + sysTime + "&checksum=" + sha;

                    LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(
                            this, url, mBongEntity, from, mOnlySportDevice);
                } else if (deviceType == 4 && "bong".equalsIgnoreCase(companyCode)) {
                    // For deviceType 4, "bong" devices go to BongLogic.
                    BongLogic.getInstance().goToBindBong(this, companyCode, deviceType, mOnlySportDevice);
                } else if (deviceType == 1 && "sannuo".equalsIgnoreCase(companyCode)
                        && ESanNuoDevice.ClinkBlood.isSameDeviceName(deviceName)) {
                    // Only a deviceType 1 "sannuo" device whose title matches ClinkBlood takes
                    // this Bluetooth route.
                    bindSannuo(ESanNuoDevice.ClinkBlood);
                } else {
                    // Every combination not matched above, e.g. deviceType 1 with any other
                    // companyCode, opens a device scanner titled with the scan label.
                    ScannerVellator build = new ScannerVellator.Builder().setContext(this)
                            .setAbility(ScannerVellator.Ability.DEVICE)
                            .setFrom(from)
                            .setPersonId(personid)
                            .setTitle("扫描")
                            .build();
                    build.scanner();
                }
            }
            break;
            // Retry after a network failure: the hint image sits in the layout that refresh shows
            // when offline.
            case R.id.hint_image:
                refresh();
                break;

            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter deviceType is the enum and shadows the int field; it is handed to the module
     * route through the parameter object.
     */
    private void bindSannuo(ESanNuoDevice deviceType) {
        RTCModuleConfig.SanNuoDeviceParameter sanNuoDeviceParameter = new RTCModuleConfig.SanNuoDeviceParameter();
        sanNuoDeviceParameter.deviceType = deviceType;
        RTCModuleTool.launchNormal(this, "/healthdevices/bluetooth_device", sanNuoDeviceParameter);
    }

    /**
     * Hashes the string's bytes in the platform default charset, which is UTF-8 on Android, and
     * returns the digest as hex.
     */
    public static String encryptToSHA(String info) {
        byte[] digesta;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            alga.update(info.getBytes());
            digesta = alga.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            digesta = null;
        }
        return byte2hex(digesta);
    }

    /**
     * Each byte becomes exactly two lowercase hex characters, so the output length is twice the
     * input length.
     */
    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns a signed byte into 0..255, e.g. byte -1 becomes 255, which
            // gives "ff"; byte 10 gives "a", which the branch below pads to "0a".
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs;
    }
}
