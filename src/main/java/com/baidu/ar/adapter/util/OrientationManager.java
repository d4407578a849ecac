/*
 * Turns raw device-rotation angles from the platform sensor listener into a coarse four-way
 * orientation and notifies one registered listener. Each angle band (within about ten degrees of
 * 0, 90, 180 or 270) maps to an enum value kept in mOrientation. A rotate callback fires only when
 * that stored value changes. Angles in the gaps between bands leave the stored value as it was.
 * Every angle, inside a band or not, is also passed on raw through onOrientationChange.
 */
package com.baidu.ar.adapter.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationManager extends OrientationEventListener {

    /**
     * Last band entered. It starts as UNKNOWN, so the first reading in any band fires that band's
     * callback.
     */
    private Orientation mOrientation = Orientation.UNKNOWN;
    private OrientationListener mOrientationListener;

    public enum Orientation {
        UNKNOWN, PORTRAIT, LANDSCAPE, PORTRAIT_REVERSE, LANDSCAPE_REVERSE
    }

    public interface OrientationListener {
        void onRotatePortrait();

        void onRotateReverseLandscape();

        void onRotateLandscape();

        void onOrientationChange(int orientation);
    }

    public OrientationManager(Context context) {
        super(context);
    }

    public void destroy() {
        mOrientationListener = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 0~10, 350~359 - Normal
        if ((orientation >= 0 && orientation <= 10) || (orientation >= 350 && orientation <= 359)) {
            // Comparing with the stored value turns a stream of readings into one callback per
            // band change: 5 followed by 355 fires onRotatePortrait only once.
            if (mOrientation != Orientation.PORTRAIT) {
                mOrientation = Orientation.PORTRAIT;
                if (mOrientationListener != null) {
                    mOrientationListener.onRotatePortrait();
                }
            }
        }
        // 80~100 - Oppsite Landscape
        else if (orientation >= 80 && orientation <= 100) {
            if (mOrientation != Orientation.LANDSCAPE) {
                mOrientation = Orientation.LANDSCAPE;
                if (mOrientationListener != null) {
                    mOrientationListener.onRotateReverseLandscape();
                }
            }
        }
        // 170~190 - Oppsite
        else if (orientation >= 170 && orientation <= 190) {
            if (mOrientation != Orientation.PORTRAIT_REVERSE) {
                mOrientation = Orientation.PORTRAIT_REVERSE;
                if (mOrientationListener != null) {
                    // The reversed portrait band reuses the portrait callback, so the listener
                    // cannot tell the two apart except through onOrientationChange.
                    mOrientationListener.onRotatePortrait();
                }
            }
        }
        // 260~280 - Landscape
        else if (orientation >= 260 && orientation <= 280) {
            if (mOrientation != Orientation.LANDSCAPE_REVERSE) {
                mOrientation = Orientation.LANDSCAPE_REVERSE;
                if (mOrientationListener != null) {
                    mOrientationListener.onRotateLandscape();
                }
            }
        }

        // Runs after any band callback, and also for angles outside every band, such as 45 or -1.
        if (mOrientationListener != null) {
            mOrientationListener.onOrientationChange(orientation);
        }
    }

    public void setOrientationListener(OrientationListener listener) {
        mOrientationListener = listener;
    }
}
