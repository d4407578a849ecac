/*
 * Names the keys used for address records: identifier, contact name and phone, tag, default flag,
 * region parts from country to town with ids and names, detail address and zip code, plus list and
 * token keys.
 */
package constants;

import com.baidu.sapi2.NoProguard;

public interface AddressConstants extends NoProguard {
    /**
     * VALUE_0 and VALUE_1 are the only int constants; every other field is a string.
     */
    public static final int VALUE_0			= 0;
    public static final int VALUE_1			= 1;
    /**
     * These three labels are display text for the home, school and company tags, unlike the
     * snake_case keys that follow.
     */
    public static final String LABEL_HOME		= "家";
    public static final String LABEL_SCHOOL		= "学校";
    public static final String LABEL_COMPANY	= "公司";
    public static final String ADDR_ID			= "addr_id";
    public static final String NAME 			= "name";
    public static final String MOBILE_COUNTRYCODE = "mobile_countrycode";
    public static final String MOBILE 			= "mobile";
    public static final String PHONE 			= "phone";
    public static final String TAG 				= "tag";
    public static final String IS_DEFAULT 		= "is_default";
    /**
     * ADDR_INFO, REGION_LIST and CITY_NAME hold the same strings as the like-named
     * MapSearchConstants fields, so either constant reads the same entry.
     */
    public static final String ADDR_INFO 		= "addr_info";
    public static final String COUNTRY_ID 		= "country_id";
    public static final String COUNTRY_NAME		= "country_name";
    public static final String PROVINCE_ID 		= "province_id";
    public static final String PROVINCE_NAME 	= "province_name";
    public static final String CITY_ID 			= "city_id";
    public static final String CITY_NAME 		= "city_name";
    public static final String DISTRICT_ID 		= "district_id";
    public static final String DISTRICT_NAME 	= "district_name";
    public static final String TOWN_ID 			= "town_id";
    public static final String TOWN_NAME 		= "town_name";
    public static final String DETAIL_ADDR 		= "detail_addr";
    public static final String ZIP_CODE 		= "zip_code";
    public static final String REGION_LIST 		= "region_list";
    public static final String BDSTOKEN 		= "bdstoken";
    public static final String ADDR_LIST 		= "addr_list";
    public static final String HAS_NUOMI 		= "has_nuomi";
    public static final String IMPORT_ADDR_LIST = "import_addr_list";
}
