package com.baidu.wnplatform.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener{

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so every instance shares it: a click on any view blocks clicks on all views for more
     * than 1000 ms.
     */
    private static long lastClickTime;

    public abstract void onMutexClick(View view);//点击事件监听方法，传出view

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Strict comparison: a click exactly 1000 ms after the last one is ignored.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMutexClick(view);//调用防抖动后的点击事件方法
        }
    }
}
