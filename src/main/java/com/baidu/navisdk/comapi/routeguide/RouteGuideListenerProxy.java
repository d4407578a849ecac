/*
 * Adapts a RouteGuideEventListener to the full RouteGuideFullListener interface. Each of the 75
 * full callbacks either forwards its Message unchanged to the wrapped listener, when
 * RouteGuideEventListener declares a method of the same number, or does nothing. The forwarding
 * set matches that interface exactly. The delegate is set once in the constructor and may be null,
 * in which case every callback is a no-op.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Message;

/**
 * Package-private, so only code in this package can create the adapter; code elsewhere reaches it
 * only through the RouteGuideFullListener type.
 */
class RouteGuideListenerProxy implements RouteGuideFullListener {
    /**
     * Receiver of forwarded events; assigned only in the constructor and read on each forwarding
     * call.
     */
    private RouteGuideEventListener delegate;

    /**
     * Accepts null without a check here; each forwarding method tests for null instead.
     */
    public RouteGuideListenerProxy(RouteGuideEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onGuideEvent1(Message msg) {
        // This null guard is repeated in every forwarding method, so a proxy built with null
        // swallows events instead of throwing NullPointerException.
        if (this.delegate != null) {
            // The same Message reference is handed on without copying or inspection, so its what,
            // arg and obj fields reach the delegate exactly as received.
            this.delegate.onGuideEvent1(msg);
        }
    }

    /**
     * Events that RouteGuideEventListener lacks, like this one, have an empty body: the Message is
     * dropped and nothing is called.
     */
    @Override
    public void onGuideEvent2(Message msg) {

    }

    @Override
    public void onGuideEvent3(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent3(msg);
        }
    }

    @Override
    public void onGuideEvent4(Message msg) {

    }

