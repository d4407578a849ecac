/*
 * A single process-wide registry maps each page type to one listener. sendInteraction looks up
 * that listener and forwards a message tagged with the page number.
 */
package com.baidu.navisdk.module.ugc.interaction;

import android.os.Bundle;
import android.util.SparseArray;

/**
 * 各页面按页面类型登记的 UGC 交互处理者
 */
public class UgcInteractionManager {
    private static final UgcInteractionManager INSTANCE = new UgcInteractionManager();

    private final SparseArray<InteractionListener> listeners = new SparseArray<>();

    public static UgcInteractionManager getInstance() {
        return INSTANCE;
    }

    /** 同一页面类型只保留最后登记的 */
    public void register(int page, InteractionListener listener) {
        // Registering null for a page causes later sends for it to be dropped, because get then
        // returns null.
        listeners.put(page, listener);
    }

    /** 交给该页面类型登记的处理者发出；未登记时丢弃 */
    public void sendInteraction(int page) {
        InteractionListener listener = listeners.get(page);
        if (listener != null) {
            // The tag is the page number as text, with a fresh empty Bundle; for example, page 3
            // sends tag "3".
            listener.sendMessage(String.valueOf(page), new Bundle());
        }
    }

    public interface InteractionListener {
        boolean showNoticeTips(String tag, String content, int level, UgcInteractionCallback listener);

        void sendMessage(String tag, Bundle bundle);
    }
}
