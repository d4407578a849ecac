/*
 * Read and write access to route preference settings: the on/off switch, last car preference,
 * source type, identifier, local subtitle, count time and red-dot state.
 */
package preference;

/**
 * 路线偏好设置的读写入口
 */
public interface PreferenceSettings {

    boolean isRoutePreferenceEnabled();

    int getLocalCountTime();

    int getLastCarPreference();

    int getSourceType();

    String getIdentifier();

    void setRoutePreferenceEnabled(boolean enabled);

    boolean setLocalRedPoint(boolean shown);

    String getLocalSubTitle();

    boolean saveLocalPreference(int countTime, String subTitle);

    boolean isLocalRedPointShown();
}
