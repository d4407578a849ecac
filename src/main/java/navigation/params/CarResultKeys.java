/*
 * String keys for a car route result: the start point as longitude and latitude, the end point as
 * X and Y, the names of both ends, an error code and the result itself.
 */
package navigation.params;

/**
 * key值
 */
public class CarResultKeys {

    public static final String START_NAME     = "startName";
    public static final String START_PT_LONG  = "startPtLong";
    public static final String START_PT_LAT   = "startPtLat";

    public static final String END_NAME       = "endName";
    /**
     * The end coordinates use X/Y key names, while the start uses longitude/latitude names.
     */
    public static final String END_PT_X       = "endPtX";
    public static final String END_PT_Y       = "endPtY";
    public static final String ERROR_CODE     = "errorCode";
    public static final String CAR_RESULT     = "carResult";
}
