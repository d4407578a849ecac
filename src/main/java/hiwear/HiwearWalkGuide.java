/*
 * Shares onNavInterrupt with HiwearGuideInfo, so one implementation serves both, and adds GPS
 * dialog finish.
 */
package hiwear;

/**
 * Walk guide events passed on to a paired wearable.
 */
public interface HiwearWalkGuide {
    void onNavInterrupt();

    void onGpsDialogFinish();
}
