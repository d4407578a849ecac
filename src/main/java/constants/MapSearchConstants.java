/*
 * Names the string keys of map search data: paging, query and result lists, and the name, address,
 * region and coordinates of a map location.
 */
package constants;

import com.baidu.sapi2.NoProguard;

public interface MapSearchConstants extends NoProguard {

    public static final String PAGE_NUM = "page_num";
    public static final String QUERY_LIST = "query_list";
    public static final String MAX_PAGE_NUM = "max_page_num";
    /**
     * MAP_LAT and MAP_LNG are different strings from LAT and LNG, so data keyed one way is not
     * found under the other.
     */
    public static final String MAP_LAT = "map_lat";
    public static final String MAP_LNG = "map_lng";
    public static final String MAP_DISTANCE = "map_distance";
    public static final String QUERY = "query";
    public static final String REGION_LIST = "region_list";
    public static final String TYPE_LIST = "type_list";
    public static final String NAME_LIST = "name_list";
    public static final String SUGGEST_LIST = "suggest_list";
    public static final String MAP_NAME = "map_name";
    public static final String MAP_ADDRESS = "map_address";
    public static final String MAP_ADDRID = "map_addrid";
    public static final String MAP_PROVINCE = "map_province";
    public static final String MAP_CITY = "map_city";
    public static final String CITY_NAME = "city_name";
    public static final String MAP_DISTRICT = "map_district";
    public static final String MAP_LOCATION = "map_location";
    /**
     * ADDR_INFO, REGION_LIST and CITY_NAME match the AddressConstants values character for
     * character.
     */
    public static final String ADDR_INFO = "addr_info";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String PAGE_SIZE = "page_size";

}
