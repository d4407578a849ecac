/*
 * Reads and writes the user's saved places: home, company, suggested home and company, a list of
 * frequently used addresses, privacy and dig-address flags, and travel preferences. Profile data
 * goes through MaterialManager as UserProfile packages, while local switches and shortcut entries
 * live in the "route_config" Preferences. Frequent-address changes are built as "ADD" or "DEL"
 * FrequentAddrs batches and sent by syncAddressList. Coordinates travel as geo strings in
 * SimpleAddress and as integer x/y in PoiAddress, converted by CoordinateUtil.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.text.TextUtils;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.mertialcenter.model.UserProfile;
import com.baidu.mapframework.mertialcenter.model.UserProfile.FrequentAddrs;
import com.baidu.mapframework.mertialcenter.model.UserProfile.PoiAddress;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

import java.util.ArrayList;

public class CommonAddressManager {

    /**
     * Prefix joined with the current account cookie, so the completed flag is stored separately
     * for each account.
     */
    public static final String completedPersonalInfoPrefix = "completed_personal_info_";
    public static final String isShowAlertDialogKey = "is_show_alert_dialog";
    public static final String digCommonAddressShowKey = "dig_common_address_show";
    public static final int frequentAddressLimit = 3;
    private static final String shortcutUserAddAddressKey = "shortcut_user_add_address";
    private static final String shortcutUserAddGeoKey = "shortcut_user_add_geo";
    /**
     * Created eagerly when the class loads; the private constructor means getInstance is the only
     * way to reach it.
     */
    private static CommonAddressManager instance = new CommonAddressManager();
    /**
     * Returns "" when the user is not logged in or no privacy record is stored, otherwise the
     * stored address value, so isPrivacyAccepted is true only when that value is exactly "1".
     */
    private static String getPrivacyFlag() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return "";
        }
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager
                .loadStoredPackage(new String[]{"privacy"});
        if (userProfile != null && userProfile.getPrivacy() != null) {
            UserProfile.Privacy privacy = userProfile.getPrivacy();
            if (privacy != null) {
                return privacy.getAddress();
            }
        }
        return "";
    }

    /**
     * Delimiter used to split the stored shortcut names and geo strings into parallel lists.
     */
    private String separator;
    private Preferences preferences;

    private CommonAddressManager() {
        separator = "###";
        preferences = Preferences.build(AppContextProvider.getContext(), "route_config");
    }

    /**
     * Defaults to enabled; it returns false only when a stored dig-address record has a show value
     * of exactly "0", so a missing package, missing record or any other value keeps it on.
     */
    public static boolean isDigAddrEnabled() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager
                .loadStoredPackage(new String[]{"digaddr"});
        if (userProfile != null && userProfile.getDigAddr() != null) {
            UserProfile.DigAddr digAddr = userProfile.getDigAddr();
            if (digAddr != null) {
                String show = digAddr.getShow();
                if (!TextUtils.isEmpty(show) && show.equals("0")) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPrivacyAccepted() {
        return "1".equals(getPrivacyFlag());
    }

    /**
     * Does nothing while logged out, so a choice made then is not recorded.
     */
    public static void savePrivacyFlag(boolean agree) {
        if (AccountManager.getInstance().isLoggedIn()) {
            UserProfile userProfile = new UserProfile();
            UserProfile.Privacy privacy = new UserProfile.Privacy();
            if (agree) {
                privacy.setAddress("1");
            } else {
                privacy.setAddress("0");
            }
            userProfile.setPrivacy(privacy);
            com.baidu.mapframework.mertialcenter.MaterialManager.reportPackageWithType(userProfile, 3);
        }
    }

    /**
     * Unlike savePrivacyFlag this is not gated on login and sends the record through requestSync
     * instead of reportPackageWithType.
     */
    public static void saveDigAddrFlag(boolean show) {
        UserProfile userProfile = new UserProfile();
        UserProfile.DigAddr addr = new UserProfile.DigAddr();
        if (show) {
            addr.setShow("1");
        } else {
            addr.setShow("0");
        }
        userProfile.setDigAddr(addr);
        com.baidu.mapframework.mertialcenter.MaterialManager.requestSync(userProfile, null, 0);
    }

    /**
     * Returns false without calling MaterialManager when the batch is null or empty; otherwise it
     * passes the batch to MaterialManager.removePackage and returns that call's result.
     */
    private boolean syncAddressList(ArrayList<UserProfile.FrequentAddrs> frequentAddrsList) {
        if (frequentAddrsList != null && frequentAddrsList.size() > 0) {
            UserProfile userProfile = new UserProfile();
            userProfile.setFreqAddrs(frequentAddrsList);

            return com.baidu.mapframework.mertialcenter.MaterialManager.removePackage(userProfile);
        }
        return false;
    }

    private void clearShortcutPrefs() {
        preferences.putString(CommonAddressManager.shortcutUserAddAddressKey, "");
        preferences.putString(CommonAddressManager.shortcutUserAddGeoKey, "");
    }

    /**
     * Converts shortcut entries to PoiAddress, keeping only the last AddressType.typeThree entries
     * and dropping any whose geo string does not parse.
     */
    private ArrayList<PoiAddress> toRecentAddressList(SimpleAddress[] addresses) {
        ArrayList<PoiAddress> poiAddressList = new ArrayList<PoiAddress>();
        int size = addresses.length;
        // With 5 entries, startIndex is 2, so indices 2, 3 and 4 are kept; with 3 or fewer it
        // starts at 0.
        int startIndex = size > AddressType.typeThree ? size - AddressType.typeThree : 0;
        for (int i = startIndex; i < size; i++) {
            Point point = CoordinateUtil.geoStringToPoint(addresses[i].geoString);
            if (point != null) {
                poiAddressList.add(new PoiAddress(addresses[i].name, point.getIntX(), point.getIntY(), addresses[i].tag));
            }
        }

        return poiAddressList;
    }

    /**
     * Sends one DEL batch per stored address, and each call reloads the frequent list before
     * building its batch.
     */
    private void removeAllFrequentAddresses() {
        SimpleAddress[] addresses = getFrequentAddresses();
        for (int i = 0; i < addresses.length; i++) {
            removeFrequentAddress(addresses[i].name);
        }
    }

    public static CommonAddressManager getInstance() {
        return instance;
    }

    /**
     * Moves locally stored shortcut addresses into the frequent list as one ADD batch, and clears
     * the local copies only when the sync reports success, so a failed sync leaves them in place.
     */
    public void flushShortcutAddresses() {
        SimpleAddress[] addresses = getShortcutAddresses();
        if (addresses != null && addresses.length > 0) {
            ArrayList<UserProfile.FrequentAddrs> frequentAddrsList = new ArrayList<UserProfile.FrequentAddrs>();
            frequentAddrsList.add(new UserProfile.FrequentAddrs("ADD", 3, toRecentAddressList(addresses)));
            if (syncAddressList(frequentAddrsList)) {
                clearShortcutPrefs();
            }
        }
    }

    /**
     * Removes by name: every frequent entry whose name matches is put into a single DEL batch, so
     * duplicates go together. If nothing matches, an empty batch reaches syncAddressList, which
     * then returns false.
     */
    public void removeFrequentAddress(String shortcutName) {
        if (TextUtils.isEmpty(shortcutName)) {
            return;
        }
        //删除常去地址
        SimpleAddress[] addresses = getFrequentAddresses();

        ArrayList<PoiAddress> poiAddressList = new ArrayList<PoiAddress>();
        for (int i = 0; i < addresses.length; i++) {
            if (shortcutName.equals(addresses[i].name)) {
                Point point = CoordinateUtil.geoStringToPoint(addresses[i].geoString);
                poiAddressList.add(new PoiAddress(shortcutName, point.getIntX(), point.getIntY(), ""));
            }
        }

        ArrayList<FrequentAddrs> frequentAddrsList = new ArrayList<FrequentAddrs>();
        frequentAddrsList.add(new FrequentAddrs("DEL", 3, poiAddressList));
        syncAddressList(frequentAddrsList);
    }

    /**
     * Returns the shortcut flags to their starting state (clicks false, dialogs and tip shown,
     * nothing sent) and then deletes every frequent address.
     */
    public void resetShortcutState() {
        preferences.putBoolean("home_addr_click", false);
        preferences.putBoolean("company_addr_click", false);
        preferences.putBoolean("user_add_addr_click", false);

        preferences.putBoolean("show_home_shortcut_dlg", true);
        preferences.putBoolean("show_company_shortcut_dlg", true);
        preferences.putBoolean("show_user_add_shortcut_dlg", true);

        preferences.putBoolean(ShortcutKeys.homeShortcutSendKey, false);
        preferences.putBoolean(ShortcutKeys.companyShortcutSendKey, false);
        preferences.putBoolean(ShortcutKeys.userAddShortcutSendKey, false);

        preferences.putBoolean(ShortcutKeys.shortcutTipVisibleKey, true);

        removeAllFrequentAddresses();
    }

    /**
     * Dispatches on type: "home" and "company" save through setHomeAddress and setCompanyAddress,
     * and "user_add" adds a frequent address with uid. Each branch logs a success event; a null or
     * empty type does nothing.
     */
    public void saveShortcutAddress(String poiName, String geoString, String uid, String type) {
        int x = 0;
        int y = 0;
        Point point;
        // x and y stay 0 when geoString is null or does not parse, and those values are what gets
        // logged.
        if (geoString != null && (point = CoordinateUtil.geoStringToPoint(geoString)) != null) {
            x = point.getIntX();
            y = point.getIntY();
        }

        if (type != null && type.length() > 0) {
            if (type.equals(ShortcutKeys.homeTypeValue)) {
                // This guard admits a single non-null value, but saveHomeAddress still returns
                // early unless both name and geo are non-empty.
                if (poiName != null || geoString != null) {
                    setHomeAddress(poiName, geoString);
                }

                if (poiName != null && geoString != null) {
                    ControlLogStatistics.getInstance().addArg("name", poiName);
                    ControlLogStatistics.getInstance().addArg("x", x);
                    ControlLogStatistics.getInstance().addArg("y", y);
                    ControlLogStatistics.getInstance().addLog("setting_home_suss");
                }
            }

            if (type.equals(ShortcutKeys.companyTypeValue)) {
                if (poiName != null || geoString != null) {
                    setCompanyAddress(poiName, geoString);
                }
                if (poiName != null && geoString != null) {
                    ControlLogStatistics.getInstance().addArg("name", poiName);
                    ControlLogStatistics.getInstance().addArg("x", x);
                    ControlLogStatistics.getInstance().addArg("y", y);
                    ControlLogStatistics.getInstance().addLog("setting_company_suss");
                }
            }

            if (type.equals(ShortcutKeys.userAddTypeValue)) {
                // Nulls become "" here, which also lets the logging check below pass. Example:
                // name "Gym" with geo null is sent as an ADD with x=0, y=0 and is logged as
                // setting_user_add_suss.
                if (!TextUtils.isEmpty(poiName) || !TextUtils.isEmpty(geoString)) {
                    poiName = (poiName == null) ? "" : poiName;
                    geoString = (geoString == null) ? "" : geoString;
                    ArrayList<UserProfile.FrequentAddrs> frequentAddrsList = new ArrayList<UserProfile.FrequentAddrs>();
                    ArrayList<UserProfile.PoiAddress> poiAddressList = new ArrayList<UserProfile.PoiAddress>();
                    Point point1 = CoordinateUtil.geoStringToPoint(geoString);
                    poiAddressList.add(new UserProfile.PoiAddress(poiName, point1 == null ? 0 : point1.getIntX(),
                            point1 == null ? 0 : point1.getIntY(), uid));
                    frequentAddrsList.add(new UserProfile.FrequentAddrs("ADD", 3, poiAddressList));

                    syncAddressList(frequentAddrsList);
                }
                if (poiName != null && geoString != null) {
                    ControlLogStatistics.getInstance().addArg("name", poiName);
                    ControlLogStatistics.getInstance().addArg("x", x);
                    ControlLogStatistics.getInstance().addArg("y", y);
                    ControlLogStatistics.getInstance().addLog("setting_user_add_suss");
                }
            }
        }
    }

    public void setCompanyAddressItem(SimpleAddress address) {
        setCompanyAddress(address.name, address.geoString);
    }

    public void setCompanyAddress(String name, String geoString) {
        saveCompanyAddress(name, geoString, "");
    }

    /**
     * Skips the save when name or geo string is empty; otherwise it reports a profile carrying
     * only the company address.
     */
    public void saveCompanyAddress(String name, String geoStr, String uid) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(geoStr)) {
            return;
        }
        UserProfile userProfile = new UserProfile();
        Point point = CoordinateUtil.geoStringToPoint(geoStr);
        PoiAddress company = new PoiAddress(name, point.getIntX(), point.getIntY(), uid);
        userProfile.setCompany(company);
        com.baidu.mapframework.mertialcenter.MaterialManager.reportPackageWithType(userProfile, 5);
    }

    /**
     * Keyed by the account cookie, so switching accounts reads a different flag.
     */
    public void setPersonalInfoCompleted(boolean completed) {
        preferences.putBoolean(completedPersonalInfoPrefix + AccountManager.getInstance().getCookie(), completed);
    }

    public void setHomeAddressItem(SimpleAddress youAreHere) {
        // The SimpleAddress tag is passed as the POI uid, which matches how toAddressArray fills
        // tag from poiId.
        saveHomeAddress(youAreHere.name, youAreHere.geoString, youAreHere.tag);
    }

    public void setHomeAddress(String name, String geoString) {
        saveHomeAddress(name, geoString, "");
    }

    /**
     * Same early return as saveCompanyAddress; the profile carries only the home address.
     */
    public void saveHomeAddress(String name, String geoStr, String uid) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(geoStr)) {
            return;
        }
        UserProfile userProfile = new UserProfile();
        Point point = CoordinateUtil.geoStringToPoint(geoStr);
        PoiAddress home = new PoiAddress(name, point.getIntX(), point.getIntY(), uid);
        userProfile.setHome(home);
        com.baidu.mapframework.mertialcenter.MaterialManager.reportPackageWithType(userProfile, 5);
    }

    public void setCommonAddressShow(boolean flag) {
        preferences.putBoolean(digCommonAddressShowKey, flag);
    }

    public boolean isCommonAddressShown() {
        // Defaults to true when never set; hasCommonAddressShowSetting tells an unset value apart
        // from an explicit true.
        return preferences.getBoolean(digCommonAddressShowKey, true);
    }

    public boolean hasCommonAddressShowSetting() {
        return preferences.contains(digCommonAddressShowKey);
    }

    public void setAlertDialogShown(boolean flag) {
        preferences.putBoolean(isShowAlertDialogKey, flag);
    }

    public boolean isAlertDialogShown() {
        return preferences.getBoolean(isShowAlertDialogKey, false);
    }

    public void clearCommonAddressShow() {
        // Removing the key makes isCommonAddressShown fall back to true and
        // hasCommonAddressShowSetting return false.
        preferences.removeKey(digCommonAddressShowKey);
    }

    /**
     * Does nothing unless both names are non-empty. Otherwise one batch holds a DEL of every entry
     * named oldName, followed by an ADD of the new entry, and the batch is sent in a single sync.
     */
    public void updateUserAddress(String oldName, String newName, String newGeoString, String id) {
        if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(oldName)) {
            //删除常去地址
            ArrayList<UserProfile.FrequentAddrs> frequentAddrsList = new ArrayList<UserProfile.FrequentAddrs>();
            SimpleAddress[] addresses = getFrequentAddresses();
            ArrayList<UserProfile.PoiAddress> delPoiAddressList = new ArrayList<UserProfile.PoiAddress>();
            for (int i = 0; i < addresses.length; i++) {
                if (oldName.equals(addresses[i].name)) {
                    Point point = CoordinateUtil.geoStringToPoint(addresses[i].geoString);
                    delPoiAddressList.add(new UserProfile.PoiAddress(oldName, point.getIntX(), point.getIntY(), addresses[i].tag));
                }
            }
            frequentAddrsList.add(new UserProfile.FrequentAddrs("DEL", 3, delPoiAddressList));
            // 添加新常去地址
            ArrayList<UserProfile.PoiAddress> addPoiAddressList = new ArrayList<UserProfile.PoiAddress>();
            Point point = CoordinateUtil.geoStringToPoint(newGeoString);
            addPoiAddressList.add(new UserProfile.PoiAddress(newName, point.getIntX(), point.getIntY(), id));
            frequentAddrsList.add(new UserProfile.FrequentAddrs("ADD", 3, addPoiAddressList));

            boolean isUpdateSuccess = syncAddressList(frequentAddrsList);
            new StringBuilder().append("update addr status: ").append(isUpdateSuccess);
        }
    }

    /**
     * Turns each PoiAddress's x/y back into a geo string and stores its poiId in tag.
     */
    private SimpleAddress[] toAddressArray(ArrayList<PoiAddress> poiAddresses) {
        SimpleAddress[] address = new SimpleAddress[poiAddresses.size()];
        for (int i = 0; i < poiAddresses.size(); i++) {
            address[i] = new SimpleAddress(poiAddresses.get(i).name,
                    CoordinateUtil.pointToGeoString(new Point(poiAddresses.get(i).locX, poiAddresses.get(i).locY)), poiAddresses.get(i).poiId);
        }

        return address;
    }

    public UserProfile.BasicProp getBasicInfo() {
        UserProfile UserProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"basicprop"});
        return UserProfile.getBasicProp();
    }

    public UserProfile.CarInfo getCarInfo() {
        UserProfile UserProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"carinfo"});
        return UserProfile.getCarInfo();
    }

    /**
     * When no company is stored this returns an empty-named address rather than null, which is why
     * hasCompanyAddress checks the name.
     */
    public SimpleAddress getCompanyAddress() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"company"});
        PoiAddress company = userProfile.getCompany();
        if (company == null) {
            return new SimpleAddress("", "");
        }
        return new SimpleAddress(company.name,
                CoordinateUtil.pointToGeoString(new Point(company.locX, company.locY)));
    }

    public UserProfile.PoiAddress getCompanyAddressModel() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"company"});
        return userProfile.getCompany();
    }

    public String getCompanyUid() {
        PoiAddress company = getCompanyAddressModel();
        if (company == null) {
            return "";
        }

        return company.poiId;
    }

    /**
     * Returns null when dig addresses are disabled or no suggested company is stored; otherwise it
     * builds a route node from the suggestion's name, location and uid.
     */
    public RouteNodeInfo getSugCompRouteNode() {
        if (!isDigAddrEnabled()) {
            return null;
        }
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"sug_comp"});
        RouteNodeInfo sugCompNode = null;
        PoiAddress poiAddress = userProfile.getSugComp();
        if (poiAddress != null) {
            sugCompNode = new RouteNodeInfo();
            sugCompNode.setKeyword(poiAddress.name);
            sugCompNode.setLocation(new Point(poiAddress.locX, poiAddress.locY));
            sugCompNode.setUid(poiAddress.poiId);
        }
        return sugCompNode;
    }

    /**
     * Same rules as getSugCompRouteNode, applied to the suggested home.
     */
    public RouteNodeInfo getSugHomeRouteNode() {
        if (!isDigAddrEnabled()) {
            return null;
        }
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"sug_home"});
        RouteNodeInfo sugHomeNode = null;
        PoiAddress poiAddress = userProfile.getSugHome();
        if (poiAddress != null) {
            sugHomeNode = new RouteNodeInfo();
            sugHomeNode.setKeyword(poiAddress.name);
            sugHomeNode.setLocation(new Point(poiAddress.locX, poiAddress.locY));
            sugHomeNode.setUid(poiAddress.poiId);
        }
        return sugHomeNode;
    }

    public SimpleAddress getHomeAddress() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"home"});
        PoiAddress home = userProfile.getHome();
        if (home == null) {
            return new SimpleAddress("", "");
        }
        return new SimpleAddress(home.name,
                CoordinateUtil.pointToGeoString(new Point(home.locX, home.locY)));
    }

    public UserProfile.PoiAddress getHomeAddressModel() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"home"});
        return userProfile.getHome();
    }

    public String getHomeUid() {
        PoiAddress home = getHomeAddressModel();
        if (home == null) {
            return "";
        }

        return home.poiId;
    }

    /**
     * Reads two parallel preference strings and splits both on the separator. Example: names
     * "A###B" and geos "g1###g2" give two addresses, (A, g1) and (B, g2).
     */
    public SimpleAddress[] getShortcutAddresses() {
        String shortcutName = preferences.getString(CommonAddressManager.shortcutUserAddAddressKey, "");
        String shortcutAddress = preferences.getString(CommonAddressManager.shortcutUserAddGeoKey, "");
        String[] addrs = shortcutName.split(separator);
        String[] address = shortcutAddress.split(separator);
        // The shorter list sets the count, so with names "A###B" but one geo only (A, g1) is
        // returned.
        int length = (addrs.length > address.length) ? address.length : addrs.length;

        SimpleAddress[] frequentAddresses = new SimpleAddress[length];
        for (int i = 0; i < frequentAddresses.length; i++) {
            frequentAddresses[i] = new SimpleAddress(addrs[i], address[i]);
        }


        return frequentAddresses;
    }

    public RouteNodeInfo getCompanyRouteNode() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"company"});
        RouteNodeInfo companyNode = null;
        PoiAddress poiAddress = userProfile.getCompany();
        if (poiAddress != null) {
            companyNode = new RouteNodeInfo();
            companyNode.setKeyword(poiAddress.name);
            companyNode.setLocation(new Point(poiAddress.locX, poiAddress.locY));
            companyNode.setUid(poiAddress.poiId);
        }
        return companyNode;
    }

    public RouteNodeInfo getHomeRouteNode() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"home"});
        RouteNodeInfo homeNode = null;
        PoiAddress poiAddress = userProfile.getHome();
        if (poiAddress != null) {
            homeNode = new RouteNodeInfo();
            homeNode.setKeyword(poiAddress.name);
            homeNode.setLocation(new Point(poiAddress.locX, poiAddress.locY));
            homeNode.setUid(poiAddress.poiId);
        }
        return homeNode;
    }

    /**
     * keyword must not be null. It returns the first frequent address with that name as a node
     * with keyword and location but no uid, or null when none match.
     */
    public RouteNodeInfo getUserAddressRouteNode(String keyword) {
        SimpleAddress[] addresses = getFrequentAddresses();
        for (int i = 0; i < addresses.length; i++) {
            if (keyword.equals(addresses[i].name)) {
                RouteNodeInfo userAddNode = new RouteNodeInfo();
                userAddNode.setKeyword(keyword);
                Point point = CoordinateUtil.geoStringToPoint(addresses[i].geoString);
                userAddNode.setLocation(point);
                return userAddNode;
            }
        }
        return null;
    }

    /**
     * Maps drive, bus, bike and taxi, in that order, to primary through quaternary.
     */
    public TravelPreference getTravelPreference() {
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadStoredPackage(new String[]{"travelpref"});
        UserProfile.TravelPref travelPref = userProfile.getTravelPref();

        return new TravelPreference(travelPref.drive, travelPref.bus, travelPref.bike, travelPref.taxi);
    }

    public SimpleAddress[] getFrequentAddresses() {
        // The frequent list is read through loadCachedPackage, while the other getters here use
        // loadStoredPackage.
        UserProfile userProfile = com.baidu.mapframework.mertialcenter.MaterialManager.loadCachedPackage(new String[]{"freqaddrs"});

        UserProfile.FrequentAddrs frequentAddrs = userProfile.getFreqAddrs();
        if (frequentAddrs != null) {
            ArrayList<PoiAddress> poiAddressList = frequentAddrs.pois;
            return toAddressArray(poiAddressList);

        }
        // An empty array, not null, when no frequent-address record exists, so callers can loop
        // without a null check.
        return new SimpleAddress[0];
    }

    /**
     * Only the "user_add" type is searched; any other type returns false without loading the list.
     */
    public boolean containsUserAddress(String name, String type) {
        if (TextUtils.equals(type, ShortcutKeys.userAddTypeValue)) {
            SimpleAddress[] addresses = getFrequentAddresses();
            for (int i = 0; i < addresses.length; i++) {
                if (TextUtils.equals(addresses[i].name, name)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasCompanyAddress() {
        return getCompanyAddress() != null && !TextUtils.isEmpty(getCompanyAddress().name);
    }

    public boolean hasHomeAddress() {
        return getHomeAddress() != null && !TextUtils.isEmpty(getHomeAddress().name);
    }

    public boolean hasFrequentAddresses() {
        return getFrequentAddresses() != null && getFrequentAddresses().length > 0;
    }

    public boolean isPersonalInfoCompleted() {
        return preferences.getBoolean(completedPersonalInfoPrefix + AccountManager.getInstance().getCookie(), false);
    }

    /**
     * Address passed between the manager and its callers; geoString is the CoordinateUtil form of
     * a point.
     */
    public static class SimpleAddress {
        public String name;
        public String geoString;
        /**
         * Holds the POI id when built by toAddressArray; the two-argument constructor leaves it
         * null.
         */
        public String tag;
        public String address;

        public SimpleAddress(String name, String geoString, String tag) {
            this.name = name;
            this.geoString = geoString;
            this.tag = tag;
        }

        public SimpleAddress(String name, String geoString) {
            this.name = name;
            this.geoString = geoString;
        }
    }

    public static class TravelPreference {
        public int primary;
        public int secondary;
        public int tertiary;
        public int quaternary;

        public TravelPreference(int primary, int secondary, int tertiary, int quaternary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
            this.quaternary = quaternary;
        }
    }

    /**
     * typeThree also serves as the cap on how many shortcut entries toRecentAddressList keeps.
     */
    public static class AddressType {
        public static final int typeZero = 0;
        public static final int typeOne = 1;
        public static final int typeTwo = 2;
        public static final int typeThree = 3;
    }
}
