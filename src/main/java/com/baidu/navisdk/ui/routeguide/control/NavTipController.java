/*
 * Holds the notification models in registration order, with the newest treated as current, plus
 * the context and container taken from a registered view. Showing an operable notification needs
 * that container, so registerView must run first. canShow and allowOperableNotificationShow decide
 * from the current type. The hide, reset and refresh methods walk a copy of the models and act on
 * each model's view.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.OperableNotificationView;
import com.baidu.navisdk.ui.routeguide.model.NotificationModel;
import com.baidu.navisdk.ui.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips and operable notifications of the route guide: the registered notification models, the
 * newest of which is the current one, and the container new notifications are added to.
 */
public class NavTipController {
    private static final NavTipController INSTANCE = new NavTipController();

    private final List<NotificationModel> models = new ArrayList<>();
    private Context context;
    private ViewGroup container;
    private int currentType;

    public static NavTipController getInstance() {
        return INSTANCE;
    }

    public void registerView(OperableNotificationView view) {
        // A view without a container is ignored, so the last view that has one sets both the
        // context and the container.
        if (view.getContainer() != null) {
            context = view.getContext();
            container = view.getContainer();
        }
    }

    public void register(NotificationModel model) {
        // Null and models already in the list (by equals) are skipped, so each model appears at
        // most once.
        if (model != null && !models.contains(model)) {
            models.add(model);
        }
    }

    public void unregister(NotificationModel model) {
        models.remove(model);
    }

    public boolean isRegistered(NotificationModel model) {
        return models.contains(model);
    }

    public boolean isCurrent(NotificationModel model) {
        // The check compares by identity against the last registered model, not by equals.
        return model != null && !models.isEmpty() && models.get(models.size() - 1) == model;
    }

    public void setCurrentType(int type) {
        currentType = type;
    }

    /** A type may show unless a notification of a higher type is current. */
    public boolean canShow(int type) {
        // With no models any type may show; otherwise a current type of 2, for example, lets type
        // 2 or 3 show but not type 1.
        return models.isEmpty() || type >= currentType;
    }

    public boolean allowOperableNotificationShow(int type) {
        return container != null && canShow(type);
    }

    public void showOperableNotification(OperableNotificationView.OperableListener listener, int type,
                                         String iconUrl, String title, String desc) {
        if (container == null) {
            return;
        }
        new OperableNotificationView(context, container, type)
                .applyStyle(100)
                .setTitle(title)
                .setPrimaryText(desc)
                .setIconUrl(iconUrl)
                .setListener(listener)
                .show();
    }

    public void showTip(String tip, boolean longTime) {
        ToastUtils.showToast(NavSettings.getAppContext(), tip);
    }

    /** Releases the registered notifications when asked to; persistent ones only with the last flag. */
    public void hideTips(boolean tips, boolean notifications, boolean persistent) {
        if (!notifications) {
            return;
        }
        // The loop walks a copy, so a view that unregisters its model while releasing does not
        // change the list being iterated.
        for (NotificationModel model : new ArrayList<>(models)) {
            // When persistent is false only non-persistent models are released; when it is true
            // every model is released.
            if (persistent || !model.persistent) {
                model.view.release();
            }
        }
    }

    public void hideNotification() {
        // Persistent notifications are left in place.
        hideTips(false, true, false);
    }

    public void setNotificationVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public void resetAll() {
        for (NotificationModel model : new ArrayList<>(models)) {
            model.view.onReset();
        }
    }

    public void refresh() {
        for (NotificationModel model : new ArrayList<>(models)) {
            model.view.reload();
        }
    }
}
