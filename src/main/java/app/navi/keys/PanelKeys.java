/*
 * String keys that name panels and pages, plus a nested key for passing extras.
 */
package app.navi.keys;

public interface PanelKeys {
    String CAR_OWNER_PLATE_SETTING = "car_owner_plate_setting";
    String LOCATION_SHARE = "location_share";
    String COMPONENT_PANO_CLOSE = "componentPanoClose";
    String SETTING_PAGE = "setting_page";

    interface ExtraKeys {
        String FROM_PAGE = "from_page";
    }
}
