/*
 * Plain user record with public fields, plus key constants named after each field, such as
 * KEY_NICK_NAME for nickName.
 */
package app.user.profile;

public class UserProfile {
    public static final String KEY_HEAD_URL = "head_url";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_U_NAME = "u_name";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public String userId;
    public String userName;
    public String nickName;
    public String headUrl;
    public String displayName;
}
