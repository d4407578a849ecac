package com.baidu.navisdk.module.ugc.eventdetails.control;

public class EventDetailsController {

    public interface EventDetailsControllerCallback {
    }
}
