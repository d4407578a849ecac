/*
 * Routes "command?query" URLs from a web shell page to registered WebShellCommand handlers. A
 * subclass fills the map in initHandlers, and pruneHandlers rebuilds it and drops handlers that
 * decline to stay. dispatchRequest picks a handler by the text before the first '?' and passes the
 * decoded parameters, and clearHandlers releases them all. Until pruneHandlers runs the map is
 * null and every request is ignored.
 */
package com.baidu.mapframework.webshell;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapframework.webview.MapWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebShellRouter {

    public MapWebView webView;
    public WebShellPage page;
    public Context context;

    private HashMap<String, WebShellCommand> handlers;
    public WebShellRouter(WebShellPage page) {
        this.page = page;
    }

    /**
     * Splits on '&', then '='. Pairs with an empty name or value, or no '=', are dropped, and a
     * value stops at the next '=': "a=1&b=&c=x%20y&d=p=q" gives {a=1, c=x y, d=p}. Later
     * duplicates replace earlier ones.
     */
    public static HashMap<String, String> parseQueryParams(final String paramStr) {
        HashMap<String, String> hm = new HashMap<String, String>();
        if (TextUtils.isEmpty(paramStr)) {
            return hm;
        }
        String[] spStr = paramStr.split("[&]");
        for (String s : spStr) {
            String[] pararr = s.split("[=]");
            if (pararr != null) {
                if (pararr.length > 1) {
                    if (!"".equals(pararr[0])
                            && !"".equals(pararr[1])) {
                        hm.put(pararr[0], Uri.decode(pararr[1]));
                    }
                }
            }
        }
        return hm;
    }

    public void clearHandlers() {
        if (handlers == null) {
            return;
        }
        for (Map.Entry<String, WebShellCommand> entry : handlers
                .entrySet()) {
            entry.getValue().clear();
        }
        // After this, dispatchRequest ignores everything until pruneHandlers runs again.
        handlers = null;
    }

    public HashMap<String, WebShellCommand> getHandlers() {
        return handlers;
    }

    public void dispatchRequest(final String url) {
        int index = url.indexOf("?");
        if (index < 0) {
            return;
        }

        String commandKey = url.substring(0, index);
        if (!TextUtils.isEmpty(commandKey)) {
            if (handlers != null && handlers.get(commandKey) != null) {
                WebShellCommand handler = handlers.get(commandKey);
                String paramStr = url.substring(index + 1);
                HashMap<String, String> hm = parseQueryParams(paramStr);
                handler.handleParams(hm);
            }
        }

    }

    public void pruneHandlers() {
        // A fresh map each time; handlers from the previous map are not cleared here.
        handlers = new HashMap<String, WebShellCommand>();
        initHandlers(handlers);
        Iterator<Map.Entry<String, WebShellCommand>> iterator = handlers.entrySet().iterator();
        for (; iterator.hasNext();) {
            Map.Entry<String, WebShellCommand> entry = iterator.next();
            // Each rejected handler is cleared before removal, and removing through the iterator
            // avoids ConcurrentModificationException.
            if (false == entry.getValue().shouldRetain(this)) {
                entry.getValue().clear();
                iterator.remove();
            }
        }


    }

    public void initHandlers(HashMap<String, WebShellCommand> handlers) {
        // override to register the handlers
    }
}
