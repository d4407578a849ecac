package com.baidu.navisdk.module.ugc.eventdetails.control;

public class EventDetailsController {
    private static final EventDetailsController INSTANCE = new EventDetailsController();

    public static EventDetailsController getInstance() {
        return INSTANCE;
    }
    public interface EventDetailsControllerCallback {
    }

    public interface EventDetailsCallback {
    }
}
