/*
 * Defines compile-time constants for statistics reporting: int EVENT_ ids, String CODE_ ids, and
 * String keys with the String or int values that go with them, laid out in blocks after the event
 * id they follow. Nothing in the class links a key to an event; the grouping is by position only,
 * and several keys in different blocks hold the same text. Every field is a static final primitive
 * or String set from a literal, so the Java compiler copies its value into each class that uses
 * it, and a changed value reaches those classes only after they are recompiled. Two empty
 * annotation types close the class.
 */
package com.baidu.navisdk.module.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NaviStatConstants {

    /**
     * ACT and BU hold their own names in lower case, as most keys here do, so a key's text can
     * usually be read from its name; the keys that break this pattern are noted where they occur.
     */
    public static final String ACT = "act";
    public static final String BU = "bu";

    /**
     * CODE_ values are Strings while EVENT_ ids are ints, so a CODE_ is compared with equals
     * rather than ==, because a string built at run time is a different object, and an EVENT_ must
     * be turned into text before it can meet a CODE_, as String.valueOf(EVENT_50001) giving
     * "50001".
     */
    public static final String CODE_20182 = "20182";
    public static final String CODE_30003 = "30003";
    public static final String CODE_30004 = "30004";
    public static final String CODE_20183 = "20183";

    public static final String CODE_410132 = "410132";
    public static final String CODE_410133 = "410133";
    public static final String CODE_410134 = "410134";
    public static final String CODE_410135 = "410135";
    public static final String CODE_410136 = "410136";
    public static final String CODE_410137 = "410137";

    /**
     * The SEA_ keys and their values follow this id; the value constants are text such as "1", not
     * ints.
     */
    public static final int EVENT_50001 = 50001;
    public static final String SEA_TYPE = "sea_type";
    public static final String SEA_RESULT = "sea_result";
    /**
     * SEA_RE_TIME holds "re_time", the same text as RE_TIME in the next block, so the two are
     * interchangeable as keys and, if both are put into one map, the later put replaces the
     * earlier.
     */
    public static final String SEA_RE_TIME = "re_time";
    public static final String SEA_RET = "sea_ret";
    /**
     * SEA_TYPE_1, SEA_RESULT_1 and SEA_RET_1 all hold "1", so a value alone does not show which
     * key it belongs to, and any two of them used as case labels in one String switch fail to
     * compile as duplicates.
     */
    public static final String SEA_TYPE_1 = "1";
    public static final String SEA_TYPE_2 = "2";
    public static final String SEA_TYPE_3 = "3";
    public static final String SEA_TYPE_4 = "4";
    public static final String SEA_RESULT_1 = "1";
    public static final String SEA_RESULT_2 = "2";
    /**
     * SEA_RET_0 and SEA_RET_1 are the text "0" and "1", whereas STATE_OFF and STATE_ON near the
     * end are the ints 0 and 1; the int pair cannot be used as labels in a String switch.
     */
    public static final String SEA_RET_0 = "0";
    public static final String SEA_RET_1 = "1";

    /**
     * In this block the CAL_TYPE_ values are text but the ROU_ENTRY_ values are ints, so where a
     * String is expected an entry value needs converting first, for example
     * String.valueOf(ROU_ENTRY_3) giving "3".
     */
    public static final int EVENT_50002 = 50002;
    public static final String CAL_TYPE = "cal_type";
    public static final String CAL_TYPE_1 = "1";
    public static final String CAL_TYPE_2 = "2";
    public static final String CAL_TYPE_3 = "3";
    public static final String CAL_TYPE_4 = "4";
    public static final String ROU_TAG = "rou_tag";
    public static final String ROU_DIS = "rou_dis";
    public static final String RE_TIME = "re_time";
    public static final String SEL_TIMES = "sel_times";
    public static final String SEL_POS = "sel_pos";
    public static final String SWITCH_TIME = "switch_time";
    public static final String RECOMM_POS = "recomm_pos";
    public static final String ROU_WAY = "rou_way";
    public static final String ROU_RET = "rou_ret";
    public static final String LOC_TYPE = "loc_type";
    public static final String HAS_S = "has_s";
    public static final String EN_TIME = "en_time";
    public static final String OS_SRC = "os_src";
    public static final String START_FROM = "start_from";
    public static final String ENNT_TIME = "ennt_time";
    public static final String ROU_DEFSORT = "rou_defsort";
    public static final String ROU_ENTRY = "rou_entry";
    public static final String NT = "nt";
    public static final String CARNO_TYPE = "carno_type";
    public static final String SER_TIME = "ser_time";
    public static final String ENTOTAL_TIME = "entotal_time";
    public static final String SUB_PREFER = "sub_prefer";
    public static final String CAR_NUMBER = "car_number";
    public static final String SET_DEST = "set_dest";
    /**
     * ROU_ENTRY_1 to ROU_ENTRY_8 run from 1 to 8 with no gaps, so a range test from ROU_ENTRY_1 to
     * ROU_ENTRY_8 admits exactly these eight constants.
     */
    public static final int ROU_ENTRY_1 = 1;
    public static final int ROU_ENTRY_2 = 2;
    public static final int ROU_ENTRY_3 = 3;
    public static final int ROU_ENTRY_4 = 4;
    public static final int ROU_ENTRY_5 = 5;
    public static final int ROU_ENTRY_6 = 6;
    public static final int ROU_ENTRY_7 = 7;
    public static final int ROU_ENTRY_8 = 8;

    /**
     * The block after this id is the largest in the class and reuses several key texts from the
     * previous block, noted below.
     */
    public static final int EVENT_50003 = 50003;
    public static final String SCENE = "scene";
    public static final String START_ROUTE = "start_route";
    /**
     * The SCENE_ values are 1, 2, 8 and 9, not a run, so a range test from SCENE_1 to SCENE_9
     * would also admit 3 to 7, which no constant here names.
     */
    public static final int SCENE_1 = 1;
    public static final int SCENE_2 = 2;
    public static final int SCENE_8 = 8;
    public static final int SCENE_9 = 9;
    /**
     * NAVI_ROU_DIS holds "rou_dis", the same text as ROU_DIS above, so a receiver cannot tell
     * which constant the sender used.
     */
    public static final String NAVI_ROU_DIS = "rou_dis";
    public static final String REAL_DIS = "real_dis";
    public static final String ROU_TIME = "rou_time";
    public static final String REAL_TIME = "real_time";
    public static final String LOC_TIME = "loc_time";
    public static final String LOST_TIMES = "lost_times";
    public static final String OUT_TIMES = "out_times";
    public static final String PSS = "pss";
    public static final String DF = "df";
    public static final String JPH = "jph";
    /**
     * HAS_DATA is one of only two values in the class with an upper-case letter; String comparison
     * is case-sensitive, so "hasdata" would not match it.
     */
    public static final String HAS_DATA = "hasData";
    public static final String DEST_DIS = "dest_dis";
    public static final String NAVI_COSTTIME = "navi_costtime";
    public static final String NAVI_COSTTIME2 = "navi_costtime2";
    public static final String NAVI_CT = "navi_ct";
    public static final String NAVI_UI_STACK = "navi_ui_stack";
    /**
     * NAVI_DF holds "df", the same text as DF a few lines up.
     */
    public static final String NAVI_DF = "df";
    public static final String PS0 = "ps0";
    public static final String BPH = "bph";
    public static final String BBN = "bbn";
    public static final String BAN = "ban";
    public static final String LEVEL = "level";
    public static final String CLD = "cld";
    public static final String PN = "pn";
    public static final String VID = "vid";
    public static final String BT = "bt";
    public static final String PT = "pt";
    public static final String ENTRY = "entry";
    public static final String REFER = "refer";
    public static final String CITY = "city";
    public static final String LAND = "land";
    public static final String FULLT = "fullt";
    public static final String NORT = "nort";
    public static final String PP_ALL_TIME = "pp_all_time";
    public static final String PP_EN_TIME = "pp_en_time";
    public static final String PP_NS_TIME = "pp_ns_time";
    public static final String INITTIME_TYPE = "inittime_type";
    public static final String INITTIME = "inittime";
    public static final String IPO = "ipo";
    public static final String IPOF = "ipof";
    public static final String IPOL = "ipol";
    /**
     * NAVI_NT holds "nt", the same text as NT in the block after EVENT_50002.
     */
    public static final String NAVI_NT = "nt";
    public static final String SSID = "ssid";
    public static final String HP_MODE = "hp_mode";
    public static final String HUD = "hud";
    public static final String DFD = "dfd";
    public static final String DFT = "dft";
    public static final String LOST_TOTALTIME = "lost_totaltime";
    public static final String NAVIFINISH_MODE = "navifinish_mode";
    public static final String PARKING_SERVICE = "parking_service";

    /**
     * Each DD_ value is its constant name in lower case, as DD_INFER_STOP_RIGHT_RATE giving
     * "dd_infer_stop_right_rate". Many share leading text, so matching with startsWith("dd_infer")
     * would catch eleven of these keys, not one; only equals picks out a single key.
     */
    public static final String DD_STILL_SAMPLE_FAIL = "dd_still_sample_fail";
    public static final String DD_DRIVING_SAMPLE_FAIL = "dd_driving_sample_fail";
    public static final String DD_TRAIN = "dd_train";
    public static final String DD_TRAIN_FAIL = "dd_train_fail";
    public static final String DD_INFER_FAIL = "dd_infer_fail";
    public static final String DD_INFER = "dd_infer";
    public static final String DD_INFER_RECALL = "dd_infer_recall";
    public static final String DD_FIRST_VERIFY = "dd_first_verify";
    public static final String DD_FIRST_VERIFY_FAIL = "dd_first_verify_fail";
    public static final String DD_PERIOD_VERIFY = "dd_period_verify";
    public static final String DD_PERIOD_VERIFY_FAIL = "dd_period_verify_fail";
    public static final String DD_SIMPLE_INFER = "dd_simple_infer";
    public static final String DD_SIMPLE_INFER_FAIL = "dd_simple_infer_fail";
    public static final String DD_SIMPLE_INVALIDATE_MODEL = "dd_simple_invalidate_model";
    public static final String DD_INFER_STOP_RIGHT = "dd_infer_stop_right";
    public static final String DD_INFER_STOP_ALL = "dd_infer_stop_all";
    public static final String DD_OPEN_STOP_ALL = "dd_open_stop_all";
    public static final String DD_INFER_STOP_RIGHT_RATE = "dd_infer_stop_right_rate";
    public static final String DD_INFER_SIMPLE_STOP_RIGHT_RATE = "dd_infer_simple_stop_right_rate";
    public static final String DD_INFER_RIGHT_RATE = "dd_infer_right_rate";
    public static final String DD_INFER_SIMPLE_RIGHT_RATE = "dd_infer_simple_right_rate";
    public static final String DD_NOT_ZERO = "dd_not_zero";
    public static final String DD_CHECK_YAW = "dd_check_yaw";
    public static final String DD_TURN_ADVANCE = "dd_turn_advance";
    /**
     * DEVICE_INFO sits after the DD_ keys but lacks their prefix, so a prefix match on "dd_" does
     * not include it.
     */
    public static final String DEVICE_INFO = "device_info";

    /**
     * The four keys in this block that end in _50004 carry that suffix only in their Java names.
     */
    public static final int EVENT_50004 = 50004;
    public static final String ST_ROUTE = "st_route";
    public static final String ST_ROUTE_1 = "1";
    public static final String ST_ROUTE_2 = "2";
    /**
     * REAL_DIS_50004, REAL_TIME_50004, LOC_TIME_50004 and LOST_TIMES_50004 hold the same text as
     * REAL_DIS, REAL_TIME, LOC_TIME and LOST_TIMES, so the reported key is identical whichever
     * constant is used.
     */
    public static final String REAL_DIS_50004 = "real_dis";
    public static final String REAL_TIME_50004 = "real_time";
    public static final String LOC_TIME_50004 = "loc_time";
    public static final String LOST_TIMES_50004 = "lost_times";

    /**
     * Javac issues a deprecation warning wherever EVENT_50005 is used; the constant still compiles
     * and its value is still copied into callers.
     */
    @Deprecated
    public static final int EVENT_50005 = 50005;
    /**
     * SD and BL here share their text with SD_50006 and BL_50006 in the next block.
     */
    public static final String DS = "ds";
    public static final String DC = "dc";
    public static final String DD = "dd";
    public static final String SD = "sd";
    public static final String SX = "sx";
    public static final String TD = "td";
    public static final String SST = "sst";
    public static final String SXT = "sxt";
    public static final String GB = "gb";
    public static final String GS = "gs";
    public static final String BL = "bl";

    public static final int EVENT_50006 = 50006;
    public static final String LK = "lk";
    public static final String BB = "bb";
    public static final String DBB = "dbb";
    public static final String DBBV = "dbbv";
    public static final String SJ = "sj";
    public static final String RY = "ry";
    /**
     * SD_50006 holds "sd", the same text as SD above.
     */
    public static final String SD_50006 = "sd";
    public static final String ZD = "zd";
    public static final String TC = "tc";
    public static final String SJT = "sjt";
    public static final String CL = "cl";
    public static final String AL = "al";
    public static final String PRE = "pre";
    public static final String CN = "cn";
    public static final String WCN = "wcn";
    public static final String OL = "ol";
    public static final String RD = "rd";
    public static final String SLK = "slk";
    /**
     * BL_50006 holds "bl", the same text as BL above.
     */
    public static final String BL_50006 = "bl";
    public static final String BN = "bn";
    public static final String SORT = "sort";
    public static final String LIGHT_WIN = "light_win";
    public static final String RED_LINE = "red_line";
    public static final String MUSIC_MODE = "music_mode";
    public static final String VOICE_MODE = "voice_mode";
    public static final String GUIDE_PANEL = "guide_panel";
    public static final String BT_MODE = "bt_mode";
    public static final String CALLING_TTS = "calling_tts";
    public static final String SCREEN_ORIEN = "screen_orien";
    public static final String FLOAT_MODE = "float_mode";

    public static final int EVENT_50007 = 50007;
    public static final String DOWN_M = "down_m";
    public static final String LEFT_M = "left_m";
    public static final String DOWN_CITY = "down_city";

    public static final int EVENT_50008 = 50008;
    /**
     * PG_TYPE_1 to PG_TYPE_4 are the text "1" to "4", the same values as SEA_TYPE_ and CAL_TYPE_,
     * and they come before their key PG_TYPE rather than after it.
     */
    public static final String PG_TYPE_1 = "1";
    public static final String PG_TYPE_2 = "2";
    public static final String PG_TYPE_3 = "3";
    public static final String PG_TYPE_4 = "4";
    public static final String PG_TYPE = "pg_type";
    public static final String TOP_VC = "top_vc";
    public static final String SUB_VC = "sub_vc";
    public static final String TARGET = "target";

    // 与 EVENT_50008 取值相同
    public static final int EVENT_50008_RG = 50008;
    /**
     * Because EVENT_50008_RG and EVENT_50008 are equal, a receiver gets 50008 either way and
     * cannot recover which name the sender used, and the two cannot both be case labels in one
     * switch.
     */
    public static final String LJ = "lj";
    public static final String RG = "rg";

    /**
     * Six consecutive ids, 50009 to 50014, are declared with no keys between them; the keys that
     * follow are placed after EVENT_50014 only, and nothing in the code ties them to any one of
     * the six.
     */
    public static final int EVENT_50009 = 50009;
    public static final int EVENT_50010 = 50010;
    public static final int EVENT_50011 = 50011;
    public static final int EVENT_50012 = 50012;
    public static final int EVENT_50013 = 50013;
    public static final int EVENT_50014 = 50014;
    public static final String SN = "sn";
    public static final String EN = "en";
    public static final String SC = "sc";
    public static final String EC = "ec";
    public static final String NAV_ACT = "nav_act";
    public static final String NAV_NET = "nav_net";
    public static final String NAV_ENTER = "nav_enter";
    public static final String MODE = "mode";
    public static final String DA_SRC = "da_src";
    public static final String CTM = "ctm";
    public static final String NAVI_CITY = "navi_city";

    public static final int EVENT_50015 = 50015;
    public static final String SDK_TIME = "sdk_time";
    /**
     * LOC_TIME_50015 holds "loc_time", the same text as LOC_TIME and LOC_TIME_50004, so three
     * constants yield one key.
     */
    public static final String LOC_TIME_50015 = "loc_time";
    public static final String ENG_TIME = "eng_time";

    public static final int EVENT_50016 = 50016;
    public static final String ENGINE_STATISTIC = "engine_statistic";

    public static final int EVENT_50017 = 50017;
    public static final String BRAND = "brand";
    public static final String U_SATELLITE = "u_satellite";
    public static final String FRAMEWORK_NUM = "framework_num";
    public static final String LOC_NUM = "loc_num";
    public static final String INDOOR = "indoor";
    public static final String AREA = "area";
    public static final String LINK_LEVEL = "link_level";

    public static final int EVENT_50020 = 50020;
    public static final String MOSS_REAL_TIME = "moss_real_time";
    public static final String MOSS_REAL_DIS = "moss_real_dis";

    public static final int EVENT_60001 = 60001;
    /**
     * LIGHT_50003 equals String.valueOf(EVENT_50003) + "_Light", yet it is placed after
     * EVENT_60001; like HAS_DATA it contains an upper-case letter, so case-insensitive text would
     * not match it.
     */
    public static final String LIGHT_50003 = "50003_Light";

    /**
     * CODE_410019 to CODE_410028 are ten consecutive values in numeric order.
     */
    public static final String CODE_410019 = "410019";
    public static final String CODE_410020 = "410020";
    public static final String CODE_410021 = "410021";
    public static final String CODE_410022 = "410022";
    public static final String CODE_410023 = "410023";
    public static final String CODE_410024 = "410024";
    public static final String CODE_410025 = "410025";
    public static final String CODE_410026 = "410026";
    public static final String CODE_410027 = "410027";
    public static final String CODE_410028 = "410028";
    /**
     * From here the CODE_ values mostly rise but not strictly: 410387 follows 410356, 410365
     * precedes 410364, 410388 follows 410373 and 419999 sits among the 4103xx values. Search by
     * value rather than by position before adding a code, since a repeated literal compiles
     * without any error.
     */
    public static final String CODE_410268 = "410268";
    public static final String CODE_410269 = "410269";
    public static final String CODE_410270 = "410270";
    public static final String CODE_410271 = "410271";
    public static final String CODE_410272 = "410272";
    public static final String CODE_410273 = "410273";
    public static final String CODE_410274 = "410274";
    public static final String CODE_410275 = "410275";
    public static final String CODE_410276 = "410276";
    public static final String CODE_410277 = "410277";
    public static final String CODE_410278 = "410278";
    public static final String CODE_410279 = "410279";
    public static final String CODE_410280 = "410280";
    public static final String CODE_410281 = "410281";
    public static final String CODE_410282 = "410282";
    public static final String CODE_410283 = "410283";
    public static final String CODE_410284 = "410284";
    public static final String CODE_410285 = "410285";
    public static final String CODE_410286 = "410286";
    public static final String CODE_410287 = "410287";
    public static final String CODE_410288 = "410288";
    public static final String CODE_410289 = "410289";
    public static final String CODE_410290 = "410290";
    public static final String CODE_410291 = "410291";
    public static final String CODE_410292 = "410292";
    public static final String CODE_410293 = "410293";
    public static final String CODE_410294 = "410294";
    public static final String CODE_410295 = "410295";
    public static final String CODE_410296 = "410296";
    public static final String CODE_410297 = "410297";
    public static final String CODE_410298 = "410298";
    public static final String CODE_410299 = "410299";
    public static final String CODE_410300 = "410300";
    public static final String CODE_410301 = "410301";
    public static final String CODE_410302 = "410302";
    public static final String CODE_410303 = "410303";
    public static final String CODE_410304 = "410304";
    public static final String CODE_410305 = "410305";
    public static final String CODE_410306 = "410306";
    public static final String CODE_410307 = "410307";
    public static final String CODE_410308 = "410308";
    public static final String CODE_410309 = "410309";
    public static final String CODE_410310 = "410310";
    public static final String CODE_410311 = "410311";
    public static final String CODE_410312 = "410312";
    public static final String CODE_410313 = "410313";
    public static final String CODE_410314 = "410314";
    public static final String CODE_410315 = "410315";
    public static final String CODE_410316 = "410316";
    public static final String CODE_410317 = "410317";
    public static final String CODE_410318 = "410318";
    public static final String CODE_410319 = "410319";
    public static final String CODE_410320 = "410320";
    public static final String CODE_410321 = "410321";
    public static final String CODE_410322 = "410322";
    public static final String CODE_410323 = "410323";
    public static final String CODE_410324 = "410324";
    public static final String CODE_410325 = "410325";
    public static final String CODE_410326 = "410326";
    public static final String CODE_410327 = "410327";
    public static final String CODE_410328 = "410328";
    public static final String CODE_410329 = "410329";
    public static final String CODE_410330 = "410330";
    public static final String CODE_410331 = "410331";
    public static final String CODE_410332 = "410332";
    public static final String CODE_410333 = "410333";
    public static final String CODE_410334 = "410334";
    public static final String CODE_410335 = "410335";
    public static final String CODE_410336 = "410336";
    public static final String CODE_410337 = "410337";
    public static final String CODE_410338 = "410338";
    public static final String CODE_410339 = "410339";
    public static final String CODE_410340 = "410340";
    public static final String CODE_410341 = "410341";
    public static final String CODE_410342 = "410342";
    public static final String CODE_410343 = "410343";
    public static final String CODE_410344 = "410344";
    public static final String CODE_410345 = "410345";
    public static final String CODE_410346 = "410346";
    public static final String CODE_410347 = "410347";
    public static final String CODE_410348 = "410348";
    public static final String CODE_410349 = "410349";
    public static final String CODE_410350 = "410350";
    public static final String CODE_410351 = "410351";
    public static final String CODE_410352 = "410352";
    public static final String CODE_410353 = "410353";
    public static final String CODE_410354 = "410354";
    public static final String CODE_410355 = "410355";
    public static final String CODE_410356 = "410356";
    /**
     * CODE_410387 is placed out of numeric order, between 410356 and 410357.
     */
    public static final String CODE_410387 = "410387";
    public static final String CODE_410357 = "410357";
    public static final String CODE_410358 = "410358";
    public static final String CODE_410359 = "410359";
    public static final String CODE_410360 = "410360";
    public static final String CODE_410361 = "410361";
    public static final String CODE_410362 = "410362";
    public static final String CODE_410363 = "410363";
    public static final String CODE_410365 = "410365";
    public static final String CODE_410364 = "410364";
    public static final String CODE_410366 = "410366";
    public static final String CODE_410367 = "410367";
    public static final String CODE_410368 = "410368";
    public static final String CODE_410369 = "410369";
    public static final String CODE_410370 = "410370";
    public static final String CODE_410371 = "410371";
    public static final String CODE_410372 = "410372";
    public static final String CODE_410373 = "410373";
    public static final String CODE_410388 = "410388";
    public static final String CODE_410374 = "410374";
    public static final String CODE_410375 = "410375";
    public static final String CODE_410376 = "410376";
    public static final String CODE_410377 = "410377";
    public static final String CODE_410378 = "410378";
    public static final String CODE_410379 = "410379";
    public static final String CODE_410380 = "410380";
    public static final String CODE_410381 = "410381";
    public static final String CODE_410382 = "410382";
    /**
     * CODE_419999 is the only code here outside the 41xxxx values that begin 4100, 4102 or 4103.
     */
    public static final String CODE_419999 = "419999";
    public static final String CODE_410383 = "410383";
    public static final String CODE_410384 = "410384";
    public static final String CODE_410385 = "410385";
    public static final String CODE_410386 = "410386";
    public static final String CODE_410390 = "410390";
    public static final String CODE_410391 = "410391";

    /**
     * TYPE_1 to TYPE_4 are the ints 1 to 4 and, unlike the keyed values above, carry no key prefix
     * linking them to a key.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    /**
     * STATE_OFF and STATE_ON are the ints 0 and 1, not the text "0" and "1" used by SEA_RET_0 and
     * SEA_RET_1.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    /**
     * UPLOAD_SCENE_0 to UPLOAD_SCENE_5 are six ints running from 0 to 5 without gaps.
     */
    public static final int UPLOAD_SCENE_0 = 0;
    public static final int UPLOAD_SCENE_1 = 1;
    public static final int UPLOAD_SCENE_2 = 2;
    public static final int UPLOAD_SCENE_3 = 3;
    public static final int UPLOAD_SCENE_4 = 4;
    public static final int UPLOAD_SCENE_5 = 5;

    /**
     * Scene has no Retention, so Java keeps it in class files but not at run time through
     * reflection; with no Target and no elements it may mark any declaration and checks no value.
     */
    public @interface Scene {
    }

    /**
     * SOURCE retention means the compiler discards StatUploadScene, so it exists only for readers
     * and source tools; it declares no elements, so nothing checks a value against the
     * UPLOAD_SCENE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatUploadScene {
    }

}
