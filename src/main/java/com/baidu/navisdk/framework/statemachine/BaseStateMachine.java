/*
 * Runs a tree of BaseState objects on a Handler. addState records each state's parent,
 * startMachine enters the chain from the root to the initial state, and transitionTo runs exit and
 * enter hooks synchronously on the caller's thread. Messages sent through sendMessage are handled
 * on the looper: they are offered to the current state and then to each parent in turn. quit drops
 * queued messages and blocks transitions until startMachine is called again.
 */
package com.baidu.navisdk.framework.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hierarchical state machine on a looper: a transition exits the current states up to the common
 * parent and enters those below it down to the target; a message goes to the current state and on
 * up the parents until one handles it.
 */
public class BaseStateMachine {

    private final String name;
    private final Handler handler;
    /**
     * Child to parent, compared by identity. A state with no entry here counts as a root.
     */
    private final HashMap<BaseState, BaseState> parents = new HashMap<>();
    private BaseState initialState;
    private BaseState currentState;
    private boolean quit;

    protected BaseStateMachine(String name) {
        // Uses the calling thread's looper, so the constructing thread must have one.
        this(name, Looper.myLooper());
    }

    protected BaseStateMachine(String name, Looper looper) {
        this.name = name;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (!quit) {
                    // Stops at the first state whose processMessage returns true. If no state
                    // handles the message, it is dropped.
                    for (BaseState s = currentState; s != null && !s.processMessage(msg); s = parents.get(s)) {
                    }
                }
            }
        };
    }

    public String getName() {
        return name;
    }

    protected void addState(BaseState state, BaseState parent) {
        parents.put(state, parent);
    }

    protected void setInitialState(BaseState state) {
        initialState = state;
    }

    /**
     * If no initial state has been set, transitionTo returns at once and currentState stays null.
     */
    protected void startMachine() {
        quit = false;
        currentState = null;
        transitionTo(initialState);
    }

    protected void transitionTo(IState target) {
        BaseState dest = (BaseState) target;
        if (dest == null || quit) {
            return;
        }
        ArrayList<BaseState> destPath = new ArrayList<>();
        for (BaseState s = dest; s != null; s = parents.get(s)) {
            destPath.add(0, s);
        }
        BaseState from = currentState;
        // Exits from the current state upward until it reaches a shared ancestor of the target.
        // The target itself is exited when it is already active, so a self-transition re-runs its
        // hooks. Example: with R the parent of A and B, and A the parent of A1, going from A1 to B
        // exits A1 and then A, and stops at R.
        for (BaseState s = currentState; s != null && (!destPath.contains(s) || s == dest); s = parents.get(s)) {
            s.onExit();
        }
        int start = 0;
        // Skips the ancestors that are still active and never skips dest. In the A1-to-B example
        // start ends at 1, so only B is entered, with onEnterFrom(A1).
        while (start < destPath.size() && from != null && isActive(from, destPath.get(start)) && destPath.get(start) != dest) {
            start++;
        }
        currentState = dest;
        for (int i = start; i < destPath.size(); i++) {
            destPath.get(i).onEnterFrom(from);
        }
    }

    private boolean isActive(BaseState current, BaseState state) {
        for (BaseState s = current; s != null; s = parents.get(s)) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    public void sendMessage(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public BaseState currentState() {
        return currentState;
    }

    /**
     * Also clears currentState, and onReset lets subclasses drop their own state. Later
     * transitions do nothing until startMachine resets quit.
     */
    public void quit() {
        quit = true;
        handler.removeCallbacksAndMessages(null);
        currentState = null;
        onReset();
    }

    protected void onReset() {
    }
}
