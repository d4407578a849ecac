/*
 * User center page. onCreateView inflates the layout, and each onResume binds the views, routes
 * their clicks to this page and redraws the login state before logging a show event. onClick
 * dispatches by view id to SMS login, the help web page, the common-address list, settings or
 * back, and the non-login cases log their click in the switch while doLogin logs its own. The help
 * address is the base feedback address plus app, OS, channel and device parameters and a JSON
 * extras string that can carry an encrypted location.
 */
package com.baidu.baidumaps.ugc.usercenter;

import com.baidu.baidumaps.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.sandbox.sapi.SapiLoginHelper;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentGPSOffPage;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.ui.view.CircleImageView;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

public class UserCenterPage extends UIComponentGPSOffPage implements View.OnClickListener  {
    private View rootView;
    private View loginView;

    private CircleImageView avatarView;
    private TextView nameView;

    /**
     * Base help address; buildHelpUrl appends parameters that each start with '&', so the query
     * part must already be open here.
     */
    private static final String FEEDBACK_URL = "https://help.example/ufosdk/helpCenter/FxgBekqZY6IU2Z3tcVI%2B6Q%3D%3D?"
            + "pkgname=ExampleMaps&appid=YOUR_APP_ID";

    /**
     * Builds the extras JSON from the version code, a base-map version and, only when the location
     * is valid, the encrypted whole-number location. Any exception returns an empty string, so the
     * help address still builds.
     */
    private String buildExtras() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("versionCode", SysOSAPIv2.getInstance().getVersionCode());
            jo.put("baseMapVersion", "15.7.101");
            if (LocationManager.getInstance().isLocationValid()) {
                LocationManager.LocData mLocData = LocationManager.getInstance().getCurLocation(null);
                // Casting drops the fraction toward zero; for example 12.7 and -3.6 give "12,-3".
                int lon = (int) mLocData.longitude;
                int lat = (int) mLocData.latitude;
                String sinan = lon + "," + lat;
                jo.put("sinan", SysOSAPIv2.getInstance().enCrypt(sinan, "sinan"));
            }
            return jo.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each value is appended as it is returned; the model parameter joins the phone brand directly
     * to the phone type with no separator.
     */
    private String buildHelpUrl() {
        String versionUrl = "&appvn=" + SysOSAPIv2.getInstance().getVersionName();
        String osUrl = "&os=" + SysOSAPIv2.getInstance().getOSVersion();
        String channelUrl = "&channelid=" + SysOSAPIv2.getInstance().getChannel();
        String phoneBrandUrl = "&mobile_brand=" + SysOSAPIv2.getInstance().getPhoneBrand();
        String modelUrl = "&model=" + SysOSAPIv2.getInstance().getPhoneBrand() + SysOSAPIv2.getInstance().getPhoneType();
        String extrasUrl = "&extras=" + buildExtras();
        String sb = FEEDBACK_URL + versionUrl + osUrl + channelUrl + phoneBrandUrl + modelUrl + extrasUrl;
        return sb;
    }

    /**
     * Opens the address in the in-app web shell page, passing 21 under webshell_flag_key.
     */
    private void openWebPage(String webURL) {
        Bundle args = new Bundle();
        args.putString("webview_url", webURL);
        args.putInt("webshell_flag_key", 21);
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), WebShellPage.class.getName(), args);
    }

    /**
     * Looks up views in rootView and points each clickable one at this page's onClick; it needs
     * onCreateView to have run, and it runs again on every resume.
     */
    private void bindViews() {
        avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
        nameView = (TextView) rootView.findViewById(R.id.name);

        loginView = rootView.findViewById(R.id.login);
        loginView.setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.common_address).setOnClickListener(this);
        rootView.findViewById(R.id.help).setOnClickListener(this);
        rootView.findViewById(R.id.setting).setOnClickListener(this);
    }

    /**
     * Starts SMS login; the callbacks only show a toast and do not redraw the page, since
     * refreshLoginState runs from onResume.
     */
    private void doLogin() {
        SapiLoginHelper.loginWithSms(new WebAuthListener() {
            @Override public void onFailure(WebAuthResult webAuthResult) {
                // The failure message and code are appended directly after the prefix with no
                // separator.
                MToast.show("登录失败"
                        + webAuthResult.getResultMsg() + webAuthResult.getResultCode());
            }

            @Override public void onSuccess(WebAuthResult webAuthResult) {
                MToast.show("登录成功");
            }
        });
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.loginClick");
    }

    private void refreshLoginState() {
        // Logged in shows the avatar, the account info as the name and loads the portrait; logged
        // out shows a placeholder name and hides the avatar. The login entry is visible only when
        // logged out.
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        if (isLogin) {
            avatarView.setVisibility(View.VISIBLE);
            nameView.setText(AccountManager.getInstance().getAccountInfo());
            String portrait = AccountManager.getInstance().getSapiAccount().getCompletePortrait();
            if(!TextUtils.isEmpty(portrait)) {
                // With an empty portrait address no load is started and the avatar keeps its
                // current image.
                Glide.with(getContext()).load(portrait).asBitmap().crossFade().dontAnimate().into(avatarView);
            }
        } else {
            nameView.setText("未登录");
            avatarView.setVisibility(View.GONE);
        }
        // Bold is applied in both states.
        nameView.getPaint().setFakeBoldText(true);
        loginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.login:
                doLogin();
                break;
            case R.id.help:
                openWebPage(buildHelpUrl());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.helpClick");
                break;
            case R.id.common_address:
                TaskManagerFactory.getTaskManager().navigateTo(getContext(), CommonAddrListPage.class.getName());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.commonaddrClick");
                break;
            case R.id.setting:
                TaskManagerFactory.getTaskManager().navigateTo(getContext(), SettingsPage.class.getName());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.settingClick");
                break;
            case R.id.back:
                goBack();
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.backClick");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView so that bindViews can find the views.
        rootView = inflater.inflate(R.layout.fragment_user_center_layout, null);
        return rootView;
    }

    @Override
    public void onResume() {
        // Binding here rather than in onCreateView re-establishes the handlers and the login state
        // every time the page comes back to the front, for example after a login.
        super.onResume();
        bindViews();
        refreshLoginState();
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "PCenterPG.show");
    }

    @Override
    public boolean supportFullScreen() {
        // Answers true to the framework's full-screen query.
        return true;
    }
}
