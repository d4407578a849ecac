/*
 * Mutable event that ScoreHandler posts on EventBus: type names the source message, while arg and
 * text carry status and payload.
 */
package com.baidu.platform.comapi.score;

public class ScoreEvent {

    public static enum ScoreEventType {
        NONE, CAR_NAVI, TIMELINE_SHARE, WALK_NAVI, REPORT_ERROR, LOGIN_REWARD, SIGN_IN
    }

    public ScoreEventType type = ScoreEvent.ScoreEventType.NONE;

    public int arg;

    public String text;

    public ScoreEvent(ScoreEventType type, int arg, String text) {
        this.type = type;
        this.arg = arg;
        this.text = text;
    }

}
