/*
 * Plain holder with no behaviour. The bounds are two corner coordinates (bottom-left, top-right),
 * each kept as a string.
 */
package voice.model;

/**
 * The road-condition route the voice bus query returns: title, bounds and overlay data.
 */
public class BusRouteModel {
    public String message;
    public String title;
    public String leftBottomX;
    public String leftBottomY;
    public String rightTopX;
    public String rightTopY;
    public String overlayJson;
}
