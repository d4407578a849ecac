/*
 * Listens on the event bus for first, offline and ordinary location fixes and turns them into
 * follow-position and map-status events. onStateCreate registers sticky, so a fix posted before
 * registration still arrives, and onEvent routes each event to a private handler. Three static
 * flags are shared by every instance for the whole process. They let the offline toast and the
 * first follow event happen at most once. onStateDestroy sets the follow flags so that later
 * instances post no more follow events. While a sticky ThirdEntryEvent is on the bus, the follow
 * and normal-status handling is skipped.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.BaiduMap.R;
import android.content.Context;

import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.GetLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.OfflineLocatedEvent;
import com.baidu.mapframework.common.beans.OnFollowedPositionEvent;
import com.baidu.mapframework.common.beans.ThirdEntryEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * 定位成功的回调处理
 */
public class GetLocatedAction implements Stateful, BMEventBus.OnEvent {

    private Context context;
    private MapViewConfig mapViewConfig;
    /**
     * Static, so the offline toast appears at most once for the whole process, not once per
     * instance.
     */
    private static boolean offlineToastShown;
    /**
     * Set when a first fix posts its follow event; it also blocks the offline handler from posting
     * one.
     */
    private static boolean followPositionSent;
    private static boolean offlineFollowSent;

    public GetLocatedAction() {
        mapViewConfig = MapViewConfig.getInstance();
        context = AppContextProvider.getContext();
    }

    /**
     * 首次定位成功的回调
     */
    private void onEventMainThread(FirstLocatedEvent event) {
        // While a sticky ThirdEntryEvent is held, the first fix is ignored and its sticky event is
        // left in place.
        ThirdEntryEvent stickyEvent = BMEventBus.getInstance().getStickyEvent(ThirdEntryEvent.class);
        if (stickyEvent != null) {
            return;
        }

        // Only the first first-fix delivery posts a follow event with its location data. Later
        // deliveries remove the sticky FirstLocatedEvent instead.
        if (!followPositionSent) {
            followPositionSent = true;
            BMEventBus.getInstance().post(new OnFollowedPositionEvent(event.getLocData()));
        } else {
            BMEventBus.getInstance().removeStickyEvent(FirstLocatedEvent.class);
        }
    }

    @Override
    public void onEvent(Object object) {
        // The else-if chain sends each event to one handler only, and the more specific event
        // types are tested before LocatedEvent.
        if (object instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) object);
        } else if (object instanceof OfflineLocatedEvent) {
            onEventMainThread((OfflineLocatedEvent) object);
        } else if (object instanceof LocatedEvent) {
            onEventMainThread((LocatedEvent) object);
        }
    }

    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().registSticky(this, Module.LOCATION_MODULE,
                FirstLocatedEvent.class, OfflineLocatedEvent.class, LocatedEvent.class);
    }

    @Override
    public void onStateDestroy() {
        followPositionSent = true;
        offlineFollowSent = true;
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * 离线定位的回调
     */
    private void onEventMainThread(OfflineLocatedEvent event) {
        ThirdEntryEvent stickyEvent = BMEventBus.getInstance().getStickyEvent(ThirdEntryEvent.class);
        if (stickyEvent != null) {
            return;
        }

        // 离线定位回调
        if (!offlineToastShown && !NetworkUtil.isNetworkAvailable(context)) {
            offlineToastShown = true;
            MToast.show(context, R.string.locate_fail_offline_toast);
        }

        // Follows the offline fix only if neither handler has sent a follow event yet. Otherwise
        // the sticky OfflineLocatedEvent is dropped.
        if (!offlineFollowSent && !followPositionSent) {
            offlineFollowSent = true;
            BMEventBus.getInstance().post(new OnFollowedPositionEvent(event.getLocData()));
        } else {
            BMEventBus.getInstance().removeStickyEvent(OfflineLocatedEvent.class);
        }
    }

    /**
     * 定位成功的回调
     */
    private void onEventMainThread(LocatedEvent event) {
        // GetLocatedEvent is posted for every fix, even when a ThirdEntryEvent stops the NORMAL
        // status change below.
        BMEventBus.getInstance().post(new GetLocatedEvent());
        if (event instanceof FirstLocatedEvent || event instanceof OfflineLocatedEvent) {
            // 若为首次或离线定位回调，不作处理
        } else {
            ThirdEntryEvent stickyEvent = BMEventBus.getInstance().getStickyEvent(ThirdEntryEvent.class);
            if (stickyEvent != null) {
                return;
            }
            BMEventBus.getInstance().post(new CurrentMapStatusEvent(MapViewConfig.PositionStatus.NORMAL));
        }

    }
}
