/*
 * Runs a login flow in this activity. When the account manager holds shared account models, it
 * shows a share-login dialog. Otherwise it asks the SDK whether one-key login is available and
 * shows the one-key dialog. onResume starts the flow, guarded by dialogShow. Both dialogs read the
 * button text, button colour, banner and agreement URL that onCreate copies from the intent
 * extras. The exit paths (dialog buttons, cancels, back press, SDK callbacks, a 5000 ms timeout)
 * pass an integer code and a bundle to handleResponse and then finish the activity. Both dialogs
 * refuse login until their agreement toggle is on.
 */
package com.baidu.sapi2.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.mapframework.widget.GlideImgManager;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.onekey.OneKeyLoginUtil;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.util.ArrayList;
import java.util.List;

public class OneKeyLoginActivity extends FragmentActivity {

    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();

    /**
     * Null until the matching build method creates the dialog, which is why onBackPressed checks
     * for null before asking whether it is showing.
     */
    private OneKeyLoginDialog okLoginDialog;
    private ShareLoginDialog shareLoginDialog;

    /**
     * Read with -1 as the default; a missing value makes onCreate pass code 1 and call finish().
     */
    private long callbackId;
    private String src;

    /**
     * Stored under the "logintype" key by getResultBundle to tell which dialog produced an event.
     */
    static final String DIALOG_ONEKEY = "onekey";
    static final String DIALOG_SHARE = "shared";

    /**
     * Set only once a dialog has actually been shown. It keeps onResume from rebuilding the flow
     * on later resumes, and it tells the timeout in showOneKeyLoginDialog that a dialog is up.
     */
    private boolean dialogShow = false;
    /**
     * Set by onStop and cleared in onResume. A return after the activity was hidden, for example
     * after showTerms opened a link, therefore sends code 26 once per stop.
     */
    private boolean activityStop = false;

    /**
     * Extras copied in onCreate, each defaulting to an empty string. prot replaces the built-in
     * agreement URL, banner is an image URL shown in both dialogs, and btnString and btnBg restyle
     * the login button.
     */
    private String prot;
    private String banner;
    private String btnString;
    private String btnBg;

