/*
 * Extends ViewSwitcher so that its visibility is the AND of named sources kept in a lazily created
 * map. The default source is set by setVisibility or setVisible, and the animation source by
 * setVisibleByAnim. The view shows only while every recorded source is true. Any false source
 * hides it with GONE.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.baidu.navisdk.ui.widget.VisibilityControl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BNViewSwitcher extends ViewSwitcher implements VisibilityControl {

    private static final String DEFAULT_VISIBLE_KEY = "default_visible";

    private static final String ANIM_VISIBLE_KEY = "anim_visible";

    private Map<String, Boolean> visibleMap;

    public BNViewSwitcher(Context context) {
        super(context);
    }

    public BNViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Map<String, Boolean> getVisibleMap() {
        if (visibleMap == null) {
            visibleMap = new HashMap<String, Boolean>();
        }
        return visibleMap;
    }

    @Override
    public void showMessage(String key, boolean visible) {
        getVisibleMap().put(key, visible);
        // On the first message, the default source is seeded from the current visibility. For
        // example, if the view is GONE and setVisibleByAnim(true) is the first call, default is
        // recorded as false and the view stays GONE. INVISIBLE also counts as false.
        if (!getVisibleMap().containsKey(DEFAULT_VISIBLE_KEY)) {
            getVisibleMap().put(DEFAULT_VISIBLE_KEY, getVisibility() == View.VISIBLE);
        }
        int visibility = View.VISIBLE;
        Iterator<Boolean> it = getVisibleMap().values().iterator();
        // 所有来源都可见时才显示
        boolean allVisible = true;
        while (it.hasNext()) {
            Boolean b = it.next();
            if (!(allVisible && b)) {
                allVisible = false;
            }
        }
        if (!allVisible) {
            visibility = View.GONE;
        }
        // Calls super directly so the setVisibility override does not overwrite the default source
        // with the combined result.
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any direct call is recorded as the default source.
        getVisibleMap().put(DEFAULT_VISIBLE_KEY, (visibility == View.VISIBLE));
        super.setVisibility(visibility);
    }

    @Override
    public void setVisible(boolean visible) {
        showMessage(DEFAULT_VISIBLE_KEY, visible);
    }

    @Override
    public void setVisibleByAnim(boolean visible) {
        showMessage(ANIM_VISIBLE_KEY, visible);
    }
}
