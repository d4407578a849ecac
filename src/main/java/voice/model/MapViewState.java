/*
 * Holds only static fields, so a single saved view exists for the whole process. A later save
 * replaces the earlier one.
 */
package voice.model;

/**
 * Map centre, offsets and level saved before voice moves the map.
 */
public class MapViewState {
    public static double centerX;
    public static double centerY;
    public static float level;
    public static float xOffset;
    public static float yOffset;
}
