/*
 * Drives a SurfaceRenderer from a dedicated high-priority thread bound to a SurfaceView, passing
 * the view's surface callbacks and lifecycle events to that thread. setRenderer creates and starts
 * the VkThread, and most other calls delegate to it, so they need a renderer to be set first. The
 * thread loops under a private lock: it runs queued events, waits while paused, without a surface,
 * mid-resize or idle in on-demand mode, then draws and may sleep to cap the frame rate. Resize and
 * surface loss use a handshake: the caller blocks until the render thread reports it is parked,
 * then calls the renderer on the caller's own thread while holding the lock.
 */
package com.baidu.platform.comapi.map;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class VulkanRenderControl implements RenderControl {

    /**
     * VkThread reads and writes this field under its own lock. Because it starts as true, the
     * thread does not draw until the first surfaceChanged handshake clears it.
     */
    private  boolean                mSizeChanged = true;

    /**
     * Handed to each VkThread, which reads the FPS setting back through it on every frame.
     */
    private final WeakReference<VulkanRenderControl> mThisWeakRef = new WeakReference<>(this);
    private WeakReference<SurfaceView> mParentWeakView;
    protected SurfaceRenderer   mRenderer = null;
    private VkThread            mVkThread;

    protected boolean           mDetached;
    private int                 mDebugFlags;

    public static final int     DEBUG_CHECK_VULKAN_ERROR = 1;

    private static final String TAG = "VulkanSurfaceView";
    private static final boolean LOG_ATTACH_DETACH = false;

    private int mFps = 60;

    /**
     * The view is held weakly, so getWidth and getHeight report 0 once it is collected. getHolder
     * and VkThread construction need the view to still be reachable.
     */
    public VulkanRenderControl(SurfaceView parent) {
        mParentWeakView = new WeakReference<>(parent);
    }

    /**
     * Enforces the one-time setRenderer rule: a non-null thread means a renderer was already
     * installed.
     */
    private void checkRenderThreadState() {
        if (mVkThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }


    /**
     * Stops and joins the render thread, if one exists, when this object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (mVkThread != null) {
                mVkThread.requestExitAndWait();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public int getDebugFlags() {
        return mDebugFlags;
    }

    @Override
    public int getFPS() {
        return mFps;
    }

    @Override
    public int getHeight() {
        SurfaceView view = mParentWeakView.get();
        if ( null != view )
            return view.getHeight();
        return 0;
    }

    public SurfaceHolder getHolder() {
        return mParentWeakView.get().getHolder();
    }

    /**
     * Delegates to the thread, so calling this before setRenderer throws a NullPointerException.
     */
    @Override
    public int getRenderMode() {
        return mVkThread.getRenderMode();
    }

    @Override
    public RenderControlFactory.ViewType getViewType() {
        return RenderControlFactory.ViewType.VULKAN;
    }

    @Override
    public int getWidth() {
        SurfaceView view = mParentWeakView.get();
        if (null != view)
            return view.getWidth();
        return 0;
    }

    /**
     * After a detach the old thread has already been joined, so a fresh VkThread is built and
     * started with the old render mode. Mode 1 is the new thread's default, so the mode is only
     * set when it differs. On the first attach mDetached is still false, and the thread started by
     * setRenderer keeps running.
     */
    @Override
    public void onAttachedToWindow() {
        if (mDetached && (mRenderer != null)) {
            int renderMode = 1;
            if (mVkThread != null) {
                renderMode = mVkThread.getRenderMode();
            }
            mVkThread = new VkThread(mThisWeakRef);
            if (renderMode != 1) {
                mVkThread.setRenderMode(renderMode);
            }
            mVkThread.start();
        }
        mDetached = false;
    }

    /**
     * Blocks until the render thread exits. mDetached then makes the next attach start a
     * replacement thread.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mVkThread != null) {
            mVkThread.requestExitAndWait();
        }
        mDetached = true;
    }

    /**
     * Pauses the render thread.
     * Must not be called before a renderer has been set.
     */
    @Override
    public void onPause() {
        mVkThread.onPause();
    }

    /**
     * Resumes the render thread.
     * Must not be called before a renderer has been set.
     */
    @Override
    public void onResume() {
        mVkThread.onResume();
    }

    /**
     * Queue a runnable to be run on the rendering thread. This can be used
     * to communicate with the Renderer on the rendering thread.
     * Must not be called before a renderer has been set.
     *
     * @param r the runnable to be run on the rendering thread.
     */
    @Override
    public void queueEvent(Runnable r) {
        mVkThread.queueEvent(r);
    }

    /**
     * Request that the renderer render a frame.
     * This method is typically
     * used when the render mode has been set to 0,
     * so that frames are only rendered on demand.
     * May be called
     * from any thread. Must not be called before a renderer has been set.
     *
     */
    @Override
    public void requestRender() {
        mVkThread.requestRender();
    }

    @Override
    public void setDebugFlags(int debugFlags) {
        mDebugFlags = debugFlags;
    }

    /**
     * Non-positive values are ignored and values above 60 are clamped, so 120 becomes 60. Only
     * values below 60 cause throttling in the render loop.
     */
    @Override
    public void setFPS(int fps) {
        if (fps <= 0)
            return;

        if (fps > 60)
            fps = 60;

        mFps = fps;
    }

    /**
     * Set the rendering mode. When renderMode is 1, the renderer is called
     * repeatedly to re-render the scene. When renderMode is 0, the renderer
     * only renders when requestRender is called. Defaults to 1.
     * <p>
     * Must not be called before a renderer has been set.
     *
     * @param renderMode 0 or 1
     */
    @Override
    public void setRenderMode(int renderMode) {
        mVkThread.setRenderMode(renderMode);
    }

    /**
     * Set the renderer associated with this control. Also starts the thread that
     * will call the renderer, which in turn causes the rendering to start.
     * <p>This method may be called only once per instance.
     * <p>The following methods can only be called <em>after</em>
     * setRenderer is called:
     * <ul>
     * <li>{@link #getRenderMode()}
     * <li>{@link #onPause()}
     * <li>{@link #onResume()}
     * <li>{@link #queueEvent(Runnable)}
     * <li>{@link #requestRender()}
     * <li>{@link #setRenderMode(int)}
     * </ul>
     *
     * @param renderer the renderer to use for drawing.
     */
    @Override
    public void setRenderer(SurfaceRenderer renderer) {
        checkRenderThreadState();

        // The renderer must be stored before the thread is built, because the VkThread constructor
        // copies it from this object.
        mRenderer = renderer;
        mVkThread = new VkThread(mThisWeakRef);
        mVkThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Blocks the caller until the render thread is parked; see onWindowResize.
        mVkThread.onWindowResize(holder, w, h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mVkThread.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mVkThread.surfaceDestroyed(holder);
    }

    @Deprecated
    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    /**
     * The null check tolerates this callback arriving before setRenderer. The callback itself runs
     * after the next drawn frame.
     */
    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        if (mVkThread != null) {
            mVkThread.requestRenderAndNotify(finishDrawing);
        }
    }

    /**
     * Always returns null; no pixels are read from the surface.
     */
    @Override
    public Bitmap captureImageFromSurface(final int x, final int y, final int w, int h, Object obj, Bitmap.Config config) {
        return null;
    }

    /**
     * This is a non-static inner class, so mSizeChanged in its code refers to the enclosing
     * control's field. mRenderer, by contrast, is the thread's own copy taken at construction.
     */
    class VkThread extends Thread {

        /**
         * Reads the renderer and holder from the control, so the control and its view must be
         * alive. The native window handle obtained here is what surfaceCreated later compares
         * against.
         */
        public VkThread(WeakReference<VulkanRenderControl> hostView) {
            this.mWeakView = hostView;
            VulkanRenderControl renderControl = hostView.get();
            mRenderer = renderControl.mRenderer;
            mSurfaceHolder = renderControl.getHolder();
            mNativeWindow = VulkanDetect.getNativeWindow(mSurfaceHolder.getSurface());
            this.setPriority(Thread.MAX_PRIORITY);
        }

        /**
         * Locks the thread object rather than mThreadManager, matching queueEvent. It removes from
         * the head so events run in FIFO order, and returns null when the queue is empty.
         */
        private Runnable getEvent() {
            synchronized (this) {
                if (mEventQueue.size() > 0) {
                    return mEventQueue.remove(0);
                }
            }
            return null;
        }

        /**
         * Each pass first drains every queued event, then waits while needToWait holds. Events run
         * while the loop holds mThreadManager, so they cannot overlap resize or surface callbacks.
         */
        private void guardedRun() throws InterruptedException {
            while (!mDone) {

                boolean sizeChanged = false;
                int w, h;

                synchronized (mThreadManager) {
                    while (true) {
                        Runnable event = getEvent();
                        if (event != null) {
                            event.run();
                            continue;
                        }

                        while (needToWait()) {
                            // Signals surfaceDestroyed, which blocks until this flag shows that
                            // the thread has seen the surface loss and stopped drawing.
                            if (!mHasSurface && !mWaitingForSurface) {
                                mWaitingForSurface = true;
                                mThreadManager.notifyAll();
                            }

                            // Tells onWindowResize that the thread is parked, so the caller can
                            // run onSurfaceChanged while this thread waits.
                            if (mSizeChanged && !mWaitingForSurfaceChanged) {
                                mWaitingForSurfaceChanged = true;
                                mThreadManager.notifyAll();
                            }
                            // queueEvent does not notify, so an event queued during this wait runs
                            // only after some other call wakes the thread.
                            mThreadManager.wait();
                        }
                        break;
                    }

                    // Once requestExitAndWait sets mDone, needToWait returns false, so exit is
                    // checked right after the wait ends.
                    if (mDone) {
                        break;
                    }

                    // Take the new size and clear the pending flags.
                    sizeChanged = mSizeChanged;
                    w = mWidth;
                    h = mHeight;
                    mSizeChanged = false;

                    mWaitingForSurfaceChanged = false;

                    // Consumes any pending request, so in mode 0 the next pass waits until
                    // requestRender is called again.
                    mRequestRender = false;


                    if (mHasSurface && mWaitingForSurface) {
                        mWaitingForSurface = false;
                    }
                }

                Runnable completionCB;
                // The callback is taken and cleared under the lock, so any one callback is handed
                // to at most one frame.
                synchronized (mThreadManager) {
                    completionCB = mFinishDrawingRunnable;
                    if (mFinishDrawingRunnable != null) {
                        mFinishDrawingRunnable = null;
                    }
                }

                if (w > 0 && h > 0) {
                    long now = 0;

                    now = System.currentTimeMillis();

                    mRenderer.onDrawFrame(this);

                    if (completionCB != null) {
                        completionCB.run();
                    }

                    // The FPS is read through the weak reference on every frame, so a setFPS call
                    // applies from the next frame on.
                    int fps = mWeakView.get().getFPS();
                    long diff = System.currentTimeMillis() - now;

                    // Throttle to the configured frame rate.
                    if (fps < 60 && fps > 0) {
                        // Waits for the target frame time minus the draw time. At 30 fps that is
                        // 1000 / 30 = 33 ms, so a 10 ms draw waits 23 ms; at 60 fps there is no
                        // wait. The wait is on mThreadManager, so requestRender, onResume or exit
                        // cut it short.
                        long waitTime = (1000 / fps) - diff;
                        if (waitTime > 1) {
                            synchronized (mThreadManager) {
                                mThreadManager.wait(waitTime);
                            }
                            continue;
                        }
                    }


                }
            }
        }

        /**
         * Returns false once exiting so the loop can reach its exit check. Otherwise it waits
         * while paused, without a surface, resizing, sized zero, or in mode 0 with no pending
         * request; in mode 1 the thread draws continuously.
         */
        private boolean needToWait() {
            if (mDone) {
                return false;
            }

            return (mPaused || !mHasSurface || mSizeChanged || mWidth <= 0 || mHeight <= 0) || ((!mRequestRender) && (mRenderMode != 1));
        }

        public int getRenderMode() {
            synchronized (mThreadManager) {
                return mRenderMode;
            }
        }

        public void onPause() {
            synchronized (mThreadManager) {
                mPaused = true;
            }
        }

        public void onResume() {
            synchronized (mThreadManager) {
                mPaused = false;
                mThreadManager.notifyAll();
            }
        }

        /**
         * Runs on the caller's thread: it publishes the size, then blocks until the render thread
         * reports it is parked, so onSurfaceChanged runs while the thread is not drawing. The
         * isAlive check keeps the caller from waiting on a thread that has already ended.
         */
        public void onWindowResize(SurfaceHolder holder, int w, int h) {
            synchronized (mThreadManager) {
                // clear updated flag, make sure render thread won't draw any
                // frames now.
                mWidth = w;
                mHeight = h;
                mSizeChanged = true;

                mThreadManager.notifyAll();

                while (!mWaitingForSurfaceChanged
                        && isAlive()) {
                    try {
                        mThreadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }

                mRenderer.onSurfaceChanged(w, h);

                // Clearing the flag and notifying releases the render thread to draw at the new
                // size.
                mSizeChanged = false;
                mThreadManager.notifyAll();
            }
        }

        public void queueEvent(Runnable r) {
            synchronized (this) {
                mEventQueue.add(r);
            }
        }

        /**
         * Sets mDone under the lock and wakes the loop, then joins. An interrupt during the join
         * restores the interrupt flag instead of propagating.
         */
        public void requestExitAndWait() {
            synchronized (mThreadManager) {
                mDone = true;
                mThreadManager.notifyAll();
            }
            try {
                this.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }

        public void requestRender() {
            synchronized (mThreadManager) {
                mRequestRender = true;
                mThreadManager.notifyAll();
            }
        }

        /**
         * On the render thread itself this returns without storing the callback. From other
         * threads it both requests a frame and stores the callback, replacing any that has not yet
         * been taken.
         */
        public void requestRenderAndNotify(Runnable finishDrawing) {
            synchronized (mThreadManager) {
                // Called from the render thread itself: nothing to do.
                if (Thread.currentThread() == this) {
                    return;
                }

                mRequestRender = true;
                mFinishDrawingRunnable = finishDrawing;
                mThreadManager.notifyAll();
            }
        }

        /**
         * An interrupt during one of the loop's waits ends the thread after printing the stack
         * trace.
         */
        @Override
        public void run() {
            setName("VkThread " + getId());

            try {
                guardedRun();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only 0 (on demand) and 1 (continuous) are accepted. Switching to 1 wakes a thread that
         * is idling in on-demand mode.
         */
        public void setRenderMode(int renderMode) {
            if ((0 > renderMode) || (renderMode > 1)) {
                throw new IllegalArgumentException("renderMode");
            }

            synchronized (mThreadManager) {
                mRenderMode = renderMode;
                if (renderMode == 1) {
                    mThreadManager.notifyAll();
                }
            }
        }

        /**
         * onSurfaceCreated is called only when the native window handle differs from the last one
         * seen, including the handle taken in the constructor. In either case the thread is then
         * released to draw.
         */
        public void surfaceCreated(SurfaceHolder holder) {
            synchronized (mThreadManager) {

                // init mNativeWindow
                long curWindow = VulkanDetect.getNativeWindow(holder.getSurface());
                if (mNativeWindow != curWindow) {
                    mNativeWindow = curWindow;
                    mSurfaceRecreated.set(true);

                    mRenderer.onSurfaceCreated(holder, 1, 1, 1);
                }

                mHasSurface = true;
                mThreadManager.notifyAll();
            }
        }

        /**
         * Blocks until the render thread sets mWaitingForSurface, so onSurfaceDestroyed runs while
         * the thread is parked, on the caller's thread and under the lock.
         */
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Wait until the render thread has noticed the surface loss.
            synchronized (mThreadManager) {
                mHasSurface = false;
                mThreadManager.notifyAll();

                while ((!mWaitingForSurface) && this.isAlive()) {
                    try {
                        mThreadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }

                mRenderer.onSurfaceDestroyed(holder);
            }
        }

        private boolean mWaitingForSurfaceChanged;
        /**
         * Lock and condition for all the thread state below, except the event queue, which is
         * guarded by the thread object.
         */
        private Object mThreadManager = new Object();
        private boolean mPaused;
        private boolean mHasSurface = false;
        private boolean mWaitingForSurface;
        private ArrayList<Runnable> mEventQueue = new ArrayList<Runnable>();
        private Runnable mFinishDrawingRunnable;
        private AtomicBoolean mSurfaceRecreated = new AtomicBoolean(false);
        private SurfaceHolder mSurfaceHolder;
        private long mNativeWindow = 0;

        private SurfaceRenderer mRenderer;
        private WeakReference<VulkanRenderControl> mWeakView;

        private boolean mDone = false;
        private int mWidth = 0;
        private int mHeight = 0;
        /**
         * Starts as true so a thread in mode 0 draws once after it has a surface and a size.
         */
        private boolean mRequestRender = true;
        private int mRenderMode = 1;
    }
}
