/*
 * Base of the guide's state-machine states, whose hooks do nothing by default. onPrepare and
 * onRestore keep the incoming bundle, and onRestore always reports success.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import android.os.Bundle;

public class BaseFsmState {

    protected Bundle bundle;
    protected Bundle stateData = new Bundle();

    public void onPrepare(Bundle bundle) {
        this.bundle = bundle;
    }

    public void onStart() {
    }

    protected void onEnter() {
    }

    public void onExecute() {
    }

    public void onPause(Bundle bundle) {
    }

    protected void onSuspend() {
    }

    protected void onIdle() {
    }

    protected void onReset() {
    }

    public void onExit() {
    }

    public boolean onRestore(Bundle bundle) {
        this.bundle = bundle;
        return true;
    }

    public void onRestoreState(Bundle bundle) {
        // Takes the bundle itself as the state data, replacing the default empty one.
        stateData = bundle;
    }
}
