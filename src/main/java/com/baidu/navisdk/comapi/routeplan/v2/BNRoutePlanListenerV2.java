/*
 * Defines the base for receivers of route-plan results. A subclass supplies getName and onResult
 * and may override needsPost and isRetryable, which both return false by default. Code in the same
 * package delivers a result through the final dispatchResult. That method either calls onResult at
 * once on the calling thread or, when needsPost returns true, wraps the call in a Runnable posted
 * to the listener's own LoopHandler. The class also nests integer code sets: event types, error,
 * state and result types, flag bits, event codes and request codes.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import android.os.Bundle;
import com.baidu.navisdk.util.worker.loop.LoopHandler;

public abstract class BNRoutePlanListenerV2 {

    /**
     * Each listener builds its own LoopHandler in the field initialiser, before any constructor
     * body runs, so posts from different listeners go to separate handlers.
     */
    private LoopHandler handler = new LoopHandler("BNRoutePlanListenerV2");


    /**
     * Whether needs to get result in thread with {@link android.os.Looper}.
     *
     * @return true if need post to the specific handler
     */
    public boolean needsPost() {
        // With the default false, dispatchResult calls onResult synchronously on whatever thread
        // dispatched it.
        return false;
    }

    public boolean isRetryable() {
        return false;
    }

    public abstract String getName();

    /**
     * This method is package-private and final, so only this package can dispatch and subclasses
     * cannot change the routing. They steer it only through needsPost, which is asked again on
     * every call rather than cached. On the posted path this method returns before onResult runs.
     * Any later change to the args Bundle is visible to the delayed call, because the same
     * reference is captured.
     */
    final void dispatchResult(final int planType, final int eventCode, final RoutePlanSession session, final Bundle args) {
        if (needsPost()) {
            // The parameters are declared final so the anonymous Runnable can capture them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(planType, eventCode, session, args);
                }
            });
        } else {
            // On this path, an exception thrown by onResult propagates straight back to the caller
            // of dispatchResult.
            onResult(planType, eventCode, session, args);
        }
    }

    /**
     * Implementations must cope with running on the dispatching thread or through the handler,
     * depending on what needsPost returned for that dispatch.
     */
    public abstract void onResult(final int planType, final int eventCode, final RoutePlanSession session, final Bundle args);

    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * be switch case labels, and an assignment anywhere changes the value for every reader.
     */
    public static class PlanEventType {
        public static int VALUE_578 = 578;
        public static int VALUE_572 = 572;
        public static int VALUE_576 = 576;
        public static int VALUE_577 = 577;
    }

    public interface PlanErrorType {

        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
    }

    public interface PlanStateType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    public interface PlanResultType {
        int VALUE_NEG_1 = -1;
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    /**
     * Nonzero members are distinct powers of two from 1 to 8192, plus 1048576, which is 2 to the
     * 20th. They combine with | without overlap; for example, 4 | 64 = 68.
     */
    public interface PlanFlags {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
        int VALUE_8 = 8;
        int VALUE_16 = 16;
        int VALUE_32 = 32;
        int VALUE_64 = 64;
        int VALUE_128 = 128;
        int VALUE_256 = 256;
        int VALUE_512 = 512;
        int VALUE_1024 = 1024;
        int VALUE_2048 = 2048;
        int VALUE_4096 = 4096;
        int VALUE_8192 = 8192;
        int VALUE_1048576 = 1048576;
    }

    public interface RouteRequestMode {

    }

    /**
     * The explicit public static final modifiers are already implied by the interface, so these
     * behave exactly like the unmodified members above.
     */
    public static interface PlanEventCode {

        public static final int VALUE_5000 = 5000;

        public static final int VALUE_5001 = 5001;

        public static final int VALUE_5002 = 5002;

        public static final int VALUE_5030 = 5030;

        public static final int VALUE_5031 = 5031;

        public static final int VALUE_5050 = 5050;

        public static final int VALUE_5051 = 5051;

        public static final int VALUE_5052 = 5052;

        public static final int VALUE_5053 = 5053;

        public static final int VALUE_5054 = 5054;

        public static final int VALUE_5055 = 5055;

        public static final int VALUE_5056 = 5056;

        public static final int VALUE_5059 = 5059;

        public static final int VALUE_5060 = 5060;

        public static final int VALUE_5061 = 5061;

        public static final int VALUE_5062 = 5062;

        public static final int VALUE_5063 = 5063;

        public static final int VALUE_5090 = 5090;

        public static final int VALUE_5091 = 5091;

        public static final int VALUE_5092 = 5092;

        public static final int VALUE_5093 = 5093;

        public static final int VALUE_5094 = 5094;

        public static final int VALUE_5100 = 5100;

        public static final int VALUE_5200 = 5200;

        public static final int VALUE_5201 = 5201;

        public static final int VALUE_5300 = 5300;

        public static final int VALUE_5301 = 5301;

        public static final int VALUE_5400 = 5400;
    }

    /**
     * This is a non-static inner class, but its fields are constant variables, so they are read as
     * BNRoutePlanListenerV2.PlanRequestCode.VALUE_1 without any instance.
     */
    public class PlanRequestCode {

        public static final int VALUE_1 = 1;

        public static final int VALUE_2 = 2;

        public static final int VALUE_3 = 3;

        public static final int VALUE_4 = 4;

        public static final int VALUE_5 = 5;

        public static final int VALUE_17 = 17;

        public static final int VALUE_18 = 18;

        public static final int VALUE_19 = 19;

        public static final int VALUE_33 = 33;

        public static final int VALUE_49 = 49;

        public static final int VALUE_65 = 65;

        public static final int VALUE_66 = 66;

        public static final int VALUE_67 = 67;

        public static final int VALUE_68 = 68;

        public static final int VALUE_81 = 81;

        public static final int VALUE_82 = 82;

        public static final int VALUE_97 = 97;

        public static final int VALUE_98 = 98;

        @Deprecated
        public static final int VALUE_113 = 113;

        public static final int VALUE_129 = 129;

        public static final int VALUE_130 = 130;

        public static final int VALUE_145 = 145;

        @Deprecated
        public static final int VALUE_161 = 161;

        /**
         * VALUE_161_B equals VALUE_161, so the two cannot be told apart at run time or both used
         * as case labels in one switch.
         */
        @Deprecated
        public static final int VALUE_161_B = 161;

        public static final int VALUE_177 = 177;

        public static final int VALUE_178 = 178;


        public static final int VALUE_4097 = 4097;

        public static final int VALUE_4098 = 4098;

        public static final int VALUE_4099 = 4099;

        public static final int VALUE_4100 = 4100;

        public static final int VALUE_4101 = 4101;

        public static final int VALUE_4102 = 4102;

        public static final int VALUE_4103 = 4103;

        public static final int VALUE_4104 = 4104;

        @Deprecated
        public static final int VALUE_4105 = 4105;

        @Deprecated
        public static final int VALUE_4106 = 4106;

        public static final int VALUE_4107 = 4107;

        public static final int VALUE_4108 = 4108;

        public static final int VALUE_4109 = 4109;

        public static final int VALUE_4110 = 4110;

        public static final int VALUE_4111 = 4111;
    }
}
