/*
 * Fixed strings only, with no methods; each %s slot is filled in order by the caller.
 */
package app.map.url;

// Query-string templates for the transportation pages; the %s/%S slots take station or city names.
public class MapUrlTemplates {


    private static final java.lang.String LOG_TAG = "e";

    /**
     * Under String.format the %S slot upper-cases its argument, and the query ends in an empty
     * ddate value so that a date can be appended.
     */
    public static final String TRAIN_LIST_URL = "dstation=%s&astation=%s&trainnumber=%S&us=map_c_list&ddate=";

    public static final String TRANSPORT_URL = "dstation=%s&astation=%s&trainnumber=%S&us=map_c_transportation&ddate=";

    public static final String TRANSFER_URL = "client=andriod&redirect=1&app_from=map&src_from=map_transportation&v=1.0&type=2&d_city=%s&a_city=%s&date=";

    public static final String KUACHENG_URL = "us=map_kuacheng&startname=%s&arrivename=%s&startdatetime=";

    /**
     * The flag slot comes first, so the format arguments go flag, start name, arrive name.
     */
    public static final String KUACHENG_FLAG_URL = "flag=%s&_src=webapp&us=map_c_kuacheng&startname=%s&arrivename=%s&startdatetime=";

    public static final String TRANSFER_URL_ALT = "client=andriod&redirect=1&app_from=map&src_from=map_transportation&v=1.0&type=2&d_city=%s&a_city=%s&date=";

    /**
     * A complete https address with fixed parameters, unlike the other entries, which are query
     * fragments.
     */
    public static final String PANORAMA_POI_URL = "https://mapsv0.bdimg.com/?qt=pr3dpoi&fovy=75&quality=80";
}
