/*
 * A mutable status record for a task run. Each setter changes the state but keeps the other field,
 * so after a success followed by a failure, getResult still returns the earlier value.
 */
package com.baidu.mapframework.scenefw.binding;

/**
 * State of one task's run: loading, then its result or its failure.
 */
public class Tracker<T> {
    /**
     * Starts at IDLE and moves only when a setter is called; the setters can be called in any
     * order.
     */
    public enum State { IDLE, LOADING, SUCCESS, FAILED }

    private State state = State.IDLE;
    private T result;
    private Throwable error;

    public void setLoading() {
        state = State.LOADING;
    }

    public void setSuccess(T result) {
        this.result = result;
        state = State.SUCCESS;
    }

    public void setFailed(Throwable error) {
        this.error = error;
        state = State.FAILED;
    }

    public State getState() {
        return state;
    }

    public T getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }
}
