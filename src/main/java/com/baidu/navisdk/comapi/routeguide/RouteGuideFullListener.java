/*
 * Declares the complete set of numbered route-guide callbacks, events 1 through 75 with none
 * missing, most of them carrying an android.os.Message. RouteGuideListenerProxy implements it, so
 * a caller that expects this full interface can be handed an object wrapping the smaller
 * RouteGuideEventListener. Adding a method here forces every implementer, the proxy included, to
 * add it too.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Message;

public interface RouteGuideFullListener {

    void onGuideEvent1(Message msg);

    void onGuideEvent2(Message msg);

    void onGuideEvent3(Message msg);

    void onGuideEvent4(Message msg);

    void onGuideEvent5(Message msg);

    void onGuideEvent6(Message msg);

    void onGuideEvent7(Message msg);

    void onGuideEvent8(Message msg);

    /**
     * One of the two events with no parameter, so an implementer gets no Message at all and the
     * proxy has nothing to forward.
     */
    void onGuideEvent9();

    void onGuideEvent10(Message msg);

    void onGuideEvent11(Message msg);

    void onGuideEvent12(Message msg);

    void onGuideEvent13(Message msg);

    void onGuideEvent14(Message msg);

    void onGuideEvent15(Message msg);

    void onGuideEvent16(Message msg);

    void onGuideEvent17(Message msg);

    void onGuideEvent18(Message msg);

    void onGuideEvent19(Message msg);

    void onGuideEvent20(Message msg);

    void onGuideEvent21(Message msg);

    void onGuideEvent22(Message msg);

    void onGuideEvent23(Message msg);

    /**
     * The second parameterless event, alongside onGuideEvent9; like it, it has no counterpart in
     * RouteGuideEventListener.
     */
    void onGuideEvent24();

    void onGuideEvent25(Message msg);

    void onGuideEvent26(Message msg);

    void onGuideEvent27(Message msg);

    void onGuideEvent28(Message msg);

    void onGuideEvent29(Message msg);

    void onGuideEvent30(Message msg);

    void onGuideEvent31(Message msg);

    void onGuideEvent32(Message msg);

    void onGuideEvent33(Message msg);

    void onGuideEvent34(Message msg);

    void onGuideEvent35(Message msg);

    void onGuideEvent36(Message msg);

    void onGuideEvent37(Message msg);

    void onGuideEvent38(Message msg);

    void onGuideEvent39(Message msg);

    void onGuideEvent40(Message msg);

    void onGuideEvent41(Message msg);

    void onGuideEvent42(Message msg);

    void onGuideEvent43(Message msg);

    void onGuideEvent44(Message msg);

    void onGuideEvent45(Message msg);

    void onGuideEvent46(Message msg);

    void onGuideEvent47(Message msg);

    void onGuideEvent48(Message msg);

    void onGuideEvent49(Message msg);

    void onGuideEvent50(Message msg);

    void onGuideEvent51(Message msg);

    void onGuideEvent52(Message msg);

    void onGuideEvent53(Message msg);

    void onGuideEvent54(Message msg);

    void onGuideEvent55(Message msg);

    void onGuideEvent56(Message msg);

    void onGuideEvent57(Message msg);

    void onGuideEvent58(Message msg);

    void onGuideEvent59(Message msg);

    void onGuideEvent60(Message msg);

    void onGuideEvent61(Message msg);

    void onGuideEvent62(Message msg);

    void onGuideEvent63(Message msg);

    void onGuideEvent64(Message msg);

    void onGuideEvent65(Message msg);

    void onGuideEvent66(Message msg);

    void onGuideEvent67(Message msg);

    void onGuideEvent68(Message msg);

    void onGuideEvent69(Message msg);

    void onGuideEvent70(Message msg);

    void onGuideEvent71(Message msg);

    void onGuideEvent72(Message msg);

    void onGuideEvent73(Message msg);

    void onGuideEvent74(Message msg);

    /**
     * Highest event number declared; onGuideEvent74 is the last one shared with
     * RouteGuideEventListener, so the proxy leaves this one empty.
     */
    void onGuideEvent75(Message msg);


}
