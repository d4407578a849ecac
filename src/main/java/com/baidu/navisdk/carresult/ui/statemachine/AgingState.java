/*
 * Base for each state in the route machine. processMessage is final and handles every message the
 * same way: it asks the owning StateMachine for a destination keyed by this state's concrete class
 * and the message code. If there is one it moves there, otherwise it defers to onUnhandledMessage.
 * Enter and exit hooks add debug logging, and a non-empty log tag also serves as the state's name.
 */
package com.baidu.navisdk.carresult.ui.statemachine;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.navisdk.framework.statemachine.IState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

public abstract class AgingState extends BaseState {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, so
     * such a state cannot process messages or transition until a subclass assigns it.
     */
    protected StateMachine stateMachine;

    protected abstract String getLogTag();

    /**
     * Returning false reports the message as not handled; subclasses override this for codes that
     * have no jump-table entry.
     */
    protected boolean onUnhandledMessage(Message msg) {
        return false;
    }

    protected AgingState() {
    }

    public AgingState(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    protected static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        printMethodInfo("enter");
    }

    @Override
    public void onExit() {
        super.onExit();
        printMethodInfo("exit");
    }

    @Override
    public void onEnterFrom(BaseState curState) {
        super.onEnterFrom(curState);
        printMethodInfo("enter," + "with cur state:" + (curState != null ? curState.getName() : "null"));
    }

    @Override
    public final boolean processMessage(Message msg) {
        // The start time is read only when logging is on, since it feeds nothing but the cost log
        // lines.
        long time = 0;
        if (SwitchableLog.LOGGABLE) {
            time = System.currentTimeMillis();
        }
        int msgWhat = msg.what;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), "processMessage --> msg = " + msg);
        }
        boolean isHandled;

        // getClass() is the concrete subclass, so the jump table is searched by, for example,
        // AgingRouteBrowserState, where 4144 leads to the operate state.
        IState targetState = stateMachine.getStateByType(getClass(), msgWhat);//可以跳转
        if (targetState != null) {
            isHandled = true;
            toTargetState(targetState);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(getLogTag(), getLogTag() + ": process " + msgWhat + " message cost "
                        + (System.currentTimeMillis() - time) + "ms!");
            }
        } else {
            isHandled = onUnhandledMessage(msg);
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), "processMessage --> msg = " + msg + " isHandled = " + isHandled);
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), getLogTag() + ": process " + msgWhat + " message cost "
                    + (System.currentTimeMillis() - time) + "ms!");
        }
        return isHandled;
    }

    @Override
    public String getName() {
        // Falls back to the base name when the subclass gives a null or empty tag.
        return TextUtils.isEmpty(getLogTag()) ? super.getName() : getLogTag();
    }

    protected void printMethodInfo(String method) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), "printMethodInfo --> methodName = " + method
                    + ", isMainThread:"
                    + isMainThread() + ",state_name:"
                    + this.getClass().getSimpleName());
        }
    }

    /**
     * 根据消息跳转到目标状态
     */
    protected void transitionByMessage(int msg) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), "toTargetState --> msgWhat = " + msg);
        }
        // Unlike processMessage, this does not check for a missing destination, so a code with no
        // jump-table entry passes null to changeState.
        IState targetState = stateMachine.getStateByType(getClass(), msg);
        stateMachine.changeState(targetState);
    }

    protected void toTargetState(IState targetState) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), "toTargetState --> targetState = " + (targetState == null ? "null" : targetState.getName()));
        }
        stateMachine.changeState(targetState);
    }

    @Deprecated
    protected void toTargetStateClass(Class targetStateClass) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(getLogTag(), "toTargetState --> targetStateClass = " + targetStateClass);
        }
        stateMachine.registerState(targetStateClass);
    }
}
