/*
 * Declares the key strings for a report record: points, names and uids, city, attached media,
 * client fields and start and end infos, plus two string type tags and one int type value. Each is
 * a compile-time constant, so other classes copy its value when they are compiled and must be
 * recompiled to see a change.
 */
package app.feedback;

public class ReportKeys {

    public static final String TYPE_TRACK = "track";
    public static final String TYPE_CONTACT = "contact";
    /**
     * TYPE_NONE is an int while TYPE_TRACK and TYPE_CONTACT are strings, so it cannot be compared
     * with them through equals.
     */
    public static final int TYPE_NONE = 0;
    public final static String USER_POINT = "user_point";
    public static final String POINT = "point";
    public static final String NAME = "name";
    public final static String BUSINESS_TRIGGER = "business_trigger";
    public final static String PARENT_TYPE = "parent_type";
    public final static String SUB_TYPE = "sub_type";
    public final static String CONTENT = "content";
    public final static String PIC = "pic";
    public static final String PHOTO_POINT = "photo_point";
    public static final String SCREENSHOT_PIC = "screenshot_pic";
    public static final String VOICE = "voice";
    /**
     * Origin and destination use matching FROM_ and TO_ keys for point, name and uid.
     */
    public final static String FROM_POINT = "from_point";
    public final static String FROM_NAME = "from_name";
    public final static String FROM_UID = "from_uid";
    public final static String TO_POINT = "to_point";
    public final static String TO_NAME = "to_name";
    public final static String TO_UID = "to_uid";
    public static final String CITYID = "cityid";
    public static final String CITY_NAME = "city_name";
    public static final String OS = "os";
    public static final String OSV = "osv";
    public static final String SV = "sv";
    public static final String CUID = "cuid";
    public static final String BDUSS = "bduss";
    public static final String START_INFOS = "start_infos";
    public static final String END_INFOS = "end_infos";

}
