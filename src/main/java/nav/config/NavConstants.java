/*
 * Fixed PRN ranges and satellite counts per system, plus overall limits.
 */
package nav.config;

public class NavConstants {

    public static final int FREQ_COUNT = 3;

    public static final int GPS_PRN_MIN = 1;

    public static final int GPS_PRN_MAX = 32;

    public static final int GPS_SAT_COUNT = 32;

    public static final int GLO_PRN_MIN = 1;

    public static final int GLO_PRN_MAX = 27;

    public static final int GLO_SAT_COUNT = 27;

    public static final int GAL_PRN_MIN = 1;

    public static final int GAL_PRN_MAX = 36;

    public static final int GAL_SAT_COUNT = 36;

    public static final int QZS_PRN_MIN = 193;

    public static final int QZS_PRN_MAX = 202;

    public static final int QZS_SAIF_PRN_MIN = 183;

    public static final int QZS_SAIF_PRN_MAX = 191;

    /**
     * Covers the main range only: 202 minus 193 plus 1 gives 10, so the SAIF range is not counted.
     */
    public static final int QZS_SAT_COUNT = 10;

    public static final int CMP_PRN_MIN = 1;

    public static final int CMP_PRN_MAX = 46;

    public static final int CMP_SAT_COUNT = 46;

    public static final int SBS_PRN_MIN = 120;

    public static final int SBS_PRN_MAX = 142;

    /**
     * Matches the range: 142 minus 120 plus 1 gives 23.
     */
    public static final int SBS_SAT_COUNT = 23;

    /**
     * The sum of the six per-system counts: 32 + 27 + 36 + 10 + 46 + 23 = 174.
     */
    public static final int MAX_SAT = 174;

    public static final int MAX_OBS = 256;
}
