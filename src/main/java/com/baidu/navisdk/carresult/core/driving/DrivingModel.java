/*
 * Holds three driving-state flags for the car result page: whether a bound drive is running,
 * whether autoBindRoute marked the route as bound, and whether the destination was reached.
 * onReleased sets all three back to false.
 */
package com.baidu.navisdk.carresult.core.driving;

import com.baidu.navisdk.context.support.modelstore.BaseModel;

public class DrivingModel extends BaseModel {
    private boolean startDriving;
    private boolean bound;
    private boolean arrivedDest;

    @Override
    public void onReleased() {
        startDriving = false;
        bound = false;
        arrivedDest = false;
    }

    public boolean getArrivedDest() {
        return arrivedDest;
    }

    public boolean getStartDriving() {
        return startDriving;
    }

    public boolean getBound() {
        return bound;
    }

    public void setArrivedDest(boolean arrivedDest) {
        this.arrivedDest = arrivedDest;
    }

    public void setStartDriving(boolean startDriving) {
        this.startDriving = startDriving;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
