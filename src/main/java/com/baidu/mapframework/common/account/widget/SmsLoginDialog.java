/*
 * Shows a centered phone-number login dialog: the user types an 11-digit number, requests an SMS
 * code, enters it and logs in through AccountManager, or picks a third-party web login or the
 * fallback PassSDKLoginUtil flow. Text watchers on the two inputs recompute the sendCodeEnabled
 * and loginEnabled flags, which the click listeners read before acting, while agreementChecked
 * gates login and third-party buttons unless no agreement is shown. A successful code request
 * locks the phone field and starts a once-per-second Timer countdown that relabels the send button
 * and re-enables it afterwards. View updates from callbacks and timer ticks are posted as
 * LooperManager tasks. Each successful login path calls the caller's
 * SmsDialogLoginCallback.onSuccess and leaves the dialog closed, and the show event, login
 * successes and most button clicks go to LoginDialogStats.
 */
package com.baidu.mapframework.common.account.widget;

import com.baidu.BaiduMap.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapframework.api2.SmsDialogLoginCallback;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.account.AccountNameHolder;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.utils.LoginDialogStats;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.ui.util.LoginCallListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all dialog state in instance fields; the nested watchers and listeners are inner classes
 * that read and write those fields directly, so each belongs to one dialog instance.
 */
public class SmsLoginDialog extends Dialog {

    private static final String TAG = "BMSmsLoginDialog_TAG";
    /**
     * Exact trimmed length the phone input must have; a shorter or longer number keeps both send
     * and login disabled.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Starting value of the countdown; with the first tick at zero delay and one tick per second,
     * labels run from 60 down to 0 and the button resets on the 62nd tick, about 61 seconds after
     * the code request.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private TextView loginButton;
    private ImageView closeButton;
    private TextView agreementView;
    private TextView titleView;
    private ImageView weixinButton;
    private ImageView qqButton;
    private ImageView weiboButton;
    private ImageView moreButton;

    private SmsDialogLoginCallback callback;
    /**
     * May be null; readArguments then leaves fromPage, loginSourceType and staticSrc null, and
     * those nulls are still passed to every stats call.
     */
    private final Bundle arguments;

    private String fromPage;
    private String loginSourceType;
    private String staticSrc;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    private WebAuthLoginListener webAuthListener;
    /**
     * Remaining seconds shown on the send button; written and decremented by the countdown
     * TimerTask, which runs on the Timer's own thread.
     */
    private int countdownSeconds = 0;
    private String titleText = "";
    private String protocolText = "";
    /**
     * Set by PhoneTextWatcher and by the countdown; while it is false a tap on the send-code view
     * only logs.
     */
    private boolean sendCodeEnabled = false;
    /**
     * True only when the code field is non-empty and the phone has exactly PHONE_LENGTH
     * characters; recomputed by both text watchers.
     */
    private boolean loginEnabled = false;
    /**
     * Starts false and flips on each tap of the agreement view; setupAgreementText forces it true
     * when no agreement text is shown.
     */
    private boolean agreementChecked = false;

    /**
     * Order matters: setContentView must precede the findViewById calls in initViews,
     * readArguments must run before initViews because initViews logs the show event with the
     * argument values, and setupAgreementText needs titleView and agreementView already found.
     */
    public SmsLoginDialog(@NonNull Context context, String title, String protocol,
                          SmsDialogLoginCallback callback, Bundle args) {
        super(context, 2131887030);
        setContentView(2131558457);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        this.titleText = title;
        this.protocolText = protocol;
        this.callback = callback;
        arguments = args;
        readArguments();
        initViews();
        setupAgreementText();
        focusPhoneInput();
        afterInit();
    }

    /**
     * Closes this dialog first and hands login to PassSDKLoginUtil with the given phone string
     * (empty from the more button); only its success reaches callback, while loginFail takes no
     * action and the dialog is already gone.
     */
    private void startPassSdkLogin(String phone) {
        dismiss();
        PassSDKLoginUtil passSDKLoginUtil = new PassSDKLoginUtil();
        passSDKLoginUtil.startLogin(getContext(),
                "extra_login_with_sms",
                new LoginCallListener() {
                    @Override
                    public void loginSuc() {
                        callback.onSuccess();
                    }

                    @Override
                    public void loginFail() {

                    }
                }, phone);
    }