    @Override
    public void onGuideEvent5(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent5(msg);
        }
    }

    @Override
    public void onGuideEvent6(Message msg) {

    }

    @Override
    public void onGuideEvent7(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent7(msg);
        }
    }

    @Override
    public void onGuideEvent8(Message msg) {

    }

    /**
     * No Message parameter and no counterpart in the delegate interface, so there is nothing to
     * forward; onGuideEvent24 is the same.
     */
    @Override
    public void onGuideEvent9() {

    }

    @Override
    public void onGuideEvent10(Message msg) {

    }

    @Override
    public void onGuideEvent11(Message msg) {

    }

    @Override
    public void onGuideEvent12(Message msg) {

    }

    @Override
    public void onGuideEvent13(Message msg) {

    }

    @Override
    public void onGuideEvent14(Message msg) {

    }

    @Override
    public void onGuideEvent15(Message msg) {

    }

    @Override
    public void onGuideEvent16(Message msg) {

    }

    @Override
    public void onGuideEvent17(Message msg) {

    }

    @Override
    public void onGuideEvent18(Message msg) {

    }

    @Override
    public void onGuideEvent19(Message msg) {

    }

    @Override
    public void onGuideEvent20(Message msg) {
        // First forwarder after the run of dropped events 8 to 19; event 20 reaches the delegate,
        // while 21 to 25 are dropped again.
        if (this.delegate != null) {
            this.delegate.onGuideEvent20(msg);
        }
    }

    @Override
    public void onGuideEvent21(Message msg) {

    }

    @Override
    public void onGuideEvent22(Message msg) {

    }

    @Override
    public void onGuideEvent23(Message msg) {

    }

    @Override
    public void onGuideEvent24() {

    }

    @Override
    public void onGuideEvent25(Message msg) {

    }

    @Override
    public void onGuideEvent26(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent26(msg);
        }
    }

    @Override
    public void onGuideEvent27(Message msg) {
        // Events 26, 27 and 28 form the one run of consecutive forwarders; from 29 on the pattern
        // alternates, even numbers forwarded and odd ones dropped, through 70.
        if (this.delegate != null) {
            this.delegate.onGuideEvent27(msg);
        }
    }

    @Override
    public void onGuideEvent28(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent28(msg);
        }
    }

    @Override
    public void onGuideEvent29(Message msg) {

    }

    @Override
    public void onGuideEvent30(Message msg) {
        if (this.delegate != null) {
            // The compiler does not link the two interfaces: a method added to
            // RouteGuideEventListener compiles fine while the matching method here stays empty,
            // and that event then never arrives at the delegate.
            this.delegate.onGuideEvent30(msg);
        }
    }

    @Override
    public void onGuideEvent31(Message msg) {

    }

    @Override
    public void onGuideEvent32(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent32(msg);
        }
    }

    @Override
    public void onGuideEvent33(Message msg) {

    }

    @Override
    public void onGuideEvent34(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent34(msg);
        }
    }

    @Override
    public void onGuideEvent35(Message msg) {

    }

    @Override
    public void onGuideEvent36(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent36(msg);
        }
    }

    @Override
    public void onGuideEvent37(Message msg) {

    }

    @Override
    public void onGuideEvent38(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent38(msg);
        }
    }

    @Override
    public void onGuideEvent39(Message msg) {

    }

    @Override
    public void onGuideEvent40(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent40(msg);
        }
    }

    @Override
    public void onGuideEvent41(Message msg) {

    }

    @Override
    public void onGuideEvent42(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent42(msg);
        }
    }

    @Override
    public void onGuideEvent43(Message msg) {

    }

    @Override
    public void onGuideEvent44(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent44(msg);
        }
    }

    @Override
    public void onGuideEvent45(Message msg) {

    }

    @Override
    public void onGuideEvent46(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent46(msg);
        }
    }

    @Override
    public void onGuideEvent47(Message msg) {

    }

    @Override
    public void onGuideEvent48(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent48(msg);
        }
    }

    @Override
    public void onGuideEvent49(Message msg) {

    }

    @Override
    public void onGuideEvent50(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent50(msg);
        }
    }

    @Override
    public void onGuideEvent51(Message msg) {

    }

    @Override
    public void onGuideEvent52(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent52(msg);
        }
    }

    @Override
    public void onGuideEvent53(Message msg) {

    }

    @Override
    public void onGuideEvent54(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent54(msg);
        }
    }

    @Override
    public void onGuideEvent55(Message msg) {

    }

    @Override
    public void onGuideEvent56(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent56(msg);
        }
    }

    @Override
    public void onGuideEvent57(Message msg) {

    }

    @Override
    public void onGuideEvent58(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent58(msg);
        }
    }

    @Override
    public void onGuideEvent59(Message msg) {

    }

    @Override
    public void onGuideEvent60(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent60(msg);
        }
    }

    @Override
    public void onGuideEvent61(Message msg) {

    }

    @Override
    public void onGuideEvent62(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent62(msg);
        }
    }

    @Override
    public void onGuideEvent63(Message msg) {

    }

    @Override
    public void onGuideEvent64(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent64(msg);
        }
    }

    @Override
    public void onGuideEvent65(Message msg) {

    }

    @Override
    public void onGuideEvent66(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent66(msg);
        }
    }

    @Override
    public void onGuideEvent67(Message msg) {

    }

    @Override
    public void onGuideEvent68(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent68(msg);
        }
    }

    @Override
    public void onGuideEvent69(Message msg) {

    }

    @Override
    public void onGuideEvent70(Message msg) {
        if (this.delegate != null) {
            this.delegate.onGuideEvent70(msg);
        }
    }

    @Override
    public void onGuideEvent71(Message msg) {

    }

    /**
     * Events 71 to 73 are all dropped, breaking the even-number pattern at 72 because
     * RouteGuideEventListener has no onGuideEvent72.
     */
    @Override
    public void onGuideEvent72(Message msg) {

    }

    @Override
    public void onGuideEvent73(Message msg) {

    }

    @Override
    public void onGuideEvent74(Message msg) {
        // Last forwarded event; 74 is the highest-numbered method of RouteGuideEventListener.
        if (this.delegate != null) {
            this.delegate.onGuideEvent74(msg);
        }
    }

    /**
     * Final full-interface event, dropped; any new event added to RouteGuideFullListener needs a
     * method here before this class compiles again.
     */
    @Override
    public void onGuideEvent75(Message msg) {

    }
}
