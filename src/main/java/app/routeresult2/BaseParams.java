/*
 * Mutable holder for a panel's root and container views, an inner-animation flag and five notifier
 * slots. All of these are read and written through plain getters and setters with no checks, so
 * every reference may be null until set. The flag starts true and everything else starts null. The
 * slot names pair with notifier types as follows: show holds a FinishNotifier, hide a
 * CancelNotifier, dismiss a StartNotifier and cancel an EndNotifier.
 */
package app.routeresult2;

import android.view.ViewGroup;

import app.route.callback.BindableHost;

public class BaseParams {

    private ViewGroup mRootView;
    private ViewGroup mContainerView;
    /**
     * 是否使用内部动画
     */
    private boolean isUseInnerAnimation = true;
    /**
     * 点击外部
     */
    private BindableHost.Dispatcher mOnOutClickListener;

    /**
     * None of the five notifiers is invoked inside this class; they are only stored for code that
     * reads them back.
     */
    private BindableHost.FinishNotifier mOnShowListener;
    private BindableHost.CancelNotifier mOnHideListener;
    private BindableHost.StartNotifier mOnDismissListener;
    private BindableHost.EndNotifier mOnCancelListener;

    public ViewGroup getContainerView() {
        return mContainerView;
    }

    public BindableHost.EndNotifier getOnCancelListener() {
        return mOnCancelListener;
    }

    public BindableHost.StartNotifier getOnDismissListener() {
        return mOnDismissListener;
    }

    public BindableHost.CancelNotifier getOnHideListener() {
        return mOnHideListener;
    }

    public BindableHost.Dispatcher getOnOutClickListener() {
        return mOnOutClickListener;
    }

    public BindableHost.FinishNotifier getOnShowListener() {
        return mOnShowListener;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public boolean isUseInnerAnimation() {
        return isUseInnerAnimation;
    }

    public void setContainerView(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public void setOnCancelListener(BindableHost.EndNotifier onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(BindableHost.StartNotifier onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnHideListener(BindableHost.CancelNotifier onHideListener) {
        mOnHideListener = onHideListener;
    }

    public void setOnOutClickListener(BindableHost.Dispatcher onOutClickListener) {
        mOnOutClickListener = onOutClickListener;
    }

    public void setOnShowListener(BindableHost.FinishNotifier onShowListener) {
        mOnShowListener = onShowListener;
    }

    public void setRootView(ViewGroup rootView) {
        mRootView = rootView;
    }

    /**
     * The field starts true, so passing false here is the only way to turn inner animation off,
     * and nothing in this class resets it.
     */
    public void setUseInnerAnimation(boolean useInnerAnimation) {
        isUseInnerAnimation = useInnerAnimation;
    }

    /**
     * Null fields print as the text null because string concatenation converts them.
     */
    @Override
    public String toString() {
        return "BaseParams{" +
                "mRootView=" + mRootView +
                ", mContainerView=" + mContainerView +
                ", isUseInnerAnimation=" + isUseInnerAnimation +
                ", mOnOutClickListener=" + mOnOutClickListener +
                ", mOnShowListener=" + mOnShowListener +
                ", mOnHideListener=" + mOnHideListener +
                ", mOnDismissListener=" + mOnDismissListener +
                ", mOnCancelListener=" + mOnCancelListener +
                '}';
    }
}
