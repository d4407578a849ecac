/*
 * Holds one process-wide finished flag for the guide; the holder class creates the instance on the
 * first getInstance call, and the flag starts false.
 */
package com.baidu.baidumaps.guide;

public class GuideState {
    private boolean finished = false;

    private static class InstanceHolder {
        static final GuideState INSTANCE = new GuideState();
    }

    public static GuideState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
