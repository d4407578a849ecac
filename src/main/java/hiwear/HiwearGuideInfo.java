/*
 * Two callbacks, navigation interrupted and GPS finished; IconBubbleViewImpl implements them.
 */
package hiwear;

/**
 * Guide info events passed on to a paired wearable.
 */
public interface HiwearGuideInfo {
    void onNavInterrupt();

    void onGpsFinish();
}
