/*
 * A RelativeLayout whose visibility is the AND of several named boolean conditions, with optional
 * logging of touch dispatch and visibility calls. setVisible and setVisibleByAnim record their
 * flag under a fixed key and recompute through showMessage, which shows the view only when every
 * recorded flag is true. A direct setVisibility call overwrites the default flag and applies its
 * value without consulting the other flags. All these paths share one lazily created map, so a
 * false animation flag keeps the view gone through later setVisible(true) calls until it is set
 * true again.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import com.baidu.platform.comapi.util.SwitchableLog;

public class BNRelativeLayout extends RelativeLayout
        implements VisibilityControl {

    public BNRelativeLayout(Context context) {
        super(context);
    }

    private static final String TAG = "BNRelativeLayout";

    private static final String KEY_DEFAULT_VISIBLE = "default_visible";

    private static final String KEY_ANIM_VISIBLE = "anim_visible";

    /**
     * Maps a condition name to its visibility flag; filled by showMessage and setVisibility.
     */
    private Map<String, Boolean> visibleMap;

    /**
     * Created on first use, so views that never use the conditions allocate nothing.
     */
    private Map<String, Boolean> getVisibleMap() {
        if (this.visibleMap == null) {
            visibleMap = new HashMap<>();
        }
        return visibleMap;
    }

    @Override
    public void showMessage(String key, boolean visible) {
        getVisibleMap().put(key, visible);
        // On first use the default flag is seeded from the current visibility, e.g. a view
        // inflated as GONE that calls setVisibleByAnim(true) stays GONE because the seeded default
        // is false.
        if (!getVisibleMap().containsKey(KEY_DEFAULT_VISIBLE)) {
            getVisibleMap().put(KEY_DEFAULT_VISIBLE, getVisibility() == VISIBLE);
        }
        // 所有条件都可见时才显示
        boolean realVisible = true;
        // Any false flag makes the result false; INVISIBLE seeds false, and the outcome is only
        // ever VISIBLE or GONE.
        for (Boolean special : getVisibleMap().values()) {
            realVisible = realVisible && special;
        }

        // super is called directly so the recomputed value does not overwrite the default flag, as
        // the override below would.
        super.setVisibility(realVisible ? VISIBLE : GONE);
    }


    public BNRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** touch事件处理开始**/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch overrides only log and defer to RelativeLayout, so dispatch behaviour is
        // unchanged.
        if (SwitchableLog.LOG_ENABLED) {
            SwitchableLog.log(TAG, "dispatchTouchEvent --> event = " + ev + ", BNRelativeLayout = " + this);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwitchableLog.LOG_ENABLED) {
            SwitchableLog.log(TAG, "onInterceptTouchEvent --> event = " + ev + ", BNRelativeLayout = " + this);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwitchableLog.LOG_ENABLED) {
            SwitchableLog.log(TAG, "onTouchEvent() --> event = " + event + ", BNRelativeLayout = " + this);
        }
        return super.onTouchEvent(event);
    }
    /** touch事件处理结束**/



    /** 重写setVisibility方法开始**/
    @Override
    public void setVisibility(int visibility) {
        // Values other than VISIBLE, INVISIBLE and GONE are dropped, leaving both the view and the
        // flag map unchanged; the exception is only created for logging, never thrown.
        if (!isLegalVisibility(visibility)) {
            if (SwitchableLog.LOG_ENABLED) {
                SwitchableLog.log(TAG, "setVisibility --> visibility is illegal!!! visibility = " + visibility);
                SwitchableLog.logException("BNRelativeLayout setVisibility visibility: " + visibility
                        + ", invalid visibility!!!", new IllegalArgumentException());
            }
            return ;
        }
        if (SwitchableLog.LOG_ENABLED) {
            SwitchableLog.log(TAG, "setVisibility --> tag = " + (getTag() == null ? "null" : getTag().toString())
                    + ", visibility = " + visibility);
        }
        // INVISIBLE and GONE both record false, and the value is applied even if other flags are
        // false, so setVisibility(VISIBLE) can show a view that showMessage would keep gone.
        getVisibleMap().put(KEY_DEFAULT_VISIBLE, visibility == VISIBLE);
        super.setVisibility(visibility);
    }

    @Override
    public void setVisible(boolean visible) {
        // Uses the same key that setVisibility writes, but here the result is ANDed with the other
        // flags.
        showMessage(KEY_DEFAULT_VISIBLE, visible);
    }

    @Override
    public void setVisibleByAnim(boolean visible) {
        showMessage(KEY_ANIM_VISIBLE, visible);
    }

    /** 重写setVisibility方法结束**/



    /**
     * 是否为合法的Visibility值
     * @param visibility
     * @return true if visibility is legal, false otherwise.
     */
    private boolean isLegalVisibility(int visibility) {
        return visibility == VISIBLE || visibility == INVISIBLE || visibility == GONE;
    }


}
