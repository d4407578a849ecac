/*
 * Keeps per-component enter and exit animator factories and plays them on each component's view.
 * playEnter starts every registered enter animation. playExit starts every exit animation and runs
 * a callback once all of them have ended or been cancelled, counted by one shared
 * CountdownListener. playRemove animates a single component, then asks the UIComponentManager to
 * remove it. The maps keep insertion order, so animations start in registration order, and
 * registering a component again replaces its factory.
 */
package com.baidu.mapframework.uicomponent.fpstack;

import android.animation.Animator;

import com.baidu.mapframework.uicomponent.LifecycleObserver;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

import java.util.LinkedHashMap;

/**
 * 组件动画处理器，做大负责在Page层级的进场和退场动画的支持。
 */
public class PageAnimator {
    /**
     * Used only after a playRemove animation finishes, to drop the component.
     */
    final UIComponentManager manager;
    private LinkedHashMap<LifecycleObserver, AnimatorFactory> enterAnimators;
    private LinkedHashMap<LifecycleObserver, AnimatorFactory> exitAnimators;

    PageAnimator(UIComponentManager manager) {
        this.manager = manager;
        enterAnimators = new LinkedHashMap<>();
        exitAnimators = new LinkedHashMap<>();
    }

    void playEnter() {
        for (LifecycleObserver observer : enterAnimators.keySet()) {
            // A new Animator is created on each call. The isStarted check avoids restarting one
            // the factory already started.
            Animator animator = enterAnimators.get(observer).createAnimator(observer.getView());
            if (!animator.isStarted())
                animator.start();
        }
    }

    void playExit(final Runnable runnable) {
        // The snapshot keeps the listener's count equal to the number of animators started in the
        // loop below.
        LinkedHashMap<LifecycleObserver, AnimatorFactory> copy = new LinkedHashMap<>(exitAnimators);
        // Runs the task once every exit animation has ended or been cancelled.
        CountdownListener listener = new CountdownListener(copy.size()) {
            @Override
            protected void onAllFinished() {
                runnable.run();
            }
        };
        for (LifecycleObserver observer : copy.keySet()) {
            Animator animator = copy.get(observer).createAnimator(observer.getView());
            // The listener is attached before start, so even an instantly finishing animation is
            // counted. For example, with three exits the callback runs on the third end or cancel.
            animator.addListener(listener);
            if (!animator.isStarted())
                animator.start();
        }
    }

    /**
     * 播放组件被删除时的动画。
     * @param observer 被删除的组件。
     * @param factory 组件删除时的动画创建工厂。
     */
    public void playRemove(final LifecycleObserver observer, AnimatorFactory factory) {
        Animator animator = factory.createAnimator(observer.getView());
        animator.addListener(new CountdownListener(1) {
            @Override
            protected void onAllFinished() {
                // Runs after the animation ends or is cancelled, so the view stays in place during
                // the animation.
                manager.removeComponent(observer);
            }
        });
        if (!animator.isStarted())
            animator.start();
    }

    /**
     * 添加组件的进场动画。
     * @param observer 要添加动画的组件。
     * @param factory 进场动画创建工厂。
     */
    public void addEnter(LifecycleObserver observer, AnimatorFactory factory) {
        enterAnimators.put(observer, factory);
    }

    /**
     * 添加组件的退场动画。
     * @param observer 要添加动画的组件。
     * @param factory 退场动画创建工厂。
     */
    public void addExit(LifecycleObserver observer, AnimatorFactory factory) {
        exitAnimators.put(observer, factory);
    }

    abstract class CountdownListener implements Animator.AnimatorListener {
        private int remaining;

        /**
         * A zero count fires onAllFinished from inside the constructor, before any animator
         * exists.
         */
        CountdownListener(int count) {
            remaining = count;
            if (remaining == 0) {
                onAllFinished();
            }
        }
        private void countDown() {
            // Fires only on the exact step to zero. Any further calls push remaining negative and
            // do nothing.
            remaining--;
            if (remaining == 0) {
                onAllFinished();
            }
        }

        protected abstract void onAllFinished();

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            countDown();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            countDown();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
