/*
 * Holds one notification banner: its text, target container, priority and key, plus either a
 * caller-supplied view or a layout inflated from the view type. NotifyItemBuilder fills the fields
 * and wires click handlers on the custom view. Its build step inflates and fills the default
 * layout and its close button. show puts the chosen view into the container. A close tap or a
 * proxied click reports back through the QueueListener that NotifyQueue.enqueue sets, so the queue
 * can show its next item. Items compare equal by key, ignoring case, which lets the queue find
 * items with key-only probes.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.R;

import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.BannerButtonListener;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific.BannerClickListener;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;


public class NotifyItem {

    private Context context;
    private ViewType viewType;
    private String title;
    private String content;
    private int iconResId;
    private Drawable icon;
    private ViewGroup container;
    /**
     * cancelable and removable default to true; they are only stored and read back here.
     */
    private boolean cancelable = true;
    private boolean removable = true;
    /**
     * NotifyQueue's comparator serves higher values first; an item built without setPriority has
     * 0.
     */
    private int priority;
    private String notifyKey;

    /**
     * Passed to QueueListener.onDismissed when the close button is tapped, and decides whether the
     * queue shows its next item.
     */
    private boolean showNextOnClose;
    private boolean showCloseButton;

    private NotifyActionListener actionListener;
    /**
     * Set by NotifyQueue.enqueue. It stays null for items that were never enqueued, and then close
     * taps and proxied clicks skip the queue callback.
     */
    private QueueListener queueListener;
    public void setQueueListener(QueueListener queueListener) {
        this.queueListener = queueListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * At most one of these is shown. show prefers userView and falls back to inflatedView, which
     * build fills only when no custom view was set.
     */
    private View userView;
    private View inflatedView;

    public enum ViewType {
        SINGLE, TWO, USER
    }

    private static final String TAG = "BNNotification";

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }

    /**
     * Empties and hides the container; returns false when no container was set.
     */
    public boolean clearContainer() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    public int getPriority() {
        return priority;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    /**
     * Replaces whatever the container held with this item's view and makes both visible. It
     * returns false when there is no container, and also when there is no view, though in that
     * case the container has already been emptied and its visibility is left as it was.
     */
    public boolean show() {
        if (container != null) {
            container.removeAllViews();
            boolean success = false;
            if (userView != null) {
                container.addView(userView);
                userView.setVisibility(View.VISIBLE);
                success = true;
            } else {
                if (inflatedView != null) {
                    container.addView(inflatedView);
                    inflatedView.setVisibility(View.VISIBLE);
                    success = true;
                }
            }
            if (success) {
                container.setVisibility(View.VISIBLE);
            }
            return success;
        }
        return false;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isRemovable() {
        return removable;
    }


    // Forwards listener calls to the real listener and notifies the queue that this item was dismissed
    public static class ClickProxyHandler implements InvocationHandler {
        /**
         * target is the real listener that calls are forwarded to, and item supplies the queue
         * listener to notify.
         */
        private Object target;
        private NotifyItem item;

        public ClickProxyHandler(Object obj, NotifyItem item) {
            this.target = obj;
            this.item = item;
        }

        /**
         * Reports a dismissal with tryNextTime true before the real listener runs, so the queue
         * may already be showing the next item when the original click code executes.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            new StringBuilder(" --method invoke:").append(method.getName()).append(",realObj:").append(target);
            if (target != null) {
                if (item != null && item.queueListener != null) {
                    item.queueListener.onDismissed(true);
                }
                return method.invoke(target, args);
            }
            return method.invoke(proxy, args);
        }
    }

    /**
     * Fills a single NotifyItem in place. getItem exposes it before build, and build returns that
     * same instance, so setter calls made on the builder afterward still change a built item.
     */
    public static class NotifyItemBuilder {

        NotifyItem item;

        /**
         * Leaves item null; only the key-taking constructor creates an item.
         */
        private NotifyItemBuilder() {

        }

        /**
         * Returns null without a context, which comes from NotifyItem.setContext or else from
         * setContainer. Inflating with a null parent means the root's XML layout params are not
         * applied at this point.
         */
        private View inflateView(Context context) {
            if (context == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(layoutIdFor(item.viewType), null);
        }

        /**
         * TWO gets its own layout. SINGLE and every other value, including USER, get the single
         * layout.
         */
        private int layoutIdFor(ViewType type) {
            switch (type) {
                case TWO:
                    return 2131558899;
                case SINGLE:
                default:
                    return 2131558898;
            }
        }

        /**
         * The key is the item's identity for equals and for NotifyQueue's duplicate and removal
         * checks.
         */
        public NotifyItemBuilder(String notificationKey) {
            item = new NotifyItem();
            item.notifyKey = notificationKey;
        }

        public NotifyItemBuilder setIcon(Drawable icon) {
            item.icon = icon;
            return this;
        }

        public NotifyItemBuilder setIconResId(@IdRes int resId) {
            item.iconResId = resId;
            return this;
        }

        /**
         * Rejects null. The container's context is adopted only when none was set, so an earlier
         * setContext takes precedence.
         */
        public NotifyItemBuilder setContainer(ViewGroup container) {
            if (container == null) {
                throw new IllegalArgumentException("container is null");
            }
            if (item.context == null) {
                item.context = container.getContext();
            }
            item.container = container;
            return this;
        }

        public NotifyItemBuilder setContent(String content) {
            item.content = content;
            return this;
        }

        public NotifyItemBuilder setCancelable(boolean cancelable) {
            item.cancelable = cancelable;
            return this;
        }

        public NotifyItemBuilder setRemovable(boolean removable) {
            item.removable = removable;
            return this;
        }

        public NotifyItemBuilder setActionListener(NotifyActionListener actionListener) {
            item.actionListener = actionListener;
            return this;
        }

        public NotifyItemBuilder setPriority(int priority) {
            item.priority = priority;
            return this;
        }

        public NotifyItemBuilder setShowNextOnClose(boolean showNextOnClose) {
            item.showNextOnClose = showNextOnClose;
            return this;
        }

        public NotifyItemBuilder setTitle(String title) {
            item.title = title;
            return this;
        }

        public NotifyItemBuilder setViewType(ViewType viewType) {
            item.viewType = viewType;
            return this;
        }

        /**
         * Rejects null and switches the type to USER, which makes build skip inflation and show
         * this view instead.
         */
        public NotifyItemBuilder setCustomView(View view) {
            if (view == null) {
                throw new IllegalArgumentException("please set a valid view");
            }
            item.userView = view;
            item.viewType = ViewType.USER;
            return this;
        }

        public NotifyItemBuilder setShowCloseButton(boolean showCloseButton) {
            item.showCloseButton = showCloseButton;
            return this;
        }

        /**
         * Installs a dynamic OnClickListener proxy backed by ClickProxyHandler, through the view's
         * public setOnClickListener. Any reflection failure is printed and swallowed, leaving the
         * view's previous listener in place.
         */
        private static void setClickListenerByReflection(View v, View.OnClickListener listener, NotifyItem item) {
            Method method = null;
            try {
                method = v.getClass().getMethod("setOnClickListener", View.OnClickListener.class);
                InvocationHandler handler = new ClickProxyHandler(listener, item);
                Object proxyObj = Proxy.newProxyInstance(View.OnClickListener.class.getClassLoader(), new Class[]{View.OnClickListener.class}, handler);
                method.invoke(v, proxyObj);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        public NotifyItemBuilder bindClick(@IdRes int id, final BannerClickListener listener) {
            return bindClickCompat(id, listener, false);
        }

        /**
         * Works only on a custom view: without one, or when the id is not found, nothing changes.
         * A null listener hides the target view instead. The wrapped listener receives the item's
         * key, read at click time.
         */
        public NotifyItemBuilder bindClickCompat(@IdRes int id, final BannerClickListener listener, boolean proxy) {
            if (item.userView == null) {
                return this;
            }
            View v = item.userView.findViewById(id);
            View.OnClickListener listener1;
            if (v == null) {
                return this;
            }
            if (listener == null) {
                v.setVisibility(View.GONE);
                return this;
            }
            listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(item.notifyKey);
                }
            };
            // With proxy set to true, the click also reports a dismissal to the queue, with
            // tryNextTime true, before the listener runs.
            if (proxy) {
                setClickListenerByReflection(v, listener1, item);
            } else {
                v.setOnClickListener(listener1);
            }
            return this;
        }

        public NotifyItemBuilder bindAction(@IdRes int id, int tag, Object value, BannerButtonListener listener) {
            return bindActionCompat(id, tag, false, value, listener);
        }

        /**
         * Unlike bindClickCompat, a null listener leaves the view untouched rather than hiding it.
         */
        public NotifyItemBuilder bindActionCompat(@IdRes int id, int tag, boolean proxy, Object value, final BannerButtonListener listener) {
            if (listener == null) {
                return this;
            }
            if (item.userView == null) {
                return this;
            }
            View v = item.userView.findViewById(id);
            View.OnClickListener listener1;
            if (v == null) {
                return this;
            }
            listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onButtonClick(v, (Integer) v.getTag(2130842251), (Integer) v.getTag(2130842252), v.getTag(2130842253));
                }
            };
            // The id, tag and value are stored on the view under three tag keys and read back in
            // onClick. id and tag are autoboxed to Integer, which matches the casts there.
            v.setTag(2130842251, id);
            v.setTag(2130842252, tag);
            v.setTag(2130842253, value);
            if (proxy) {
                setClickListenerByReflection(v, listener1, item);
            } else {
                v.setOnClickListener(listener1);
            }
            return this;
        }

        /**
         * A null or empty text keeps whatever text the layout already has.
         */
        private void setTextIfPresent(View host, @IdRes int id, String text) {
            if (host == null) {
                return;
            }
            TextView textViewObj = host.findViewById(id);
            if (textViewObj != null) {
                if (!TextUtils.isEmpty(text)) {
                    textViewObj.setText(text);
                }
            }
        }

        /**
         * With a custom view, build only logs and returns. Otherwise it needs a view type,
         * inflates only if no view exists yet, fills the texts and sets up the close button.
         * Setting type USER without a custom view inflates the single layout and then throws at
         * the type check below.
         */
        public NotifyItem build() {
            if (item.userView != null) {
                SwitchableLog.log(TAG, "build --> ");
            } else {
                if (item.inflatedView == null) {
                    if (item.viewType == null) {
                        throw new IllegalArgumentException("please set default view type, or set user defined view");
                    }
                    item.inflatedView = inflateView(item.context);
                }
                // SINGLE shows the title in the content slot, so content is ignored; TWO fills
                // separate title and content views.
                if (item.viewType == ViewType.SINGLE) {
                    setTextIfPresent(item.inflatedView, R.id.content, item.title);
                } else if (item.viewType == ViewType.TWO) {
                    setTextIfPresent(item.inflatedView, R.id.title, item.title);
                    setTextIfPresent(item.inflatedView, R.id.content, item.content);
                } else {
                    throw new IllegalArgumentException("please set type");
                }
                // A close tap removes only this view from the container and tells the action
                // listener. The queue then decides on the next item from showNextOnClose. The
                // container itself is not hidden here.
                if (item.showCloseButton) {
                    item.inflatedView.findViewById(2130838780).setVisibility(View.VISIBLE);
                    item.inflatedView.findViewById(2130838780).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.container.removeView(item.inflatedView);
                            if (item.actionListener != null) {
                                item.actionListener.onClose(item.priority, item.notifyKey);
                            }
                            if (item.queueListener != null) {
                                item.queueListener.onDismissed(item.showNextOnClose);
                            }
                        }
                    });
                } else {
                    item.inflatedView.findViewById(2130838780).setVisibility(View.GONE);
                }
            }
            return item;
        }

        public NotifyItem getItem() {
            return item;
        }

    }


    /**
     * Equality is by notify key, ignoring case: a probe keyed DEST_BANNER_TAG equals an item keyed
     * dest_banner_tag. When the argument's key is null or empty, the comparison falls back to
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof NotifyItem)) {
            return false;
        }
        String thatKey = ((NotifyItem) o).getNotifyKey();
        if (TextUtils.isEmpty(thatKey)) {
            return false;
        }
        if (thatKey.equalsIgnoreCase(this.notifyKey)) {
            return true;
        }
        return super.equals(o);
    }


}
