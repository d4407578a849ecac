/*
 * Decides whether a disclaimer applies to a country code and, if so, inflates its layout and turns
 * a confirm or cancel click into a listener call. Callers first use findDisclaimerInfo, which
 * returns null when no disclaimer applies or the user opted out earlier. Its result goes into the
 * constructor, and createView must run before any click so that the check box field is set.
 * Confirming writes the inverse of the check box state to the same per-type setting that
 * findDisclaimerInfo reads, so a ticked box hides the disclaimer next time.
 */
package com.baidu.navisdk.ui.disclaimer.control;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

import inflater.ViewInflater;

/**
 *
 * 描述: 免重声明的视图，包括定义的view，以及触发的逻辑
 */

public class DisclaimerViewController implements View.OnClickListener{
    private final DisclaimerInfo info;
    private final DisclaimerListener listener;
    /**
     * Set only by createView. It stays null if inflation fails, and then confirming still notifies
     * the listener but saves no preference.
     */
    private CheckBox checkBox;

    public DisclaimerViewController(DisclaimerInfo info, DisclaimerListener callback) {
        this.info = info;
        this.listener = callback;
    }

    /**
     * 构建配置值，来区分不同的免责声明
     *
     * @param type 类型
     * @return
     */
    private static String buildSettingKey(DisclaimerInfo.DisclaimerType type) {
        // For INTERNATIONAL this gives NAVI_SHOW_DISCLAIMER_international, so each type keeps its
        // own flag.
        return "NAVI_SHOW_DISCLAIMER_" + type.getValue();
    }

    /**
     * 找到相应的免责声明信息，如果找到，会返回一个相应的信息。如果返回为空，那么表示没有合适的DisclaimerInfo
     *
     * @param countryCode 国家代码，用来确认国家
     * @return
     */
    public static DisclaimerInfo findDisclaimerInfo(int countryCode) {
        DisclaimerInfo.DisclaimerType disclaimerType = null;
        int layoutId = -1;
        // 先找到符合类型
        switch (countryCode) {
            case 1:
                disclaimerType = DisclaimerInfo.DisclaimerType.INTERNATIONAL;
                break;
            default:
                disclaimerType = null;
        }
        if (disclaimerType != null) {
            // 判断是不是要展示
            if (BNSettingManager.isDisclaimerShow(buildSettingKey(disclaimerType))) {
                // 按类型选择布局
                switch (disclaimerType) {
                    case INTERNATIONAL:
                        layoutId = 2131558863;
                        break;
                    default:
                        layoutId = -1;
                }
                // The -1 sentinel also yields null for a type that has no layout.
                if (layoutId != -1) {
                    return new DisclaimerInfo(disclaimerType, layoutId);
                }
            }
        }
        return null;
    }

    /**
     * 创建视图
     *
     * @param context 上下文
     * @return
     */
    public View createView(Activity context) {
        View contentView = null;
        // With a null info nothing is inflated and null is returned.
        if (info != null) {
            // Any exception while inflating or looking up children is printed and swallowed. The
            // method then returns whatever was inflated so far, which may be null or a view
            // without listeners.
            try {
                contentView = ViewInflater.inflate(context, info.getLayoutId(), null);
                if (contentView != null) {
                    TextView cancel = contentView.findViewById(2130839153);
                    TextView confirm = contentView.findViewById(2130839152);
                    checkBox = contentView.findViewById(2130839151);
                    if (cancel != null) {
                        cancel.setOnClickListener(this);
                    }
                    if (confirm != null) {
                        confirm.setOnClickListener(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentView;
    }

    /**
     * 点击相应的view
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // These are the same IDs createView attached this listener to, so clicks from any other
        // view are ignored.
        if (id == 2130839153) {
            onCancel();
        } else if (id == 2130839152) {
            onConfirm();
        }
    }

    /**
     * 已知晓，不再提示
     */
    private void onConfirm() {
        if (checkBox != null && info != null) {
            // The setting means "show again", so a ticked box saves false. For example, ticked
            // gives isChecked true, which saves false, and findDisclaimerInfo then returns null.
            BNSettingManager.setDisclaimerShow(buildSettingKey(info.getType()), !checkBox.isChecked());
        }
        if (listener != null) {
            listener.onAgree();
        }
    }

    /**
     * 不同意
     */
    private void onCancel() {
        if (listener != null) {
            listener.onDisagree();
        }
    }
}
