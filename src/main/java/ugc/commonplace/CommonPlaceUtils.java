package ugc.commonplace;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;

/**
 * 保存自定义常用语逻辑,主要方法：<br/>
 * 1,设置常用语:{@link #addCommonPlace(String, String, String, String) 地图快捷地址 }<br/>
 * 2,利用自定义语音设置常用语:{@link #addUserPlace(String, String, String, String) 用户自定义地址 } <br/>
 *
 */
public class CommonPlaceUtils {

    /**
     * DUPLICATE means nothing was saved.
     */
    public enum AddResult {
        SUCCESS,/**第一次添加成功*/
        DUPLICATE,/**重复添加*/
    }

    /**
     * 设置或修改自定义语音的常用语，注意不能保存重复语音。
     * @param aliaName 要设置的常用语名称
     * @param aliaVoice 自定义语音名称
     * @param uid poi的uid
     * @param cityName 城市名称
     */
    public static AddResult addUserPlace(final String aliaName, final String aliaVoice, final String uid,
                                         final String cityName) {
        // The check uses the voice name and the fixed value "user_add", so a second alias with the
        // same voice is rejected.
        if(CommonAddressManager.getInstance().containsUserAddress(aliaVoice, "user_add")){
            return AddResult.DUPLICATE;
        }
        CommonAddressManager.getInstance().updateUserAddress(aliaName, aliaVoice,uid, cityName);
        return AddResult.SUCCESS;
    }

    /**
     * 保存地图快捷地址
     * @param type 常用语的类型
     * @param content 常用语显示
     * @param uid 所关联uid
     * @param cityName 城市名称
     */
    public static AddResult addCommonPlace(final String type, final String content, final String uid, final String cityName) {
        // The duplicate check uses type and city name only; content and uid play no part in it.
        if (CommonAddressManager.getInstance().containsUserAddress(type, cityName)) {
            return AddResult.DUPLICATE;
        }
        CommonAddressManager.getInstance().saveShortcutAddress(type, content, uid, cityName);
        return AddResult.SUCCESS;
    }

}
