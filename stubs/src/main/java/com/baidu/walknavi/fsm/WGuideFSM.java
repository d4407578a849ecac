// Stand-in for the walk/bike navigation engine's guide state machine: tracks the current state by name.
package com.baidu.walknavi.fsm;

public class WGuideFSM {
    private String initialState;
    private String currentState;

    public void setInitialState(String state) {
        initialState = state;
    }

    public void runEntryState() {
        currentState = initialState;
    }

    public void runCurrentState() {
    }

    public void run(String event) {
        currentState = event;
    }

    public void release() {
        currentState = null;
    }
}
