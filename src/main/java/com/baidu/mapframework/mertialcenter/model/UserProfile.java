/*
 * Holds a user's profile as a set of optional sections and converts it to and from one JSON object
 * whose top-level keys name those sections. fromJson reads each known section on its own, builds
 * nested model objects and records every section it accepts in sectionKeys. Every setter also
 * records its section, so sectionKeys lists the sections that were seen or assigned, whether or
 * not they hold data. toJson walks that set and writes one object per recorded key, and mergeFrom
 * copies sections from another profile by walking that profile's set. The nested static classes
 * are plain holders for each section's fields, plus small parsers for the abtest, interest and
 * frequent-address shapes.
 */
package com.baidu.mapframework.mertialcenter.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

    /**
     * Records which sections were present in parsed JSON or assigned through a setter, and drives
     * both toJson and mergeFrom. Adding a key that is already present has no effect. Nothing in
     * this class removes keys, so the set only grows over the life of a profile.
     */
    private HashSet<String> sectionKeys = new HashSet();

    /**
     * Top-level section names, used as keys both in the JSON that fromJson reads and in the JSON
     * that toJson writes.
     */
    public static final String SUG_COMP_KEY = "sug_comp";
    public static final String TRAVELPREF_KEY = "travelpref";
    public static final String BASICPROP_KEY = "basicprop";
    public static final String CARINFO_KEY = "carinfo";
    public static final String CAROWNER_KEY = "carowner";
    public static final String XIAODUPREF_KEY = "xiaodupref";
    public static final String LOCALCITY_KEY = "localcity";
    public static final String ABTEST_KEY = "abtest";
    public static final String COMMUTETIME_KEY = "commutetime";
    public static final String COMMUTEPREF_KEY = "commutepref";
    public static final String SUG_COMMUTE_MODE_KEY = "sug_commute_mode";
    public static final String INTEREST_KEY = "interest";
    public static final String SWITCH_KEY = "switch";
    public static final String FOOTPRINT_KEY = "footprint";
    public static final String DIGADDR_KEY = "digaddr";
    public static final String COMADDR_RECOMMEND_KEY = "comaddr_recommend";
    public static final String PRIVACY_KEY = "privacy";

    /**
     * Field names inside every address object (home, company, the suggested ones and each
     * frequent-address entry); SIZE_KEY is written only by toJson for frequent addresses.
     */
    public static final String ADDRESS_KEY = "address";
    public static final String NAME_KEY = "name";
    public static final String LOCX_KEY = "locx";
    public static final String LOCY_KEY = "locy";
    public static final String POI_ID_KEY = "poi_id";
    public static final String SIZE_KEY = "SIZE";

    public static final String ADD_KEY = "ADD";
    public static final String DEL_KEY = "DEL";
    public static final String UPDATE_KEY = "UPDATE";
    /**
     * Integer fields of the travelpref object, one per travel mode.
     */
    public static final String BUS_KEY = "bus";
    public static final String DRIVE_KEY = "drive";
    public static final String BIKE_KEY = "bike";
    public static final String TAXI_KEY = "taxi";
    /**
     * String fields of the commutetime object.
     */
    public static final String DAYS_KEY = "days";
    public static final String ARRIVE_COMPANY_KEY = "arrive_company";
    public static final String LEAVE_COMPANY_KEY = "leave_company";

    /**
     * String fields of the sug_commute_mode object.
     */
    public static final String MAIN_KEY = "main";
    public static final String PROB_LIST_KEY = "prob_list";

    /**
     * Fields of the basicprop object; all are read as ints except profile, which is read as a
     * string.
     */
    public static final String BIRTHYEAR_KEY = "birthyear";
    public static final String BIRTHMONTH_KEY = "birthmonth";
    public static final String BIRTHDATE_KEY = "birthdate";
    public static final String GENDER_KEY = "gender";
    public static final String PROFILE_KEY = "profile";

    public static final String PLATE_KEY = "plate";

    /**
     * Fields of the carowner object; WEIGHT_KEY has the same text as WEIGHT_KEY_2, which is used
     * inside the localcity data object.
     */
    public static final String TYPE_KEY = "type";
    public static final String WEIGHT_KEY = "weight";

    public static final String CITY_KEY = "city";

    /**
     * Same string as WEIGHT_KEY; read and written only inside the localcity "data" object.
     */
    public static final String WEIGHT_KEY_2 = "weight";

    /**
     * Field names inside the switch, comaddr_recommend and digaddr objects. SWITCH_KEY_2 has the
     * same text as SWITCH_KEY, but it names the field inside comaddr_recommend, while SWITCH_KEY
     * names the section.
     */
    public static final String PERSONALIZED_KEY = "personalized";
    public static final String SWITCH_KEY_2 = "switch";
    public static final String SHOW_KEY = "show";

    /**
     * home, company, freqaddrs and sug_home are section names, while sync_switch is the field read
     * and written inside the footprint object.
     */
    public static final String HOME_KEY = "home";
    public static final String SYNC_SWITCH_KEY = "sync_switch";
    public static final String COMPANY_KEY = "company";
    public static final String FREQADDRS_KEY = "freqaddrs";
    public static final String SUG_HOME_KEY = "sug_home";

    /**
     * Section models. Each stays null until fromJson accepts a non-empty object for it or a setter
     * assigns it.
     */
    private PoiAddress home;
    private PoiAddress company;
    /**
     * fromJson stores at most one FrequentAddrs here, and getFreqAddrs returns only the first
     * element.
     */
    private ArrayList<FrequentAddrs> freqAddrs;
    private PoiAddress sugHome;
    private PoiAddress sugComp;
    private TravelPref travelPref;
    private BasicProp basicProp;
    private CarInfo carInfo;
    private CarOwner carOwner;
    private XiaoduPref xiaoduPref;
    private LocalCity localCity;
    private AbTest abTest;
    private CommuteTime commuteTime;
    private CommutePref commutePref;
    private CommuteMode commuteMode;
    private Interest interest;
    private PersonalizedSwitch personalizedSwitch;
    private CompAddrRecommend compAddrRecommend;
    private DigAddr digAddr;
    private Footprint footprint;
    private Privacy privacy;

    /**
     * Returns a new profile, never null. Every section is looked up with opt* calls, so a missing
     * section, or one of the wrong JSON type, is skipped rather than failing the parse.
     */
    public static UserProfile fromJson(String jsonString) {
        UserProfile userProfile = new UserProfile();
        try {
            // A string that is not a JSON object throws here, and the catch at the end returns a
            // profile with no marked sections.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject homeObject = jsonObject.optJSONObject(HOME_KEY);
            // The four address sections are marked even when their object is empty, but a
            // PoiAddress is built only from a non-empty one, so {"home":{}} round-trips through
            // toJson as {"home":{}}. Missing fields become 0 through optInt or "" through
            // optString.
            if (homeObject != null) {
                // Marking before the setter means an empty object still records the section; the
                // setter marks the same key again, which the set ignores.
                userProfile.markSection(HOME_KEY);
                if (homeObject.length() > 0) {
                    PoiAddress homeAddress = new PoiAddress(homeObject.optString(NAME_KEY),
                            homeObject.optInt(LOCX_KEY),
                            homeObject.optInt(LOCY_KEY),
                            homeObject.optString(POI_ID_KEY));
                    userProfile.setHome(homeAddress);
                }
            }
            JSONObject comObject = jsonObject.optJSONObject(COMPANY_KEY);
            if (comObject != null) {
                userProfile.markSection(COMPANY_KEY);
                if (comObject.length() > 0) {
                    PoiAddress comAddress = new PoiAddress(comObject.optString(NAME_KEY),
                            comObject.optInt(LOCX_KEY),
                            comObject.optInt(LOCY_KEY),
                            comObject.optString(POI_ID_KEY));
                    userProfile.setCompany(comAddress);
                }
            }

            // freqaddrs must be a JSON array; its elements are parsed by the
            // FrequentAddrs(JSONArray) constructor.
            JSONArray freqArray = jsonObject.optJSONArray(FREQADDRS_KEY);
            if (freqArray != null) {
                userProfile.markSection(FREQADDRS_KEY);
                if (freqArray.length() > 0) {
                    ArrayList<FrequentAddrs> freqAddrs = new ArrayList<>();
                    // The whole array becomes a single FrequentAddrs holding every parsed POI, not
                    // one FrequentAddrs per element.
                    freqAddrs.add(new FrequentAddrs(freqArray));
                    userProfile.setFreqAddrs(freqAddrs);
                }
            }

            JSONObject sugHomeObject = jsonObject.optJSONObject(SUG_HOME_KEY);
            if (sugHomeObject != null) {
                userProfile.markSection(SUG_HOME_KEY);
                if (sugHomeObject.length() > 0) {
                    PoiAddress homeAddress = new PoiAddress(sugHomeObject.optString(NAME_KEY),
                            sugHomeObject.optInt(LOCX_KEY),
                            sugHomeObject.optInt(LOCY_KEY),
                            sugHomeObject.optString(POI_ID_KEY));
                    userProfile.setSugHome(homeAddress);
                }
            }
            JSONObject sugComObject = jsonObject.optJSONObject(SUG_COMP_KEY);
            if (sugComObject != null) {
                userProfile.markSection(SUG_COMP_KEY);
                if (sugComObject.length() > 0) {
                    PoiAddress comAddress = new PoiAddress(sugComObject.optString(NAME_KEY),
                            sugComObject.optInt(LOCX_KEY),
                            sugComObject.optInt(LOCY_KEY),
                            sugComObject.optString(POI_ID_KEY));
                    userProfile.setSugComp(comAddress);
                }
            }


            JSONObject travelPrefObject = jsonObject.optJSONObject(TRAVELPREF_KEY);
            if (travelPrefObject != null) {
                userProfile.markSection(TRAVELPREF_KEY);
                if (travelPrefObject.length() > 0) {
                    TravelPref travelPref = new TravelPref(travelPrefObject.optInt(BUS_KEY),
                            travelPrefObject.optInt(DRIVE_KEY),
                            travelPrefObject.optInt(BIKE_KEY),
                            travelPrefObject.optInt(TAXI_KEY));
                    userProfile.setTravelPref(travelPref);
                }
            }

            JSONObject propObject = jsonObject.optJSONObject(BASICPROP_KEY);
            if (propObject != null) {
                userProfile.markSection(BASICPROP_KEY);
                if (propObject.length() > 0) {
                    BasicProp basicProp = new BasicProp(propObject.optInt(BIRTHYEAR_KEY),
                            propObject.optInt(BIRTHMONTH_KEY),
                            propObject.optInt(BIRTHDATE_KEY),
                            propObject.optInt(GENDER_KEY),
                            propObject.optString(PROFILE_KEY));
                    userProfile.setBasicProp(basicProp);
                }
            }

            // Unlike the address sections, carinfo and carowner are marked only when their object
            // is non-empty, so an empty {} is dropped and is not written back by toJson.
            JSONObject carInfoObject = jsonObject.optJSONObject(CARINFO_KEY);

            if (carInfoObject != null && carInfoObject.length() > 0) {
                userProfile.markSection(CARINFO_KEY);
                if (carInfoObject.length() > 0) {
                    CarInfo carInfo = new CarInfo(carInfoObject.optString(PLATE_KEY));
                    userProfile.setCarInfo(carInfo);
                }
            }

            JSONObject carOwnerObject = jsonObject.optJSONObject(CAROWNER_KEY);

            if (carOwnerObject != null && carOwnerObject.length() > 0) {
                userProfile.markSection(CAROWNER_KEY);
                if (carOwnerObject.length() > 0) {
                    CarOwner carOwner = new CarOwner(carOwnerObject.optInt(TYPE_KEY),
                            carOwnerObject.optInt(WEIGHT_KEY));
                    userProfile.setCarOwner(carOwner);
                }
            }

            JSONObject xiaoduObject = jsonObject.optJSONObject(XIAODUPREF_KEY);

            if (xiaoduObject != null && xiaoduObject.length() > 0) {
                userProfile.markSection(XIAODUPREF_KEY);
                userProfile.setXiaoduPref(new XiaoduPref());
                // Entries are expected to be keyed "1" through n, where n is the number of names;
                // for example {"1":{...},"2":{...}} yields two items in that order. With keys
                // {"1","5"}, n is 2, optJSONObject("2") returns null, and the next line throws a
                // NullPointerException that ends the whole parse here.
                int size = xiaoduObject.names().length();
                for (int i = 1; i <= size; i++) {
                    JSONObject xiaoduJsonObject = xiaoduObject.optJSONObject(Integer.toString(i));
                    XiaoduPref.XiaoduPrefItem item = new XiaoduPref.XiaoduPrefItem(xiaoduJsonObject.optInt("id"),
                            xiaoduJsonObject.optString("name"));
                    // Items are appended to the list created by the XiaoduPref set just above,
                    // reached through the getter.
                    userProfile.getXiaoduPref().items.add(item);
                }
            }
            JSONObject localCityObject = jsonObject.optJSONObject(LOCALCITY_KEY);
            if (localCityObject != null && localCityObject.length() > 0) {
                userProfile.markSection(LOCALCITY_KEY);
                // A LocalCity is stored whenever the object is non-empty. Its data stays null
                // unless a "data" sub-object exists, and in that case toJson writes the section
                // back as {}.
                userProfile.setLocalCity(new LocalCity());
                if (localCityObject.length() > 0) {
                    JSONObject dataJson = localCityObject.optJSONObject("data");
                    if (dataJson != null) {
                        int city = dataJson.optInt(CITY_KEY);
                        int weight = dataJson.optInt(WEIGHT_KEY_2);
                        userProfile.getLocalCity().data = new LocalCity.LocalCityData(city, weight);
                    }

                }

            }
            JSONObject abTestObject = jsonObject.optJSONObject(ABTEST_KEY);
            if (abTestObject != null) {
                userProfile.markSection(ABTEST_KEY);
                if (abTestObject.length() > 0) {
                    // parse returns null if any value cannot be read as a string. The section
                    // stays marked with a null field in that case.
                    AbTest abTest = AbTest.parse(abTestObject);
                    userProfile.setAbTest(abTest);
                }
            }

            JSONObject commuteTimeObject = jsonObject.optJSONObject(COMMUTETIME_KEY);
            // The commute sections hold only strings; a missing field becomes "" through
            // optString.
            if (commuteTimeObject != null && commuteTimeObject.length() > 0) {
                userProfile.markSection(COMMUTETIME_KEY);
                CommuteTime commuteTime = new CommuteTime(commuteTimeObject.optString(DAYS_KEY),
                        commuteTimeObject.optString(ARRIVE_COMPANY_KEY),
                        commuteTimeObject.optString(LEAVE_COMPANY_KEY));
                userProfile.setCommuteTime(commuteTime);
            }

            JSONObject commutePrefObject = jsonObject.optJSONObject(COMMUTEPREF_KEY);
            if (commutePrefObject != null && commutePrefObject.length() > 0) {
                userProfile.markSection(COMMUTEPREF_KEY);
                CommutePref commutePref = new CommutePref(commutePrefObject.optString(TYPE_KEY));
                userProfile.setCommutePref(commutePref);
            }
            JSONObject commuteModeObject = jsonObject.optJSONObject(SUG_COMMUTE_MODE_KEY);
            if (commuteModeObject != null && commuteModeObject.length() > 0) {
                userProfile.markSection(SUG_COMMUTE_MODE_KEY);
                CommuteMode commuteMode = new CommuteMode(commuteModeObject.optString(MAIN_KEY),
                        commuteModeObject.optString(PROB_LIST_KEY));
                userProfile.setCommuteMode(commuteMode);
            }

            JSONObject interestObject = jsonObject.optJSONObject(INTEREST_KEY);
            // Interest is marked and created even for an empty object, giving two empty id lists;
            // toJson then writes {"interest":{}}.
            if (interestObject != null) {
                userProfile.markSection(INTEREST_KEY);
                Interest interest = new Interest(interestObject.optString("like"), interestObject.optString("dislike"));
                userProfile.setInterest(interest);
            }

            JSONObject switchObject = jsonObject.optJSONObject(SWITCH_KEY);
            if (switchObject != null && switchObject.length() > 0) {
                userProfile.markSection(SWITCH_KEY);
                PersonalizedSwitch personalizedSwitch = new PersonalizedSwitch();
                // optString yields "" for an absent key, so a switch object without "personalized"
                // still stores "" here.
                String oriValue = switchObject.optString(PERSONALIZED_KEY);
                if (oriValue != null) {
                    personalizedSwitch.setPersonalized(oriValue);
                }
                userProfile.setPersonalizedSwitch(personalizedSwitch);
            }

            JSONObject compAddrRecommendObject = jsonObject.optJSONObject(COMADDR_RECOMMEND_KEY);
            if (compAddrRecommendObject != null && compAddrRecommendObject.length() > 0) {
                userProfile.markSection(COMADDR_RECOMMEND_KEY);
                CompAddrRecommend compAddrRecommend = new CompAddrRecommend();
                String value = compAddrRecommendObject.optString(SWITCH_KEY_2);
                if (value != null) {
                    compAddrRecommend.setSwitchValue(value);
                }
                userProfile.setCompAddrRecommend(compAddrRecommend);
            }
            JSONObject digAddrObject = jsonObject.optJSONObject(DIGADDR_KEY);
            if (digAddrObject != null && digAddrObject.length() > 0) {
                userProfile.markSection(DIGADDR_KEY);
                DigAddr digAddr = new DigAddr();
                String value = digAddrObject.optString(SHOW_KEY);
                if (value != null) {
                    digAddr.setShow(value);
                }
                userProfile.setDigAddr(digAddr);
            }

            JSONObject footPrintObject = jsonObject.optJSONObject(FOOTPRINT_KEY);
            if (footPrintObject != null && footPrintObject.length() > 0) {
                userProfile.markSection(FOOTPRINT_KEY);
                Footprint footprint = new Footprint();
                // A missing sync_switch defaults to "-1". isEnabled rejects that value, so toJson
                // writes such a footprint as an empty object.
                footprint.setSyncSwitch(footPrintObject.optString(SYNC_SWITCH_KEY, "-1"));
                userProfile.setFootprint(footprint);
            }

            JSONObject privacyObject = jsonObject.optJSONObject(PRIVACY_KEY);
            if (privacyObject != null && privacyObject.length() > 0) {
                userProfile.markSection(PRIVACY_KEY);
                Privacy privacy = new Privacy();
                // An absent address becomes "", and setAddress turns null into "" as well.
                privacy.setAddress(privacyObject.optString(ADDRESS_KEY, ""));
                userProfile.setPrivacy(privacy);
            }

        } catch (Exception e) {
            // ignore
        }
        // Any exception above ends parsing at that point. Sections parsed before it stay in the
        // result, later ones stay unset, and hasSection is the only way a caller can tell which
        // were read.
        return userProfile;
    }

    /**
     * Only records the key; it never assigns a field, so a section can be marked while its field
     * is still null.
     */
    private void markSection(String key) {
        sectionKeys.add(key);
    }

    /**
     * Every setter stores the given reference, null included, and marks its section. Setting null
     * therefore still makes toJson emit an empty object for that section.
     */
    public void setAbTest(AbTest abTest) {
        this.abTest = abTest;
        markSection(ABTEST_KEY);
    }

    public void setBasicProp(BasicProp basicProp) {
        this.basicProp = basicProp;
        markSection(BASICPROP_KEY);
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        markSection(CARINFO_KEY);
    }

    public void setCarOwner(CarOwner carOwner) {
        this.carOwner = carOwner;
        markSection(CAROWNER_KEY);
    }

    public void setCompAddrRecommend(CompAddrRecommend compAddrRecommend) {
        this.compAddrRecommend = compAddrRecommend;
        markSection(COMADDR_RECOMMEND_KEY);
    }

    public void setCommutePref(CommutePref commutePref) {
        this.commutePref = commutePref;
        markSection(COMMUTEPREF_KEY);
    }

    public void setPersonalizedSwitch(PersonalizedSwitch personalizedSwitch) {
        this.personalizedSwitch = personalizedSwitch;
        markSection(SWITCH_KEY);
    }

    public void setCommuteTime(CommuteTime commuteTime) {
        this.commuteTime = commuteTime;
        markSection(COMMUTETIME_KEY);
    }

    public void setCompany(PoiAddress company) {
        this.company = company;
        markSection(COMPANY_KEY);
    }

    public void setDigAddr(DigAddr digAddr) {
        this.digAddr = digAddr;
        markSection(DIGADDR_KEY);
    }

    public void setHome(PoiAddress home) {
        this.home = home;
        markSection(HOME_KEY);
    }

    public void setInterest(Interest interest) {
        this.interest = interest;
        markSection(INTEREST_KEY);
    }

    public void setLocalCity(LocalCity localCity) {
        this.localCity = localCity;
        markSection(LOCALCITY_KEY);
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
        markSection(PRIVACY_KEY);
    }

    public void setCommuteMode(CommuteMode commuteMode) {
        this.commuteMode = commuteMode;
        markSection(SUG_COMMUTE_MODE_KEY);
    }

    public void setSugComp(PoiAddress sugComp) {
        this.sugComp = sugComp;
        markSection(SUG_COMP_KEY);
    }

    public void setSugHome(PoiAddress sugHome) {
        this.sugHome = sugHome;
        markSection(SUG_HOME_KEY);
    }

    public void setFootprint(Footprint footprint) {
        this.footprint = footprint;
        markSection(FOOTPRINT_KEY);
    }

    public void setTravelPref(TravelPref travelPref) {
        this.travelPref = travelPref;
        markSection(TRAVELPREF_KEY);
    }

    public void setFreqAddrs(ArrayList<FrequentAddrs> freqAddrs) {
        this.freqAddrs = freqAddrs;
        markSection(FREQADDRS_KEY);
    }

    public void setXiaoduPref(XiaoduPref xiaoduPref) {
        this.xiaoduPref = xiaoduPref;
        markSection(XIAODUPREF_KEY);
    }

    /**
     * Serializes every marked section into a JSON string.
     */
    public String toJson() {
        // Keys are written in HashSet iteration order, not in the order sections were marked.
        JSONObject jsonObject = new JSONObject();
        try {
            // The output contains one entry for each marked key that has a branch below, and a
            // marked section whose field is null is written as {}. abtest and sug_commute_mode
            // have no branch, so they never appear in the output even when marked.
            for (String key : sectionKeys) {
                if (HOME_KEY.equals(key)) {
                    JSONObject homeObj = new JSONObject();
                    if (home != null) {
                        homeObj.put(NAME_KEY, home.name);
                        homeObj.put(LOCX_KEY, home.locX);
                        homeObj.put(LOCY_KEY, home.locY);
                        homeObj.put(POI_ID_KEY, home.poiId);
                    }

                    jsonObject.put(HOME_KEY, homeObj);
                } else if (COMPANY_KEY.equals(key)) {
                    JSONObject companyObj = new JSONObject();
                    if (company != null) {
                        companyObj.put(NAME_KEY, company.name);
                        companyObj.put(LOCX_KEY, company.locX);
                        companyObj.put(LOCY_KEY, company.locY);
                        companyObj.put(POI_ID_KEY, company.poiId);
                    }

                    jsonObject.put(COMPANY_KEY, companyObj);
                } else if (SUG_HOME_KEY.equals(key)) {
                    JSONObject homeObj = new JSONObject();
                    if (sugHome != null) {
                        homeObj.put(NAME_KEY, sugHome.name);
                        homeObj.put(LOCX_KEY, sugHome.locX);
                        homeObj.put(LOCY_KEY, sugHome.locY);
                        homeObj.put(POI_ID_KEY, sugHome.poiId);
                    }

                    jsonObject.put(SUG_HOME_KEY, homeObj);
                } else if (SUG_COMP_KEY.equals(key)) {
                    JSONObject companyObj = new JSONObject();
                    if (sugComp != null) {
                        companyObj.put(NAME_KEY, sugComp.name);
                        companyObj.put(LOCX_KEY, sugComp.locX);
                        companyObj.put(LOCY_KEY, sugComp.locY);
                        companyObj.put(POI_ID_KEY, sugComp.poiId);
                    }

                    jsonObject.put(SUG_COMP_KEY, companyObj);
                } else if (TRAVELPREF_KEY.equals(key)) {
                    JSONObject travelPrefObj = new JSONObject();
                    if (travelPref != null) {
                        travelPrefObj.put(BUS_KEY, travelPref.bus);
                        travelPrefObj.put(DRIVE_KEY, travelPref.drive);
                        travelPrefObj.put(BIKE_KEY, travelPref.bike);
                        travelPrefObj.put(TAXI_KEY, travelPref.taxi);
                    }
                    jsonObject.put(TRAVELPREF_KEY, travelPrefObj);
                } else if (BASICPROP_KEY.equals(key)) {
                    JSONObject basicPropObj = new JSONObject();
                    if (basicProp != null) {
                        basicPropObj.put(BIRTHYEAR_KEY, basicProp.birthYear);
                        basicPropObj.put(BIRTHMONTH_KEY, basicProp.birthMonth);
                        basicPropObj.put(BIRTHDATE_KEY, basicProp.birthDate);
                        basicPropObj.put(GENDER_KEY, basicProp.gender);
                        basicPropObj.put(PROFILE_KEY, basicProp.profile);
                    }
                    jsonObject.put(BASICPROP_KEY, basicPropObj);
                } else if (CARINFO_KEY.equals(key)) {
                    JSONObject carInfoObj = new JSONObject();
                    if (carInfo != null) {
                        carInfoObj.put(PLATE_KEY, carInfo.plate);
                    }
                    jsonObject.put(CARINFO_KEY, carInfoObj);
                } else if (CAROWNER_KEY.equals(key)) {
                    JSONObject carOwnerObj = new JSONObject();
                    if (carOwner != null) {
                        carOwnerObj.put(TYPE_KEY, carOwner.type);
                        carOwnerObj.put(WEIGHT_KEY, carOwner.weight);
                    }
                    jsonObject.put(CAROWNER_KEY, carOwnerObj);
                } else if (XIAODUPREF_KEY.equals(key)) {
                    JSONObject xiaoduObj = new JSONObject();
                    if (xiaoduPref != null) {
                        for (int i = 0; i < xiaoduPref.items.size(); i++) {
                            JSONObject xiaoduItem = new JSONObject();
                            xiaoduItem.put("id", xiaoduPref.items.get(i).id);
                            xiaoduItem.put("name", xiaoduPref.items.get(i).name);
                            // Items are keyed "1" through n by list position, the shape that
                            // fromJson's loop reads; two items give {"1":{...},"2":{...}}.
                            xiaoduObj.put(String.valueOf(i + 1), xiaoduItem);
                        }
                    }

                    jsonObject.put(XIAODUPREF_KEY, xiaoduObj);
                } else if (LOCALCITY_KEY.equals(key)) {
                    JSONObject localCityObj = new JSONObject();
                    if (localCity != null && localCity.data != null) {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put(CITY_KEY, localCity.data.city);
                        dataObj.put(WEIGHT_KEY_2, localCity.data.weight);
                        localCityObj.put("data", dataObj);
                    }

                    jsonObject.put(LOCALCITY_KEY, localCityObj);
                } else if (FREQADDRS_KEY.equals(key)) {
                    JSONObject freqAddressObj = new JSONObject();
                    if (freqAddrs != null && freqAddrs.size() > 0) {
                        for (FrequentAddrs addrs : freqAddrs) {
                            // SIZE is written once per FrequentAddrs, so with several entries the
                            // last one's size is the one that remains.
                            freqAddressObj.put(SIZE_KEY, addrs.size);
                            JSONArray arrays = new JSONArray();
                            for (PoiAddress poiAddress : addrs.pois) {
                                JSONObject poiObject = new JSONObject();
                                JSONObject poiFields = new JSONObject();
                                poiFields.put(NAME_KEY, poiAddress.name);
                                poiFields.put(LOCX_KEY, poiAddress.locX);
                                poiFields.put(LOCY_KEY, poiAddress.locY);
                                poiFields.put(POI_ID_KEY, poiAddress.poiId);
                                // Each POI is wrapped in a one-key object named by the POI's name,
                                // the shape that FrequentAddrs(JSONArray) reads by taking the
                                // first key's value.
                                poiObject.put(poiAddress.name, poiFields);
                                arrays.put(poiObject);
                            }
                            // The array is stored only under a non-null key. The JSONArray
                            // constructor of FrequentAddrs never sets key, so it stays null for
                            // profiles built by fromJson.
                            if (addrs.key != null) {
                                freqAddressObj.put(addrs.key, arrays);
                            }
                        }
                    }

                    jsonObject.put(FREQADDRS_KEY, freqAddressObj);
                } else if (COMMUTETIME_KEY.equals(key)) {
                    JSONObject commuteTimeObject = new JSONObject();
                    if (commuteTime != null) {
                        commuteTimeObject.put(ARRIVE_COMPANY_KEY, commuteTime.arriveCompany);
                        commuteTimeObject.put(LEAVE_COMPANY_KEY, commuteTime.leaveCompany);
                        commuteTimeObject.put(DAYS_KEY, commuteTime.days);
                    }
                    jsonObject.put(COMMUTETIME_KEY, commuteTimeObject);
                } else if (COMMUTEPREF_KEY.equals(key)) {
                    JSONObject commutePrefObj = new JSONObject();
                    if (commutePref != null) {
                        commutePrefObj.put(TYPE_KEY, commutePref.type);
                    }
                    jsonObject.put(COMMUTEPREF_KEY, commutePrefObj);
                } else if (INTEREST_KEY.equals(key)) {
                    JSONObject interestObj = new JSONObject();
                    if (interest != null) {
                        // idsAsString returns null for an empty list, which leaves that field out.
                        // For example, likes [3,5] and no dislikes give {"like":"3,5"}.
                        String likeString = interest.idsAsString(1);
                        if (likeString != null) {
                            interestObj.put("like", likeString);
                        }
                        String dislike = interest.idsAsString(2);
                        if (dislike != null) {
                            interestObj.put("dislike", dislike);
                        }
                    }
                    jsonObject.put(INTEREST_KEY, interestObj);
                } else if (SWITCH_KEY.equals(key)) {
                    JSONObject personalizedSwitchObj = new JSONObject();
                    if (personalizedSwitch != null) {
                        // In org.json, putting a null value removes the mapping, so a switch whose
                        // personalized is null is written as {}.
                        personalizedSwitchObj.put(PERSONALIZED_KEY, personalizedSwitch.personalized);
                    }
                    jsonObject.put(SWITCH_KEY, personalizedSwitchObj);
                } else if (COMADDR_RECOMMEND_KEY.equals(key)) {
                    JSONObject compAddrRecommendObj = new JSONObject();
                    if (compAddrRecommend != null) {
                        compAddrRecommendObj.put(SWITCH_KEY_2, compAddrRecommend.switchValue);
                    }
                    jsonObject.put(COMADDR_RECOMMEND_KEY, compAddrRecommendObj);
                } else if (DIGADDR_KEY.equals(key)) {
                    JSONObject digAddrObj = new JSONObject();
                    if (digAddr != null) {
                        digAddrObj.put(SHOW_KEY, digAddr.getShow());
                    }
                    jsonObject.put(DIGADDR_KEY, digAddrObj);
                } else if (FOOTPRINT_KEY.equals(key)) {
                    JSONObject footPrintObj = new JSONObject();
                    // Only "0" or "1" is written; the default "-1", an empty string or any other
                    // value leaves the footprint object empty.
                    if (footprint != null && footprint.isEnabled()) {
                        footPrintObj.put(SYNC_SWITCH_KEY, footprint.syncSwitch);
                    }
                    jsonObject.put(FOOTPRINT_KEY, footPrintObj);
                } else if (PRIVACY_KEY.equals(key)) {
                    JSONObject privacyObj = new JSONObject();
                    if (this.privacy != null) {
                        privacyObj.put(ADDRESS_KEY, privacy.address);
                    }
                    jsonObject.put(PRIVACY_KEY, privacyObj);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // An exception during serialization stops the loop, and the string still holds the
        // sections written before it.
        return jsonObject.toString();
    }

    /**
     * Walks the source's marked keys and, for ten section kinds, replaces this profile's section
     * with the source's object by reference, so both profiles then share it. Other marked kinds,
     * such as interest, footprint or privacy, are skipped. Sections the source has not marked are
     * left as they are, and a null source does nothing.
     */
    public void mergeFrom(UserProfile newUserProfile) {
        if (newUserProfile == null) {
            return;
        }
        for (String key : newUserProfile.getSectionKeys()) {
            if (key.equals(HOME_KEY)) {
                // The setter marks the key here too, so after the merge this profile's key set
                // includes every handled key from the source, even when the copied value is null.
                this.setHome(newUserProfile.getHome());
            } else if (key.equals(COMPANY_KEY)) {
                this.setCompany(newUserProfile.getCompany());
            } else if (key.equals(SUG_HOME_KEY)) {
                this.setSugHome(newUserProfile.getSugHome());
            } else if (key.equals(SUG_COMP_KEY)) {
                this.setSugComp(newUserProfile.getSugComp());
            } else if (key.equals(TRAVELPREF_KEY)) {
                // getTravelPref never returns null, so a source that has marked travelpref without
                // a value gives this profile a zero-filled TravelPref rather than null.
                this.setTravelPref(newUserProfile.getTravelPref());
            } else if (key.equals(BASICPROP_KEY)) {
                // Same as travelpref: a marked but empty basicprop in the source arrives here as a
                // zero-filled BasicProp with an empty profile string.
                this.setBasicProp(newUserProfile.getBasicProp());
            } else if (key.equals(CARINFO_KEY)) {
                this.setCarInfo(newUserProfile.getCarInfo());
            } else if (key.equals(CAROWNER_KEY)) {
                this.setCarOwner(newUserProfile.getCarOwner());
            } else if (key.equals(XIAODUPREF_KEY)) {
                this.setXiaoduPref(newUserProfile.getXiaoduPref());
            } else if (key.equals(LOCALCITY_KEY)) {
                this.setLocalCity(newUserProfile.getLocalCity());
            }
        }
    }

    public AbTest getAbTest() {
        return abTest;
    }

    /**
     * Falls back to a new BasicProp with zeros and an empty profile. That object is not stored, so
     * changes made to it reach neither the profile nor toJson.
     */
    public BasicProp getBasicProp() {
        if (this.basicProp != null) {
            return basicProp;
        } else {
            return new BasicProp(0, 0, 0, 0, "");
        }
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public CarOwner getCarOwner() {
        return carOwner;
    }

    public CompAddrRecommend getCompAddrRecommend() {
        return compAddrRecommend;
    }

    public CommutePref getCommutePref() {
        return commutePref;
    }

    public PersonalizedSwitch getPersonalizedSwitch() {
        return personalizedSwitch;
    }

    public CommuteTime getCommuteTime() {
        return commuteTime;
    }

    public PoiAddress getCompany() {
        return company;
    }

    public DigAddr getDigAddr() {
        return digAddr;
    }

    public PoiAddress getHome() {
        return home;
    }

    public Interest getInterest() {
        return interest;
    }

    public LocalCity getLocalCity() {
        return localCity;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public CommuteMode getCommuteMode() {
        return commuteMode;
    }

    public PoiAddress getSugComp() {
        return sugComp;
    }

    public PoiAddress getSugHome() {
        return sugHome;
    }

    public Footprint getFootprint() {
        return footprint;
    }

    /**
     * Falls back to a new TravelPref with all four counts at 0. Like getBasicProp, it is not
     * stored and is rebuilt on each call.
     */
    public TravelPref getTravelPref() {
        if (this.travelPref != null) {
            return travelPref;
        } else {
            return new TravelPref(0, 0, 0, 0);
        }
    }

    /**
     * Returns only the first FrequentAddrs, or null when the list is unset or empty.
     */
    public FrequentAddrs getFreqAddrs() {
        if (freqAddrs != null && freqAddrs.size() > 0) {
            return this.freqAddrs.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns null, not an empty array, when no section is marked. Otherwise it copies the keys in
     * HashSet iteration order, which can differ from the order they were marked.
     */
    public String[] getSectionKeyArray() {
        if (sectionKeys != null && sectionKeys.size() == 0) {
            return null;
        }
        String[] keyArray = new String[sectionKeys.size()];
        int index = 0;
        for (String key : sectionKeys) {
            keyArray[index] = key;
            index++;
        }
        return keyArray;
    }

    /**
     * Returns the live set, not a copy. Adding or removing keys through it changes what toJson
     * writes and what mergeFrom copies from this profile.
     */
    public HashSet<String> getSectionKeys() {
        return sectionKeys;
    }

    public XiaoduPref getXiaoduPref() {
        return xiaoduPref;
    }

    public boolean hasSection(String sectionKey) {
        return sectionKeys.contains(sectionKey);
    }

    /**
     * {@link #BASICPROP_KEY}
     */
    public static class BasicProp {
        public int birthYear;
        public int birthMonth;
        public int birthDate;
        public int gender;
        public String profile;

        public BasicProp(int birthYear, int birthMonth, int birthDate,
                         int gender, String profile) {
            this.birthYear = birthYear;
            this.birthMonth = birthMonth;
            this.birthDate = birthDate;
            this.gender = gender;
            this.profile = profile;
        }
    }

    /**
     * {@link #CARINFO_KEY}
     */
    public static class CarInfo {
        public String plate;

        public CarInfo(String plate) {
            this.plate = plate;
        }
    }

    /**
     * {@link #CAROWNER_KEY}
     */
    public static class CarOwner {
        public int type;
        public int weight;

        public CarOwner(int type, int weight) {
            this.type = type;
            this.weight = weight;
        }
    }

    /**
     * Holds the raw "personalized" string from the switch section; its value is not interpreted
     * here.
     */
    public static class PersonalizedSwitch {
        private String personalized;

        public String getPersonalized() {
            return personalized;
        }

        public void setPersonalized(String personalized) {
            this.personalized = personalized;
        }

    }

    public static class CompAddrRecommend {
        private String switchValue;

        public String getSwitchValue() {
            return switchValue;
        }

        public void setSwitchValue(String switchValue) {
            this.switchValue = switchValue;
        }
    }

    public static class DigAddr {
        private String show;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    public static class CommutePref {

        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        /**
         * Kept as the string read from the commutepref object.
         */
        public String type;

        public CommutePref() {
        }

        public CommutePref(String type) {
            this.type = type;
        }
    }

    public static class CommuteMode {
        /**
         * Both values are kept as the raw strings read from sug_commute_mode; toJson does not
         * write this section back.
         */
        public String main;
        public String probList;

        public CommuteMode() {
        }

        public CommuteMode(String main, String probList) {
            this.main = main;
            this.probList = probList;
        }
    }

    public static class CommuteTime {
        public String days;
        public String arriveCompany;
        public String leaveCompany;

        public CommuteTime() {

        }

        public CommuteTime(String days, String arriveCompany, String leaveCompany) {
            this.days = days;
            this.arriveCompany = arriveCompany;
            this.leaveCompany = leaveCompany;
        }
    }

    /**
     * {@link #FREQADDRS_KEY}
     */
    public static class FrequentAddrs {
        /**
         * size and key are set only by the three-argument constructor. The JSONArray constructor
         * leaves size at 0 and key at null.
         */
        public int size;
        public String key;
        public ArrayList<PoiAddress> pois;

        public FrequentAddrs(String key, int size, ArrayList<PoiAddress> pois) {
            this.size = size;
            this.key = key;
            this.pois = pois;
        }

        /**
         * Each array element must be an object whose first key maps to an address object. For
         * example, [{"A":{"name":"A","locx":1,"locy":2,"poi_id":"p"}}] yields one PoiAddress named
         * "A" at (1, 2).
         */
        public FrequentAddrs(JSONArray jsonArray) {
            int size = jsonArray.length();
            pois = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                try {
                    // getJSONObject throws for an element that is not an object, or for a value
                    // that is not an object. The catch below skips that element and continues with
                    // the next index.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject obj = jsonObject.getJSONObject(key);
                        pois.add(new PoiAddress(obj.optString(NAME_KEY), obj.optInt(LOCX_KEY), obj.optInt(LOCY_KEY),
                                obj.optString(POI_ID_KEY)));
                        // Only the first key of each element, in the object's iteration order, is
                        // used; any other keys in that element are ignored.
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    public static class PoiAddress {
        /**
         * alias starts equal to name and changes only through setAlias. toJson never writes it, so
         * it does not survive a JSON round trip.
         */
        public String alias;
        public String name;
        /**
         * Coordinates are read with optInt, so missing values become 0.
         */
        public int locX;
        public int locY;
        public String poiId;

        public PoiAddress(String name, int locX, int locY, String poiId) {
            this.name = name;
            this.locX = locX;
            this.locY = locY;
            this.poiId = poiId;
            this.alias = name;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

    /**
     * {@link #TRAVELPREF_KEY}
     */
    public static class TravelPref {
        public int bus;
        public int drive;
        public int bike;
        public int taxi;

        public TravelPref(int bus, int drive, int bike, int taxi) {
            this.bus = bus;
            this.drive = drive;
            this.bike = bike;
            this.taxi = taxi;
        }

    }

    /**
     * {@link #XIAODUPREF_KEY}
     */
    public static class XiaoduPref {
        /**
         * Created empty by the constructor, so the list is never null for a constructed
         * XiaoduPref; fromJson appends to it in key order.
         */
        public ArrayList<XiaoduPrefItem> items;

        public XiaoduPref() {
            items = new ArrayList<>();
        }

        public static class XiaoduPrefItem {
            public int id;
            public String name;

            public XiaoduPrefItem(int id, String name) {
                this.id = id;
                this.name = name;
            }
        }
    }

    /**
     * {@link #LOCALCITY_KEY}
     */
    public static class LocalCity {
        /**
         * Stays null when the localcity object has no "data" sub-object; toJson checks for that
         * before writing.
         */
        public LocalCityData data;

        public static class LocalCityData {
            public int city;
            public int weight;

            public LocalCityData(int city, int weight) {
                this.city = city;
                this.weight = weight;
            }
        }
    }

    /**
     * {@link #ABTEST_KEY}
     */
    public static class AbTest {
        public String walkNavigationTest;

        /**
         * Scans every key's value as "&"-separated parts and keeps the text after "=" from a part
         * that contains the marker. For example, "a=1&MAP_SE_AR_WALK_NAVIGATION_TWO=on" sets
         * walkNavigationTest to "on". When several parts or keys match, the last one seen wins.
         */
        public static AbTest parse(JSONObject jsonObject) {
            Iterator<String> keys = jsonObject.keys();
            AbTest result = new AbTest();
            while (keys.hasNext()) {
                String key = keys.next();
                String value;
                try {
                    value = jsonObject
                            .getString(key);
                    String[] elems = value.split("&");
                    for (String elem : elems) {
                        // A substring match, so any part that contains the marker anywhere in it
                        // is accepted as well.
                        if (elem.contains("MAP_SE_AR_WALK_NAVIGATION_TWO")) {
                            // The limit -1 keeps trailing empty strings, so
                            // "MAP_SE_AR_WALK_NAVIGATION_TWO=" yields "". A part with no "="
                            // splits into one element and is skipped, and for "k=b=c" the value
                            // taken is "b".
                            String[] subElems = elem.split("=", -1);
                            if (subElems.length > 1) {
                                result.walkNavigationTest = subElems[1];
                            }
                        }
                    }
                } catch (JSONException e) {
                    // One unreadable value discards the whole result, including matches already
                    // found under other keys.
                    return null;
                }
            }
            // walkNavigationTest stays null when no part matches.
            return result;
        }
    }

    /**
     * {@link #INTEREST_KEY}
     */

    public static class Interest {
        public List<InterestId> dislikeIds;
        public List<InterestId> likeIds = new ArrayList<>();

        /**
         * Splits each argument on commas and keeps the entries that parse as ints; "3,x,5" gives
         * [3,5]. A null or empty argument leaves its list empty, and both lists are non-null after
         * construction.
         */
        public Interest(String like, String dislike) {
            if (!TextUtils.isEmpty(like)) {
                String[] likeStr = like.split(",");
                for (String str : likeStr
                        ) {
                    try {
                        // parseInt does not trim whitespace, so an entry such as " 5" is skipped
                        // along with any non-numeric one.
                        int id = Integer.parseInt(str);
                        likeIds.add(new InterestId(id));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            dislikeIds = new ArrayList<>();
            if (!TextUtils.isEmpty(dislike)) {
                String[] dislikeStr = dislike.split(",");
                for (String str : dislikeStr
                        ) {
                    try {
                        int id = Integer.parseInt(str);
                        dislikeIds.add(new InterestId(id));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                    }
                }
            }

        }

        /**
         * type 1 selects the likes, type 2 the dislikes, and any other value falls through to an
         * empty list. Returns null when the selected list is null or empty.
         */
        public String idsAsString(int type) {
            List<InterestId> ids = new ArrayList<>();
            if (type == 1) {
                ids = likeIds;
            } else if (type == 2) {
                ids = dislikeIds;
            }
            if (ids == null || ids.isEmpty()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                builder.append(ids.get(i).id);
                // The comma goes only between entries: [3,5] gives "3,5", and [7] gives "7".
                if (i < ids.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }


    }

    public static class InterestId {
        public int id;

        public InterestId(int id) {
            this.id = id;
        }
    }

    public static class Footprint {

        /**
         * "-1" is also the value fromJson supplies when sync_switch is absent, and isEnabled
         * treats it as not enabled.
         */
        public String syncSwitch = "-1";

        public String getSyncSwitch() {
            return syncSwitch;
        }

        /**
         * Whether the sync switch is set to "0" or "1".
         */
        public boolean isEnabled() {
            // TextUtils.isEmpty covers both null and "", so neither reaches the equals checks.
            if (TextUtils.isEmpty(this.syncSwitch)) {
                return false;
            }
            return this.syncSwitch.equals("0") || this.syncSwitch.equals("1");
        }

        public void setSyncSwitch(String syncSwitch) {
            this.syncSwitch = syncSwitch;
        }

    }


    public static class Privacy {
        private String address = "";

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            // Null is stored as "", so getAddress never returns null.
            this.address = address == null ? "" : address;
        }
    }
}