    /**
     * Each of these three starts an AccountManager web authorization for one provider key; the
     * outcome arrives at webAuthListener, which is created at the end of initViews.
     */
    private void loginQq() {
        AccountManager.getInstance().webAuth(webAuthListener, "qq");
    }

    private void loginWechat() {
        AccountManager.getInstance().webAuth(webAuthListener, "wechat");
    }

    private void loginWeibo() {
        AccountManager.getInstance().webAuth(webAuthListener, "weibo");
    }

    /**
     * Returns false with a toast only for an empty number; otherwise returns true as soon as the
     * request is issued, before its result is known. The click handler already requires exactly
     * PHONE_LENGTH characters, so the empty branch guards direct calls.
     */
    private boolean sendSmsCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            MToast.show("请输入手机号");
            return false;
        }

        AccountManager.getInstance().requestDynamicPwd(new SapiCallback<GetDynamicPwdResult>() {

            @Override
            public void onSuccess(GetDynamicPwdResult getDynamicPwdResult) {
                MToast.show(getDynamicPwdResult.getResultMsg());
                // Locking the field keeps the number that received the code from being edited
                // during the countdown; the countdown's last tick unlocks it.
                setPhoneEnabled(false);
                startCountdown();
            }

            @Override
            public void onFailure(GetDynamicPwdResult getDynamicPwdResult) {
                MToast.show(getDynamicPwdResult.getResultMsg());
                // On failure the phone field is unlocked and the dialog gives way to the
                // PassSDKLoginUtil flow with the current phone text, which also dismisses this
                // dialog.
                setPhoneEnabled(true);
                // start sdk login
                startPassSdkLogin(phoneEdit.getText().toString().trim());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }, phone);

        return true;
    }

    private void initViews() {
        phoneEdit = findViewById(R.id.phone_num_edit_text);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher());

        codeEdit = findViewById(R.id.code_edit_text);
        codeEdit.addTextChangedListener(new CodeTextWatcher());

        sendCodeView = findViewById(R.id.get_code_text);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the flag is false, during the countdown or with a wrong-length
                // number, send nothing but are still logged.
                if (sendCodeEnabled) {
                    String mobile = phoneEdit.getText().toString().trim();
                    sendSmsCode(mobile);
                }
                LoginDialogStats.logObjClick("sendClick", fromPage, loginSourceType, staticSrc);
            }
        });

        loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login needs both a ready form and consent; a ready form without consent only
                // shows the agreement tip, and a form that is not ready does nothing besides
                // logging.
                if (loginEnabled) {
                    if (agreementChecked) {
                        String phone = phoneEdit.getText().toString().trim();
                        String code = codeEdit.getText().toString().trim();
                        loginWithSmsCode(phone, code);
                    } else {
                        showAgreementTip();
                    }
                }
                LoginDialogStats.logObjClick("loginClick", fromPage, loginSourceType, staticSrc);
            }
        });

        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the timer before dismissing keeps later ticks from posting updates to
                // the views of a closed dialog.
                cancelCountdown();
                dismiss();
                LoginDialogStats.logObjClick("close", fromPage, loginSourceType, staticSrc);
            }
        });

        weixinButton = findViewById(R.id.btn_wechat_login);
        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    loginWechat();
                    LoginDialogStats.logObjClick("weixinClick", fromPage, loginSourceType, staticSrc);
                } else {
                    showAgreementTip();
                }
            }
        });

        qqButton = findViewById(R.id.btn_qq_login);
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    loginQq();
                    LoginDialogStats.logObjClick("qqClick", fromPage, loginSourceType, staticSrc);
                } else {
                    showAgreementTip();
                }
            }
        });

        weiboButton = findViewById(R.id.btn_weibo_login);
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    loginWeibo();
                    LoginDialogStats.logObjClick("weiboClick", fromPage, loginSourceType, staticSrc);
                } else {
                    showAgreementTip();
                }
            }
        });

        moreButton = findViewById(R.id.iv_more_login);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    // The more button opens the PassSDKLoginUtil flow with no phone number.
                    startPassSdkLogin("");
                    LoginDialogStats.logObjClick("moreClick", fromPage, loginSourceType, staticSrc);
                } else {
                    showAgreementTip();
                }
            }
        });

        titleView = findViewById(R.id.tv_title);

        agreementView = findViewById(R.id.tv_agreement_checkbox);
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    // setCompoundDrawables draws nothing without bounds, so each drawable gets 40
                    // by 40 bounds before it becomes the left drawable; the flag flips together
                    // with the icon.
                    Drawable uncheckedDrawable = getContext().getResources().getDrawable(2131362755);
                    uncheckedDrawable.setBounds(0, 0, 40, 40);
                    agreementView.setCompoundDrawables(uncheckedDrawable, null, null, null);
                    agreementChecked = false;
                } else {
                    agreementChecked = true;
                    Drawable checkedDrawable = getContext().getResources().getDrawable(2131362754);
                    checkedDrawable.setBounds(0, 0, 40, 40);
                    agreementView.setCompoundDrawables(checkedDrawable, null, null, null);
                }
            }
        });

        // Created here so the web-auth methods receive a non-null listener once the dialog is
        // visible; the show event is logged with the argument values read earlier.
        webAuthListener = new WebAuthLoginListener();
        LoginDialogStats.logObjShow("show", fromPage, loginSourceType, staticSrc);
    }

    private void afterInit() {
    }

    /**
     * Returns false without any message when either field is empty; otherwise issues the login
     * request and returns true at once, so the value says nothing about whether login succeeded.
     */
    private boolean loginWithSmsCode(String phone, String dynPwd) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(dynPwd)) {
            return false;
        }

        AccountManager.getInstance().loginByDynamicPwd(new DynamicPwdLoginCallback() {
            @Override
            public void onSuccess(DynamicPwdLoginResult loginResult) {
                // The caller is notified before the dialog closes and the server message is
                // toasted; a failure only toasts a fixed message and leaves the dialog open for
                // another try.
                callback.onSuccess();
                LoginDialogStats.logOtherClick("loginSuc", fromPage, loginSourceType, staticSrc);
                dismiss();
                MToast.show(loginResult.getResultMsg());
            }

            @Override
            public void onFailure(DynamicPwdLoginResult loginResult) {
                MToast.show("登录失败，请稍后重试");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }, phone, dynPwd);

        return true;
    }

    private void readArguments() {
        if (arguments == null) {
            return;
        }
        // Missing keys yield empty strings; only a null bundle leaves these fields null.
        fromPage = arguments.getString("fromPage", "");
        loginSourceType = arguments.getString("loginsourcetype", "");
        staticSrc = arguments.getString("staticSrc", "");
    }

    /**
     * Applies the change in a LooperManager task instead of touching the view on the calling
     * thread, which may be the countdown Timer's thread; the setters below follow the same
     * pattern.
     */
    private void setPhoneEnabled(final boolean isEnabled) {
        LooperManager.executeTask(Module.ACCOUNT_MODULE, new LooperTask() {
            @Override
            public void run() {
                phoneEdit.setEnabled(isEnabled);
            }
        }, ScheduleConfig.forData());
    }

    private void showAgreementTip() {
        MToast.show("请先勾选同意《示例相关服务协议》");
    }

    /**
     * Ticks start immediately and repeat every 1000 ms. With COUNTDOWN_SECONDS of 60 the button
     * reads 60 S, 59 S, down to 0 S over the first 61 ticks, each keeping send disabled; on the
     * next tick the counter is -1, so the timer is cancelled, the phone field unlocked and the
     * send button re-enabled with its default label.
     */
    private void startCountdown() {
        countdownSeconds = COUNTDOWN_SECONDS;
        countdownTimer = new Timer();

        // Ticks once per second; re-enables the send button after the countdown ends
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (countdownSeconds < 0) {
                    cancelCountdown();
                    setPhoneEnabled(true);
                    sendCodeEnabled = true;
                    setSendCodeBackground(true);
                    setSendCodeText(getContext().getString(2131822593));
                } else {
                    sendCodeEnabled = false;
                    setSendCodeBackground(false);
                    // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale.
                    setSendCodeText(String.format(Locale.ENGLISH, "%d S", countdownSeconds));
                }
                // The decrement also runs on the final tick after cancelCountdown, leaving -2;
                // startCountdown resets the counter before the next run.
                countdownSeconds--;
            }
        };

        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private void focusPhoneInput() {
        LooperManager.executeTask(Module.USER_CENTER_MODULE, new LooperTask(50) {
            @Override
            public void run() {
                // The task runs after the constructor has returned, so it checks isShowing and
                // skips focusing when the dialog is not on screen; showSoftInput is only tried
                // when the service lookup returns a manager.
                if (phoneEdit != null && isShowing()) {
                    phoneEdit.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(phoneEdit, 0);
                    }
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Does nothing without protocol text; otherwise closes the dialog and posts an
     * AccountNameHolder carrying that text on BMEventBus for whichever subscriber handles it.
     */
    private void openAgreement() {
        if (!TextUtils.isEmpty(protocolText)) {
            dismiss();
            BMEventBus.getInstance().post(new AccountNameHolder(protocolText));
        }
    }

    /**
     * Clearing both references makes a repeat call a no-op, as when close is tapped after the
     * countdown has already ended itself.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private void setSendCodeText(final String text) {
        LooperManager.executeTask(Module.ACCOUNT_MODULE, new LooperTask() {
            @Override
            public void run() {
                sendCodeView.setText(text);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Picks one of two background resources by state; setSendCodeBackground uses the same pair, so
     * both buttons look alike when enabled or disabled.
     */
    private void setLoginButtonBackground(final boolean enabled) {

        LooperManager.executeTask(Module.ACCOUNT_MODULE, new LooperTask() {
            @Override
            public void run() {
                if (enabled) {
                    loginButton.setBackgroundResource(2131365103);
                } else {
                    loginButton.setBackgroundResource(2131365101);
                }
            }
        }, ScheduleConfig.forData());

    }

    private void setSendCodeBackground(final boolean enabled) {
        LooperManager.executeTask(Module.ACCOUNT_MODULE, new LooperTask() {
            @Override
            public void run() {
                if (enabled) {
                    sendCodeView.setBackgroundResource(2131365103);
                } else {
                    sendCodeView.setBackgroundResource(2131365101);
                }
            }
        }, ScheduleConfig.forData());
    }

    private void setupAgreementText() {
        // A null or empty title falls back to a string resource.
        titleView.setText(TextUtils.isEmpty(titleText) ? getContext().getText(2131822590) : titleText);
        if (!TextUtils.isEmpty(protocolText)) {
            String agreementStr = "我已阅读并同意"
                    + "《示例相关服务协议》";
            SpannableStringBuilder span = new SpannableStringBuilder(agreementStr);

            // The link covers the bracketed agreement name through the end of the string: after
            // the seven-character prefix it runs from index 7 to the string length, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openAgreement();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#3385ff"));
                    ds.setUnderlineText(false);
                }
            }, agreementStr.indexOf("《示例相关服务协议》"), agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementView.setText(span);
            // LinkMovementMethod is what lets the ClickableSpan receive taps on the link text.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setVisibility(View.VISIBLE);
        } else {
            agreementView.setVisibility(View.GONE);
        }

        // Without a visible agreement no consent is required
        if (agreementView.getVisibility() == View.GONE) {
            agreementChecked = true;
        }
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString().trim();
            String code = codeEdit.getText().toString().trim();
            // Example: ten digits leave both flags false; typing the eleventh enables send, and
            // login too if a code is already entered; a twelfth disables both again.
            sendCodeEnabled = phone.length() == PHONE_LENGTH;
            loginEnabled = code.length() > 0 && phone.length() == PHONE_LENGTH;
            setSendCodeBackground(sendCodeEnabled);
            setLoginButtonBackground(loginEnabled);
        }
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the login flag depends on the code; sendCodeEnabled is left as PhoneTextWatcher
            // or the countdown last set it.
            String code = s.toString().trim();
            String phone = phoneEdit.getText().toString();
            loginEnabled = code.length() > 0 && phone.length() == PHONE_LENGTH ;
            setLoginButtonBackground(loginEnabled);
        }
    }

    /**
     * Failure is ignored and the dialog stays open; success toasts the result message, logs it,
     * notifies the caller and then dismisses.
     */
    private class WebAuthLoginListener extends WebAuthListener {

        @Override
        public void onFailure(WebAuthResult webAuthResult) {
        }

        @Override
        public void onSuccess(WebAuthResult webAuthResult) {
            MToast.show(webAuthResult.getResultMsg());
            LoginDialogStats.logOtherClick("loginSuc", fromPage, loginSourceType, staticSrc);
            callback.onSuccess();
            dismiss();
        }
    }
}