    /**
     * Used only as the view that posts the one-key timeout runnable.
     */
    private View postView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_login);
        callbackId = getIntent().getExtras().getLong("callbackId", -1);
        src = getIntent().getExtras().getString("src", "");
        // finish() does not return from onCreate, so the remaining extras and postView are still
        // read after this branch.
        if (callbackId == -1) {
            // 参数错误
            handleResponse(1, new Bundle());
            finish();
        }
        prot = getIntent().getExtras().getString("prot", "");
        banner = getIntent().getExtras().getString("banner_url", "");
        btnString = getIntent().getExtras().getString("button_tx", "");
        btnBg = getIntent().getExtras().getString("button_bg", "");
        postView = findViewById(R.id.login_container);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (okLoginDialog != null && okLoginDialog.isShowing()) {
            okLoginDialog.dismiss();
        }
        if (shareLoginDialog != null && shareLoginDialog.isShowing()) {
            shareLoginDialog.dismiss();
        }
        // The spinner may still be up from the availability query, so it is dismissed whether or
        // not a dialog was shown.
        MProgressDialog.dismiss();
        handleResponse(1, new Bundle());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进入页面只能是一键登录或者分享登录
        if (!dialogShow) {
            buildShareLoginDialog();
        }
        if (activityStop) {
            handleResponse(26, new Bundle());
            // Cleared right after use so the code is sent once per stop and resume pair.
            activityStop = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStop = true;
    }

    /**
     * A null or empty shared-model list falls through to the one-key check; otherwise the share
     * dialog is built from the list. The isFinishing guard avoids showing a window for an activity
     * that is already closing, and in that case dialogShow stays false.
     */
    private void buildShareLoginDialog() {
        List<ShareStorage.StorageModel> v2ShareModelList =
                SapiAccountManager.getInstance().getV2ShareModelList();
        if (v2ShareModelList == null || v2ShareModelList.isEmpty()) {
            showOneKeyLoginDialog();
        } else {
            shareLoginDialog = new ShareLoginDialog(this, v2ShareModelList);
            if (!isFinishing()) {
                shareLoginDialog.show();
                handleResponse(22, getResultBundle(DIALOG_SHARE, 0));
                // Cancelling the dialog ends the flow with code 1 unless the activity is already
                // finishing.
                shareLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isFinishing()) {
                            return;
                        }
                        shareLoginDialog.dismiss();
                        handleResponse(1, new Bundle());
                        finish();
                    }
                });
                dialogShow = true;
            }
        }
    }

    /**
     * Starts three things together: the asynchronous availability query, a 5000 ms timeout and a
     * cancelable progress dialog. The query callbacks check isFinishing() and the timeout also
     * checks dialogShow, so whichever of them fires after another path has ended the activity does
     * nothing.
     */
    private void showOneKeyLoginDialog() {
        SapiAccountManager.getInstance().getOneKeyLoginIsAvailable(new OneKeyLoginCallback() {
            @Override
            public void available(OneKeyLoginResult result) {
                // The query can return after the timeout or a spinner cancel has already finished
                // the activity; this guard stops a dialog from being built then.
                if (isFinishing()) {
                    return;
                }
                MProgressDialog.dismiss();
                // A dialog needs both result.enable and a non-empty sign; if either is missing the
                // flow ends with code 23.
                if (result.enable) {
                    if (!TextUtils.isEmpty(result.sign)) {
                        okLoginDialog = new OneKeyLoginDialog(OneKeyLoginActivity.this, result);
                        if (!isFinishing()) {
                            okLoginDialog.show();
                            handleResponse(22, getResultBundle(DIALOG_ONEKEY, 0));
                            okLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    okLoginDialog.dismiss();
                                    handleResponse(1, new Bundle());
                                    finish();
                                }
                            });
                            dialogShow = true;
                        }
                    } else {
                        // 一键登录不可用
                        handleResponse(23, new Bundle());
                        finish();
                    }
                } else {
                    // 一键登录不可用
                    handleResponse(23, new Bundle());
                    finish();
                }
            }

            @Override
            public void unAvailable(OneKeyLoginResult result) {
                if (isFinishing()) {
                    return;
                }
                MProgressDialog.dismiss();
                handleResponse(23, new Bundle());
                finish();
            }
        });
        // If after 5000 ms no dialog is up and nothing has finished the activity, the flow gives
        // up with code 1.
        postView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !dialogShow) {
                    handleResponse(1, new Bundle());
                    MProgressDialog.dismiss();
                    finish();
                }
            }
        }, 5000);
        // Cancelling the spinner while the query runs reports code 23 with "status" set to -1 in
        // the bundle.
        MProgressDialog.show(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MProgressDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("status", -1);
                handleResponse(23, bundle);
                finish();
            }
        });
    }

    /**
     * Builds the two-key bundle sent with most result codes. Callers pass type 0 for ordinary
     * events, 1 after a failed login and 2 when the close button is used.
     */
    public Bundle getResultBundle(String ctrllerOrLoginType, int type) {
        final Bundle bundle = new Bundle();
        bundle.putString("logintype", ctrllerOrLoginType);
        bundle.putInt("failtype", type);
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享登录弹窗
     */
    private class ShareLoginDialog extends Dialog {

        private RelativeLayout app0;
        private RelativeLayout app1;
        private RelativeLayout app2;
        private TextView originLogin;
        private TextView termsTV;
        /**
         * While false, login attempts show a toast instead. Tapping the terms text toggles it, and
         * it is forced true when the terms text is hidden.
         */
        private boolean isAgreeTerms = false;
        private TextView title;
        private AsyncImageView bannerView;
        private TextView loginBtn;
        private ImageView closeBtn;
        private View phoneNumberTV;

        /**
         * Expects a non-empty list, which buildShareLoginDialog ensures. Only the first model is
         * bound, to the app0 row and to the main login button.
         */
        public ShareLoginDialog(@NonNull Context context, List<ShareStorage.StorageModel> list) {
            super(context, R.style.operation_dialog);
            setContentView(R.layout.dialog_share_login_layout);
            // The gravity change is applied to the window's existing attributes object.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;

            app0 = (RelativeLayout) findViewById(R.id.rl_share_login_0);
            app1 = (RelativeLayout) findViewById(R.id.rl_share_login_1);
            app2 = (RelativeLayout) findViewById(R.id.rl_share_login_2);
            originLogin = (TextView) findViewById(R.id.tv_origin_login);
            closeBtn = (ImageView) findViewById(R.id.iv_share_login_close);
            termsTV = (TextView) findViewById(R.id.tv_onekey_terms);
            bannerView = findViewById(R.id.banner_view);
            title = findViewById(R.id.tv_share_login_title);
            loginBtn = findViewById(R.id.tv_one_key_login);
            phoneNumberTV = findViewById(R.id.login_phone_num);
            // configViews uses loginBtn, title, closeBtn and phoneNumberTV, so it must run after
            // they are looked up and before any listener relies on their styling.
            configViews();

            final ShareStorage.StorageModel storageModel0 = list.get(0);
            updateShareLoginView(app0, storageModel0);

            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAgreeTerms) {
                        shareLoginClick(storageModel0);
                    } else {
                        showAgreeToast();
                    }
                }
            });

            originLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Alternate login path: reports code 24, then closes both the dialog and the
                    // activity.
                    handleResponse(24, getResultBundle(DIALOG_SHARE, 0));
                    dismiss();
                    finish();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports code 1 with failtype 2, which keeps a deliberate close apart from
                    // the failtype 1 sent after a failed login.
                    handleResponse(1, getResultBundle(DIALOG_SHARE, 2));
                    dismiss();
                    finish();
                }
            });

            // Type 2 adds no operator terms, only the general agreement, and hides the text when
            // prot is empty.
            buildTermsTv(termsTV, "", 2);
            termsTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAgreeTerms) {
                        Drawable nav_up = getContext().getResources()
                                .getDrawable(R.drawable.one_key_not_agree);
                        // setCompoundDrawables does not size the drawable, so the icon is given
                        // fixed 40x40 px bounds before being placed left of the text.
                        nav_up.setBounds(0, 0, 40, 40);
                        termsTV.setCompoundDrawables(nav_up, null, null, null);
                        isAgreeTerms = false;
                    } else {
                        isAgreeTerms = true;
                        Drawable nav_up = getContext().getResources()
                                .getDrawable(R.drawable.one_key_agree);
                        nav_up.setBounds(0, 0, 40, 40);
                        termsTV.setCompoundDrawables(nav_up, null, null, null);
                    }
                }
            });

            // Checked after buildTermsTv because that method may hide the terms text. With nothing
            // to agree to, login is allowed at once.
            if (termsTV.getVisibility() == View.GONE) {
                isAgreeTerms = true;
            }
        }

        /**
         * The button colour is applied only when custom button text is also given. A btnBg that
         * Color.parseColor cannot parse throws IllegalArgumentException; the exception is caught,
         * so the button keeps its layout background.
         */
        private void configViews() {
            // 设置统一banner
            bannerView = findViewById(R.id.banner_view);
            if (!TextUtils.isEmpty(btnString)) {
                loginBtn.setText(btnString);
                if (!TextUtils.isEmpty(btnBg)) {
                    try {
                        GradientDrawable gradientDrawable = (GradientDrawable) loginBtn.getBackground();
                        gradientDrawable.setColor(Color.parseColor(btnBg));
                        loginBtn.setBackground(gradientDrawable);
                    } catch (IllegalArgumentException e) {

                    }
                }
            }

            // With a banner, the phone row moves to a 120dp top margin plus 17dp top padding, the
            // title is hidden and the close icon changes. Without one, the row sits at 100dp and
            // the title is shown.
            if (!TextUtils.isEmpty(banner)) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.loadRoundImageUrl(
                        banner,
                        ScreenUtils.dip2px(5),
                        true
                );
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneNumberTV.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(120);
                phoneNumberTV.setLayoutParams(layoutParams);
                phoneNumberTV.setPadding(0, ScreenUtils.dip2px(17), 0, 0);
                title.setVisibility(View.GONE);
                closeBtn.setImageResource(R.drawable.close_button_bg);
            } else {
                bannerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneNumberTV.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(100);
                phoneNumberTV.setLayoutParams(layoutParams);
                title.setVisibility(View.VISIBLE);
                closeBtn.setImageResource(R.drawable.dialog_share_close_bg);
            }
        }

        /**
         * Sends code 25 before handing the model to PassportSDK. The listener then reports 0 on
         * success, or 1 with failtype 1 on failure, and both outcomes close the dialog and the
         * activity.
         */
        private void shareLoginClick(final ShareStorage.StorageModel storageModel) {
            handleResponse(25, getResultBundle(DIALOG_SHARE, 0));
            PassportSDK.getInstance().invokeV2ShareLogin(OneKeyLoginActivity.this, new WebAuthListener() {
                @Override
                public void onSuccess(WebAuthResult webAuthResult) {
                    handleResponse(0, getResultBundle(DIALOG_SHARE, 0));
                    ShareLoginDialog.this.dismiss();
                    finish();
                }

                @Override
                public void onFailure(WebAuthResult webAuthResult) {
                    handleResponse(1, getResultBundle(DIALOG_SHARE, 1));
                    ShareLoginDialog.this.dismiss();
                    finish();
                }
            }, storageModel);
        }

        /**
         * A null model hides its row. Otherwise the row shows a circular avatar, using the default
         * portrait as placeholder and on error, plus the display name and the app name formatted
         * into ba_login. Tapping the row starts shareLoginClick for that model.
         */
        private void updateShareLoginView(RelativeLayout relativeLayout, final ShareStorage.StorageModel storageModel) {
            if (storageModel == null) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                ImageView logoImg = (ImageView) relativeLayout.findViewById(R.id.share_logo_image);
                TextView userNameTV = (TextView) relativeLayout.findViewById(R.id.share_logo_username);
                TextView loginTypeTV = (TextView) relativeLayout.findViewById(R.id.share_logo_logintype);
                GlideImgManager.loadCircleImage(AppContextProvider.getContext(), storageModel.url, R.drawable.icon_login_portrait_default,
                        R.drawable.icon_login_portrait_default, logoImg);
                userNameTV.setText(storageModel.displayname);
                loginTypeTV.setText(String.format(getString(R.string.ba_login), storageModel.app));
                relativeLayout.setVisibility(View.VISIBLE);

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLoginClick(storageModel);
                    }
                });
            }
        }
    }

    /**
     * 一键登录弹窗
     */
    private class OneKeyLoginDialog extends Dialog {

        private TextView phoneNumberTV;
        private TextView loginBtn;
        private TextView loginOther;
        private TextView termsTV;
        private boolean isAgreeTerms = false;
        private ImageView closeBtn;
        private AsyncImageView bannerView;
        private View title;

        /**
         * Built only when result carries a non-empty sign, which showOneKeyLoginDialog checks
         * first. The phone number shown is result.encryptPhoneNum as given.
         */
        public OneKeyLoginDialog(@NonNull Context context, final OneKeyLoginResult result) {
            super(context, R.style.operation_dialog);
            setContentView(R.layout.dialog_one_key_login_layout);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;

            phoneNumberTV = (TextView) findViewById(R.id.login_phone_num);
            loginBtn = (TextView) findViewById(R.id.tv_one_key_login);
            loginOther = (TextView) findViewById(R.id.tv_login_other_way);
            termsTV = (TextView) findViewById(R.id.tv_onekey_terms);
            closeBtn = (ImageView) findViewById(R.id.iv_close);
            title = findViewById(R.id.tv_is_my_account);
            configViews();

            phoneNumberTV.setText(result.encryptPhoneNum);
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAgreeTerms) {
                        showAgreeToast();
                        return;
                    }
                    // Code 25 marks the attempt before the sign is prepared, so it is sent even
                    // when the sign later turns out empty.
                    handleResponse(25, getResultBundle(DIALOG_ONEKEY, 0));
                    // The sign from the availability result goes through
                    // OneKeyLoginUtil.machiningSignWithCuid; a null or empty return ends the flow
                    // with code 1 and no SDK call.
                    String sign = OneKeyLoginUtil.machiningSignWithCuid(result.sign);
                    if (sign != null && !TextUtils.isEmpty(sign)) {
                        // Success reports code 0. Failure reports code 1 with failtype 1 and shows
                        // a toast. Both dismiss the spinner, this dialog and the activity.
                        PassportSDK.getInstance().loadOneKeyLogin(AppContextProvider.getContext(), sign, new OneKeyLoginCallback() {
                            @Override
                            public void onSuccess(OneKeyLoginResult result) {
                                handleResponse(0, getResultBundle(DIALOG_ONEKEY, 0));
                                MProgressDialog.dismiss();
                                OneKeyLoginDialog.this.dismiss();
                                finish();
                            }

                            @Override
                            public void onFail(OneKeyLoginResult result) {
                                handleResponse(1, getResultBundle(DIALOG_ONEKEY, 1));
                                MProgressDialog.dismiss();
                                MToast.show("登录失败，请稍后再试");
                                OneKeyLoginDialog.this.dismiss();
                                finish();
                            }

                            @Override
                            public void onGuideProcess(OneKeyLoginResult result) {
                            }
                        });
                        // Shown after the request starts. Its cancel listener is empty, so
                        // cancelling starts no exit path, and the SDK callbacks still dismiss the
                        // spinner.
                        MProgressDialog.show(OneKeyLoginActivity.this, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                    } else {
                        // 无法获取签名串，关闭弹窗
                        handleResponse(1, new Bundle());
                        OneKeyLoginDialog.this.dismiss();
                        finish();
                    }
                }
            });

            loginOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleResponse(24, getResultBundle(DIALOG_ONEKEY, 0));
                    OneKeyLoginDialog.this.dismiss();
                    finish();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleResponse(1, getResultBundle(DIALOG_ONEKEY, 2));
                    OneKeyLoginDialog.this.dismiss();
                    finish();
                }
            });

            // Type 1 puts the operator's terms, named and linked by OneKeyLoginUtil from
            // result.operator, before the general agreement.
            buildTermsTv(termsTV, result.operator, 1);
            termsTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAgreeTerms) {
                        Drawable nav_up = getContext().getResources()
                                .getDrawable(R.drawable.one_key_not_agree);
                        nav_up.setBounds(0, 0, 40, 40);
                        termsTV.setCompoundDrawables(nav_up, null, null, null);
                        isAgreeTerms = false;
                    } else {
                        isAgreeTerms = true;
                        Drawable nav_up = getContext().getResources()
                                .getDrawable(R.drawable.one_key_agree);
                        nav_up.setBounds(0, 0, 40, 40);
                        termsTV.setCompoundDrawables(nav_up, null, null, null);
                    }
                }
            });

            // buildTermsTv always makes the text visible for type 1, so in this dialog the user
            // must tick the box before login.
            if (termsTV.getVisibility() == View.GONE) {
                isAgreeTerms = true;
            }
        }

        private void configViews() {
            // 设置统一banner
            bannerView = findViewById(R.id.banner_view);
            if (!TextUtils.isEmpty(btnString)) {
                loginBtn.setText(btnString);
                if (!TextUtils.isEmpty(btnBg)) {
                    try {
                        GradientDrawable gradientDrawable = (GradientDrawable) loginBtn.getBackground();
                        gradientDrawable.setColor(Color.parseColor(btnBg));
                        loginBtn.setBackground(gradientDrawable);
                    } catch (IllegalArgumentException e) {

                    }
                }
            }

            if (!TextUtils.isEmpty(banner)) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.loadRoundImageUrl(
                        banner,
                        ScreenUtils.dip2px(5),
                        true
                );
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneNumberTV.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(120);
                phoneNumberTV.setLayoutParams(layoutParams);
                phoneNumberTV.setPadding(0, ScreenUtils.dip2px(17), 0, 0);
                title.setVisibility(View.GONE);
                closeBtn.setImageResource(R.drawable.close_button_bg);
            } else {
                bannerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneNumberTV.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(100);
                phoneNumberTV.setLayoutParams(layoutParams);
                title.setVisibility(View.VISIBLE);
                closeBtn.setImageResource(R.drawable.dialog_share_close_bg);
            }
        }
    }

    /**
     * Builds parallel lists of descriptions and URLs, then joins the descriptions after a fixed
     * prefix. Each description becomes a blue, non-underlined link that opens its URL. For type 1
     * with operator text D and general text G, the result is prefix1 + D + "、" + G + "。"; for type
     * 2 it is prefix2 + G.
     */
    private void buildTermsTv(TextView tv, String operatorName, int dialogType) {
        List<String> termDescs = new ArrayList<>();
        List<String> termUrls = new ArrayList<>();

        if (dialogType == 1) {
            // 一键登录协议
            termDescs.add(OneKeyLoginUtil.getOperatorStr(operatorName));
            termUrls.add(OneKeyLoginUtil.getOperatorTermsUrl(operatorName));
        }

        // 通用协议
        termDescs.add("示例相关服务协议");
        // A non-empty prot replaces the built-in agreement URL.
        if (!TextUtils.isEmpty(prot)) {
            termUrls.add(prot);
        } else {
            termUrls.add("https://map.example/zt/client/privacy/login.html");
        }

        String prefix;
        if (dialogType == 1) {
            prefix = "首次登录将自动注册，我已阅读并同意";
        } else {
            prefix = "我已阅读并同意";
        }

        // Both loops stop at the shorter list, so a description is never paired with a missing
        // URL.
        for (int index = 0; index < termDescs.size() && index < termUrls.size(); index++) {
            if (index > 0) {
                prefix = prefix + "、";
            }
            prefix = prefix + termDescs.get(index);
        }

        if (dialogType == 1) {
            prefix = prefix + "。";
        }

        SpannableStringBuilder spanString = new SpannableStringBuilder(prefix);
        for (int index = 0; index < termDescs.size() && index < termUrls.size(); index++) {
            String termDesc = termDescs.get(index);
            String url = termUrls.get(index);
            // The span bounds come from indexOf, the first place the description occurs in the
            // final text. If D sits at characters 10 to 15, the link covers exactly those
            // characters. A description that also appears earlier in the text would put the link
            // on that earlier copy.
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    showTerms(url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#3385ff"));
                    ds.setUnderlineText(false);
                }
            }, prefix.indexOf(termDesc), prefix.indexOf(termDesc) + termDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(spanString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. Taps outside the spans
        // still reach the TextView's click listener, which toggles the agreement.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 1 is always shown; type 2 is hidden when no prot was supplied.
        if (dialogType != 1 && TextUtils.isEmpty(prot)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. Leaving for another activity triggers onStop, so
     * coming back sends code 26.
     */
    private void showTerms(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void showAgreeToast() {
        MToast.show("请先勾选同意《示例相关服务协议》");
    }

    /**
     * All result paths pass through here with an integer code and a bundle; a null bundle is
     * replaced with an empty one.
     */
    private void handleResponse(int resultCode, Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
    }
}
