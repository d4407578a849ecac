/*
 * Overlay state for each element type, kept in four maps keyed by that type: the data set,
 * visibility, focused ids and zoomed ids. clear(type) drops all four entries for that type, while
 * the click listeners are shared across all types.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.nplatform.comapi.MapItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图动态图层：按类型放一组元素，可显示/隐藏、聚焦、缩放到指定元素；点击经 OnClickListener 通知
 */
public class BNDynamicOverlay {

    public interface OnClickListener {
        void onClicked(int tag, int type, String key, MapItem item);
    }

    private final Map<Integer, List<BNMapGData>> dataSets = new HashMap<>();
    private final Set<Integer> visible = new HashSet<>();
    private final Map<Integer, long[]> focused = new HashMap<>();
    private final Map<Integer, long[]> zoomed = new HashMap<>();
    /**
     * A CopyOnWriteArrayList, so the list can be iterated while listeners are added or removed;
     * addClickedListener skips a listener that is already present.
     */
    private final CopyOnWriteArrayList<OnClickListener> listeners = new CopyOnWriteArrayList<>();

    public void addClickedListener(OnClickListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeClickedListener(OnClickListener l) {
        listeners.remove(l);
    }

    public void setDataSet(int type, List<BNMapGData> data) {
        // Stores a copy, so later changes to the caller's list do not show here; a null list
        // becomes an empty one.
        dataSets.put(type, data == null ? new ArrayList<BNMapGData>() : new ArrayList<>(data));
    }

    public void clear(int type) {
        dataSets.remove(type);
        visible.remove(type);
        focused.remove(type);
        zoomed.remove(type);
    }

    public void showAll(int type) {
        visible.add(type);
    }

    public void hideAll(int type) {
        visible.remove(type);
    }

    public void focusIds(int type, long... ids) {
        // Replaces any earlier focus for the type; the ids array is stored as passed.
        focused.put(type, ids);
    }

    public void cancelFocusIds(int type, long... ids) {
        // Does nothing when the type has no focus.
        long[] cur = focused.get(type);
        if (cur == null) {
            return;
        }
        long[] kept = new long[cur.length];
        int n = 0;
        for (long id : cur) {
            if (!containsId(ids, id)) {
                kept[n++] = id;
            }
        }
        // Example: with focus {1,2,3}, cancelling 2 leaves {1,3}, and cancelling 1, 2 and 3
        // empties it, so the entry is removed rather than storing an empty array; null ids keeps
        // every id.
        if (n == 0) {
            focused.remove(type);
        } else {
            focused.put(type, Arrays.copyOf(kept, n));
        }
    }

    private static boolean containsId(long[] ids, long id) {
        if (ids == null) {
            return false;
        }
        for (long x : ids) {
            if (x == id) {
                return true;
            }
        }
        return false;
    }

    public void cancelFocusAll(int type) {
        focused.remove(type);
    }

    public void zoomIds(int type, long... ids) {
        // zoomIds and zoom both overwrite the same entry for the type.
        zoomed.put(type, ids);
    }

    public void zoom(int type, int mode, long[] ids, int[] padding) {
        zoomed.put(type, ids);
    }

    public void cancelZoom(int type) {
        zoomed.remove(type);
    }
}
