/*
 * Holds one parsed voice-recognition response in a single shared object: getInstance() creates it
 * lazily and createFromJSON() refills it from server JSON. Each parse first calls reset() to
 * restore defaults and stores the whole input text, then copies top-level fields, the fields of
 * the first element of "results" and its "object", and finally the top-level "task" and "agents"
 * sections. When createFromJSON() is called on the object getInstance() returns, every field it
 * writes lands in that one object, so any caller holding it sees the next parse overwrite it.
 * release() drops the shared reference so a later getInstance() builds a fresh object. The inner
 * classes are plain holders for agents, through nodes, voice packages and call targets.
 */
package com.baidu.mapframework.voice.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送语音请求得到的VoiceResult内容<br>
 */
public class VoiceResult extends BaseResult implements Serializable {

    /**
     * 原文
     */
    public String rawText;

    /**
     * 解析后的文字
     */
    public String parsedText;

    /**
     * 客户端识别ID
     */
    public String speechid;

    /**
     * 多结果编号，默认为-1
     */
    public int index = really_intent_index;
    /**
     * The same -1 is the field's initial value, what reset() restores, and the fallback when the
     * first result's object has no "index".
     */
    private final static int really_intent_index = -1;

    /**
     * 是否为多结果标记，0表示单结果，1表示多结果
     */
    public int isMultiple = 0;
    /**
     * 语音领域
     */
    public String domain;

    /**
     * 意图
     */
    public String intent;

    /**
     * 是否带有定位的标记
     */
    public int haslocation = 0;

    /** 经度 */
    public String lng;

    /** 纬度 */
    public String lat;

    public String title;

    public String tips;

    public String answer;

    /** 语音助手要说的话，语音合成 */
    public String ttsTips;

    /** 语音助手要说的话，语音合成 */
    public String ttsHtmlTips;

    public String content;

    public int tripNum;

    public String tripMultiReason;

    public String tag;

    public String centre;

    public String centreCands;

    public String keywords;

    public String mode;

    /** 导航出发地 */
    public String origin;

    public String originCands;

    /** 导航出发地的uid */
    public String originUid;

    /** 导航出发地的经度 */
    public String originLng;

    /** 导航出发地的纬度 */
    public String originLat;

    /** 导航目的地 */
    public String destination;

    public String destinationCands;

    /** 导航目的地的uid */
    public String destinationUid;

    /** 导航目的地的经度 */
    public String destinationLng;

    /** 导航目的地的纬度 */
    public String destinationLat;

    public int prefer;

    public String focus;
    public String tactics;
    public String region;
    public String subway;
    public String busline;
    public String passPoi;

    public String order;

    public String server;

    public String info;

    // 服务端下发的模版数据
    public String tplData;

    // 服务端返回的完整JSON
    public String resultsJson;

    // 主错误码
    public int error;

    // 子错误码
    public int subError;

    // 错误描述
    public String errorDesc;

    // 地图context
    public String mapContext;

    public String selectLastIntent;

    // 保存的上次选择的起始点
    public String startList;

    // 保存的上次选择的结束点
    public String endList;

    // 选择路线
    public String routeSelect;

    public String confirmTag;

    // 数字
    public int number;

    public String audio;

    // 动作
    public String action;

    public String target;

    /** 音量百分比 */
    public int volPercentage;

    /** 亮度百分比 */
    public int brightPercentage;

    public String baseParams;

    // 当前结果所有返回结果
    public JSONArray multiResultList;

    // 表情标签编号
    public int emotionMood = 1;
    // 表情包名称
    public String emotionEgg;

    /**
     * After a parse this is null rather than an empty list when "list" is absent or has no
     * elements; goRoads, avoidRoads, nameList, pinyinsList, publicList, poiResultList and
     * packageInfoList follow the same rule.
     */
    public ArrayList<String> list;

    public String uid;

    public String pgName;

    public String searchResult;

    public String pgType;

    public long pgID;

    public String openUrl;

    public String gifUrl;

    /** 搜索类型 */
    public String searchType;

    /** 搜索左下x */
    public String leftBottomX;

    /** 搜索左下y */
    public String leftBottomY;

    /** 搜索右上x */
    public String rightTopX;

    /** 搜索右上y */
    public String rightTopY;

    /** 地点名称 */
    public String poiName;

    /** 联系人返回列表 */
    public List<String> nameList;

    /** 拼音返回列表 */
    public List<String> pinyinsList;

    public List<PublicContact> publicList;

    public List<CallPoiResult> poiResultList;

    public String searchKey;

    /** 任务类型 */
    public String taskType;

    /** 任务页面地址 */
    public String taskPageUrl;

    /** 任务结果 */
    public String taskResult;

    /** 是否需要确认 */
    public int needConfirm;

    /** 筛选条件 */
    public String filter;

    public String category;

    public JSONObject mmsSession;

    /**
     * The first result's raw "object", left null when it is absent even though the parse goes on
     * with an empty object.
     */
    public JSONObject dmObject;

    public String particleIcon;
    public String particleIconURL;
    public String particleOpenUrl;
    public String confirm;
    public String guideText;
    public String poiUid;
    public VoicePackageInfo packageInfo;
    public List<VoicePackageInfo> packageInfoList;
    // 区分入口来源
    public String entrySource;
    public String poiType;
    public String voiceTag;
    public String trafficDataset;

    public List<String> goRoads;
    public List<String> avoidRoads;
    // 多结果卡片跳转
    public List<AgentInfo> agentList;

    /**
     * Raw "through_node" array from the last parse that reached it; reset() leaves it alone.
     */
    private JSONArray throughNodeArray;
    /**
     * Holds ThroughNode objects built from "through_node". It is cleared only when a parse reaches
     * that step, so a response without a usable first result keeps the previous parse's nodes.
     */
    public ArrayList<Object> throughNodeList = new ArrayList<>();

    /**
     * The one shared object that getInstance() returns and createFromJSON() fills; null before the
     * first getInstance() and after release().
     */
    private static VoiceResult instance;

    /**
     * Creates the object on the first call and returns that same object on later calls until
     * release() drops it.
     */
    public static VoiceResult getInstance() {
        if (instance == null) {
            instance = new VoiceResult();
        }
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to create one.
     */
    private VoiceResult() {
    }

    /**
     * Returns null for null input without touching any field; otherwise returns the shared object,
     * even when parsing stopped early.
     */
    public VoiceResult createFromJSON(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        // Makes sure the shared object exists, for example after release() has cleared it.
        instance = getInstance();
        reset();
        // Stored before any field is read, so the full input text survives even when parsing stops
        // partway.
        this.resultsJson = jsonObject.toString();
        // Any exception below ends parsing at that point and is swallowed. Fields already read
        // keep their new values, and the rest keep what reset() left, or the previous parse's
        // values for fields reset() does not touch. The shared object is still returned. For
        // example, a non-object element of "through_node" stops the parse there, so "task" and
        // "agents" are never read.
        try {
            instance.rawText = jsonObject.optString("raw_text");
            instance.parsedText = jsonObject.optString("parsed_text");
            instance.speechid = jsonObject.optString("speechid");
            instance.mmsSession = jsonObject.optJSONObject("mms_session");
            // 区分入口来源
            instance.entrySource = jsonObject.optString("entry_source");
            JSONObject resultsArray = null;
            // Only the first element of "results" is read. Without that array, or when its first
            // element is not an object, no field from the first result is written, so each keeps
            // what reset() left (domain stays "lbs_none") or, for fields reset() skips, its
            // previous value.
            JSONArray resultArray = jsonObject.optJSONArray("results");
            if (resultArray != null) {
                resultsArray = resultArray.optJSONObject(0);

                if (resultsArray != null) {
                    instance.domain = resultsArray.optString("domain");
                    instance.isMultiple = resultsArray.optInt("is_multiple");
                    instance.intent = resultsArray.optString("intent");
                    instance.pgName = resultsArray.optString("pgname");
                    // pgid is read as an int and widened to the long field.
                    instance.pgID = resultsArray.optInt("pgid");
                    instance.pgType = resultsArray.optString("pgtype");
                    instance.searchResult = resultsArray.optString("search_result");
                    instance.guideText = resultsArray.optString("guide_text");

                    JSONObject emotionObj = resultsArray.optJSONObject("emotion");
                    if (emotionObj != null) {
                        instance.emotionMood = emotionObj.optInt("mood");
                        instance.emotionEgg = emotionObj.optString("egg");
                    }

                    JSONObject object = resultsArray.optJSONObject("object");
                    instance.dmObject = object;
                    // A result without "object" reads every object field as absent.
                    if (object == null) {
                        object = new JSONObject();
                    }
                    // A missing key reads as "" here, since optString falls back to the empty
                    // string, and numeric keys read through optInt fall back to 0.
                    instance.tips = object.optString("tips");
                    instance.answer = object.optString("answer");
                    instance.ttsTips = object.optString("tts_tips");
                    instance.particleIcon = object.optString("partial_icon");
                    instance.particleIconURL = object.optString("partial_icon_url");
                    // particleOpenUrl and openUrl, read further down, both take "open_url" from
                    // the same object.
                    instance.particleOpenUrl = object.optString("open_url");
                    instance.ttsHtmlTips = object.optString("tts_html_tips");
                    instance.confirmTag = object.optString("confirm_tag");// 标记确认还是取消的标志
                    instance.number = object.optInt("number");// 返回的数字编号
                    instance.needConfirm = object.optInt("need_confirm");

                    instance.content = object.optString("content", "");
                    instance.tripMultiReason = object.optString("reason", "");
                    instance.tripNum = object.optInt("num", 0);

                    // Coordinates and uids are kept as the text optString returns, not parsed as
                    // numbers.
                    instance.origin = object.optString("origin");
                    instance.originCands = object.optString("origin_cands");
                    instance.originUid = object.optString("origin_uid");
                    instance.originLng = object.optString("origin_lng");
                    instance.originLat = object.optString("origin_lat");

                    instance.destination = object.optString("destination");
                    instance.destinationCands = object.optString("destination_cands");
                    instance.destinationUid = object.optString("destination_uid");
                    instance.destinationLng = object.optString("destination_lng");
                    instance.destinationLat = object.optString("destination_lat");
                    // prefer is not cleared by reset(), so only a parse that reaches this line
                    // replaces it; one without a usable first result keeps the previous value.
                    instance.prefer = object.optInt("prefer");

                    // 途径点
                    instance.throughNodeArray = object.optJSONArray("through_node");
                    // Clears the list before refilling, so nodes from the previous parse do not
                    // pile up.
                    throughNodeList.clear();
                    if (instance.throughNodeArray != null && instance.throughNodeArray.length() > 0) {
                        for (int i = 0; i < instance.throughNodeArray.length(); i++) {
                            JSONObject subFeatureObject = instance.throughNodeArray.getJSONObject(i);
                            String searchMode = subFeatureObject.optString("search_mode");
                            String keywords = subFeatureObject.optString("keywords");
                            // The constructor takes searchMode first and keywords second.
                            ThroughNode throughNode = new ThroughNode(searchMode, keywords);
                            throughNodeList.add(throughNode);
                        }
                    }

                    instance.mode = object.optString("mode");
                    instance.haslocation = object.optInt("haslocation");
                    instance.lng = object.optString("lng");
                    instance.lat = object.optString("lat");
                    instance.title = object.optString("title");
                    instance.focus = object.optString("focus");
                    instance.centre = object.optString("centre");
                    instance.centreCands = object.optString("centre_cands");
                    instance.keywords = object.optString("keywords");
                    instance.searchKey = object.optString("search_key");
                    instance.order = object.optString("order");
                    instance.confirm = object.optString("confirm");
                    // packageInfo and packageInfoList are cleared by reset() and are set only when
                    // present. A response without "package_info", or without a non-empty
                    // "package_list", leaves them null.
                    JSONObject packageObj = object.optJSONObject("package_info");
                    if (packageObj != null) {
                        instance.packageInfo = parsePackageInfo(packageObj);
                    }
                    JSONArray packageListObj = object.optJSONArray("package_list");
                    if (packageListObj != null && packageListObj.length() > 0) {
                        instance.packageInfoList = new ArrayList<>();
                        for (int i = 0; i < packageListObj.length(); i++) {
                            // getJSONObject throws on a non-object element, and the list was
                            // assigned before the loop, so a "package_list" holding an object
                            // followed by a number leaves one entry.
                            JSONObject tempPackageObj = packageListObj.getJSONObject(i);
                            instance.packageInfoList.add(parsePackageInfo(tempPackageObj));
                        }
                    }
                    instance.poiUid = object.optString("poi_uid");
                    instance.server = object.optString("server");
                    instance.info = object.optString("info");
                    instance.tplData = object.optString("tpl_data");
                    instance.subway = object.optString("subway");
                    instance.busline = object.optString("busline");
                    instance.tactics = object.optString("tactics");
                    instance.action = object.optString("action");
                    instance.volPercentage = object.optInt("volpercentage");
                    // Brightness is read from the "percentage" key, volume from "volpercentage".
                    instance.brightPercentage = object.optInt("percentage");
                    instance.index = object.optInt("index", really_intent_index);
                    instance.searchType = object.optString("search_type");
                    instance.uid = object.optString("uid");
                    instance.poiName = object.optString("poi_name");

                    instance.filter = object.optString("filter");
                    instance.poiType = object.optString("poi_type");
                    instance.voiceTag = object.optString("voice_tag");
                    // 通讯录
                    JSONObject callBookObject = object.optJSONObject("call_book");
                    if (callBookObject != null) {
                        // Each list is created only for a non-empty array, so "name": [] leaves
                        // nameList at the null set by reset().
                        JSONArray nameArray = callBookObject.optJSONArray("name");
                        if (nameArray != null && nameArray.length() > 0) {
                            nameList = new ArrayList<>();
                            for (int j = 0; j < nameArray.length(); j++) {
                                nameList.add(nameArray.getString(j));
                            }
                        }

                        JSONArray pinyinArray = callBookObject.optJSONArray("pinyin_list");
                        if (pinyinArray != null && pinyinArray.length() > 0) {
                            pinyinsList = new ArrayList<>();
                            for (int j = 0; j < pinyinArray.length(); j++) {
                                pinyinsList.add(pinyinArray.getString(j));
                            }
                        }
                    }

                    // 公共号码
                    JSONObject callPublicObject = object.optJSONObject("call_public");
                    if (callPublicObject != null) {
                        JSONArray publicArray = callPublicObject.optJSONArray("list");
                        if (publicArray != null && publicArray.length() > 0) {
                            publicList = new ArrayList<>();
                            for (int j = 0; j < publicArray.length(); j++) {
                                // Contacts get only a number and a name; their inherited telList
                                // and uid stay null.
                                PublicContact contact = new PublicContact();
                                JSONObject tempObj = publicArray.getJSONObject(j);
                                contact.setNumber(tempObj.optString("number"));
                                contact.setName(tempObj.optString("name"));
                                publicList.add(contact);
                            }
                        }
                    }

                    // poi查询拨号
                    JSONObject callPoiObject = object.optJSONObject("call_poi");
                    if (callPoiObject != null) {
                        JSONObject poiResultObj = callPoiObject.optJSONObject("poi_result");
                        if (poiResultObj != null) {
                            JSONArray contentArray = poiResultObj.optJSONArray("contents");
                            if (contentArray != null && contentArray.length() > 0) {
                                poiResultList = new ArrayList<>();
                                for (int j = 0; j < contentArray.length(); j++) {
                                    CallPoiResult poi = new CallPoiResult();
                                    JSONObject tempObj = contentArray.getJSONObject(j);
                                    // Every entry added gets a telList, an empty one when the
                                    // entry has no "tel" array.
                                    JSONArray telArray = tempObj.optJSONArray("tel");
                                    List<String> telStr = new ArrayList<>();
                                    if (telArray != null) {
                                        for (int k = 0; k < telArray.length(); k++) {
                                            telStr.add(telArray.getString(k));
                                        }
                                    }
                                    poi.setTelList(telStr);
                                    poi.setName(tempObj.optString("name"));
                                    poi.setUid(tempObj.optString("uid"));
                                    poiResultList.add(poi);
                                }
                            }
                        }
                    }
                    JSONArray listArray = object.optJSONArray("list");
                    if (listArray != null && listArray.length() > 0) {
                        list = new ArrayList<>();
                        for (int i = 0; i < listArray.length(); i++) {
                            list.add(listArray.getString(i));
                        }
                    }
                    leftBottomX = object.optString("left_bottom_x");
                    leftBottomY = object.optString("left_bottom_y");
                    rightTopX = object.optString("right_top_x");
                    rightTopY = object.optString("right_top_y");
                    trafficDataset = object.optString("traffic_dataset");
                    JSONArray goRoadArray = object.optJSONArray("go_road");
                    if (goRoadArray != null && goRoadArray.length() > 0) {
                        goRoads = new ArrayList<>();
                        for (int i = 0; i < goRoadArray.length(); i++) {
                            // optString does not throw on any element, so unlike the getString and
                            // getJSONObject loops above, an unexpected element cannot end the
                            // parse here.
                            goRoads.add(goRoadArray.optString(i));
                        }
                    }
                    JSONArray avoidRoadArray = object.optJSONArray("avoid_road");
                    if (avoidRoadArray != null && avoidRoadArray.length() > 0) {
                        avoidRoads = new ArrayList<>();
                        for (int i = 0; i < avoidRoadArray.length(); i++) {
                            avoidRoads.add(avoidRoadArray.optString(i));
                        }
                    }
                    // "map_context" is read twice: as text here, which for an object is its JSON
                    // text, and as an object below for last_intent, start, end and route_select.
                    instance.mapContext = object.optString("map_context");
                    instance.openUrl = object.optString("open_url");
                    instance.gifUrl = object.optString("gif_url");
                    instance.audio = object.optString("audio");

                    JSONObject mapObj = object.optJSONObject("map_context");
                    JSONObject baseParamObj = object.optJSONObject("andr_base_param");
                    // Without "andr_base_param", category, target and baseParams keep the "" set
                    // by reset().
                    if (baseParamObj != null) {
                        instance.category = baseParamObj.optString("category");
                        instance.target = baseParamObj.optString("target");
                        instance.baseParams = baseParamObj.optString("base_params");
                    }

                    if (mapObj != null) {
                        instance.selectLastIntent = mapObj.optString("last_intent");
                        instance.startList = mapObj.optString("start");
                        instance.endList = mapObj.optString("end");
                        instance.routeSelect = mapObj.optString("route_select");
                    }

                    // Kept as the raw array, not parsed into objects.
                    instance.multiResultList = object.optJSONArray("result_list");

                }
            }

            // 解析task字段
            JSONObject taskObj = jsonObject.optJSONObject("task");
            if (taskObj != null) {
                instance.taskType = taskObj.optString("task_type");
                instance.taskResult = taskObj.optString("task_result");
                instance.taskPageUrl = taskObj.optString("task_page_url");
            }

            JSONArray agentArray = jsonObject.optJSONArray("agents");
            //多结果卡片跳转
            if (agentArray != null && agentArray.length() > 0) {
                instance.agentList = new ArrayList<>();
                JSONObject tempObj;
                for (int i = 0; i < agentArray.length(); i++) {
                    // The cast throws ClassCastException for a non-object element; agentList was
                    // assigned before the loop, so it keeps the agents added so far.
                    tempObj = (JSONObject) agentArray.get(i);
                    // agentCode comes from "pcn" and agentPname from "pname".
                    AgentInfo tempInfo = new AgentInfo(tempObj.optString("pcn"), tempObj.optInt("priority"), tempObj.optString("tips"), tempObj.optString("tts_tips"), tempObj.optString("pname"));
                    instance.agentList.add(tempInfo);
                }
            }
        } catch (Exception e) {
        }
        // Returns the shared instance, which is also this when called on getInstance()'s result.
        return instance;
    }

    /**
     * Missing keys give "" for id and name and 0 for size.
     */
    private VoicePackageInfo parsePackageInfo(JSONObject jsonObject) {
        return new VoicePackageInfo(
                jsonObject.optString("package_id"),
                jsonObject.optString("package_name"),
                jsonObject.optInt("package_size"));
    }

    /**
     * Drops only the static reference; objects callers already hold keep their values. The next
     * getInstance() makes a new object whose strings are null until a parse runs reset(), while
     * index, emotionMood and throughNodeList start from their initializers.
     */
    public void release() {
        instance = null;
    }

    /**
     * Sets the defaults a parse starts from: "" for strings, 0 for numbers, null for lists and
     * JSON objects, "lbs_none" for domain, -1 for index and 1 for emotionMood. The particle
     * fields, confirm, poiUid, prefer, filter, poiType, voiceTag, trafficDataset, entrySource
     * and the through-node data are not cleared here.
     */
    public void reset() {
        rawText = "";
        parsedText = "";
        guideText = "";
        this.speechid = "";
        this.mmsSession = null;
        domain = "lbs_none";
        isMultiple = 0;
        haslocation = 0;
        intent = "";
        lng = "";
        lat = "";
        title = "";
        tips = "";
        answer = "";
        ttsTips = "";
        ttsHtmlTips = "";
        content = "";
        tripNum = 0;
        tripMultiReason = "";
        tag = "";
        centre = "";
        centreCands = "";
        keywords = "";
        mode = "";
        origin = "";
        originCands = "";
        originUid = "";
        originLng = "";
        originLat = "";
        destination = "";
        destinationCands = "";
        destinationUid = "";
        destinationLng = "";
        destinationLat = "";
        focus = "";
        tactics = "";
        region = "";
        subway = "";
        busline = "";
        passPoi = "";
        order = "";

        server = "";
        info = "";
        tplData = "";

        resultsJson = "";
        error = 0;
        subError = 0;
        errorDesc = "";

        mapContext = "";
        selectLastIntent = "";
        startList = "";
        endList = "";
        routeSelect = "";

        confirmTag = "";
        number = 0;
        action = "";
        volPercentage = 0;
        brightPercentage = 0;
        index = really_intent_index;

        pgName = "";
        pgType = "";
        pgID = 0;
        openUrl = "";
        gifUrl = "";

        category = "";
        target = "";
        baseParams = "";

        list = null;
        uid = "";
        searchType = "";
        leftBottomX = "";
        leftBottomY = "";
        rightTopX = "";
        rightTopY = "";
        poiName = "";
        searchResult = "";

        taskResult = "";
        taskPageUrl = "";
        taskType = "";

        needConfirm = 0;
        goRoads = null;
        avoidRoads = null;
        nameList = null;
        pinyinsList = null;
        publicList = null;
        poiResultList = null;

        dmObject = null;
        packageInfo = null;
        packageInfoList = null;

        searchKey = "";
        // clear() empties the list object itself, so a caller still holding the old agentList sees
        // it empty.
        if (agentList != null) {
            agentList.clear();
            agentList = null;
        }
        multiResultList = null;

        emotionMood = 1;
        emotionEgg = "";
    }

    /**
     * Leaves out the JSON objects and arrays, emotion, packages, agents, through nodes and several
     * other fields; numeric fields are printed in quotes.
     */
    @Override
    public String toString() {
        return "VoiceResult{" +
                "rawText='" + rawText + '\'' +
                ", parsedText='" + parsedText + '\'' +
                ", speechid='" + speechid + '\'' +
                ", domain='" + domain + '\'' +
                ", isMultiple=" + isMultiple +
                ", haslocation=" + haslocation +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", title='" + title + '\'' +
                ", intent='" + intent + '\'' +
                ", tips='" + tips + '\'' +
                ", ttsTips='" + ttsTips + '\'' +
                ", ttsHtmlTips='" + ttsHtmlTips + '\'' +
                ", content='" + content + '\'' +
                ", tripNum='" + tripNum + '\'' +
                ", tripMultiReason='" + tripMultiReason + '\'' +
                ", tag='" + tag + '\'' +
                ", centre='" + centre + '\'' +
                ", centreCands='" + centreCands + '\'' +
                ", keywords='" + keywords + '\'' +
                ", mode='" + mode + '\'' +
                ", origin='" + origin + '\'' +
                ", originCands='" + originCands + '\'' +
                ", originUid='" + originUid + '\'' +
                ", originLng='" + originLng + '\'' +
                ", originLat='" + originLat + '\'' +
                ", destination='" + destination + '\'' +
                ", destinationCands='" + destinationCands + '\'' +
                ", destinationUid='" + destinationUid + '\'' +
                ", destinationLng='" + destinationLng + '\'' +
                ", destinationLat='" + destinationLat + '\'' +
                ", focus='" + focus + '\'' +
                ", tactics='" + tactics + '\'' +
                ", region='" + region + '\'' +
                ", subway='" + subway + '\'' +
                ", busline='" + busline + '\'' +
                ", passPoi='" + passPoi + '\'' +
                ", order='" + order + '\'' +
                ", server='" + server + '\'' +
                ", info='" + info + '\'' +
                ", tplDate='" + tplData + '\'' +
                ", answer='" + answer + '\'' +
                ", resultsJson='" + resultsJson + '\'' +
                ", error='" + error + '\'' +
                ", subError='" + subError + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", mapContext='" + mapContext + '\'' +
                ", selectLastIntent='" + selectLastIntent + '\'' +
                ", startList='" + startList + '\'' +
                ", endList='" + endList + '\'' +
                ", routeSelect='" + routeSelect + '\'' +
                ", confirmTag='" + confirmTag + '\'' +
                ", number='" + number + '\'' +
                ", action='" + action + '\'' +
                ", volPercentage='" + volPercentage + '\'' +
                ", brightPercentage='" + brightPercentage + '\'' +
                ", index='" + index + '\'' +
                ", pgName='" + pgName + '\'' +
                ", searchResult='" + searchResult + '\'' +
                ", pgID='" + pgID + '\'' +
                ", pgType='" + pgType + '\'' +
                ", openUrl='" + openUrl + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", category='" + category + '\'' +
                ", target=" + target + '\'' +
                ", baseParams=" + baseParams + '\'' +
                ", uid='" + uid + '\'' +
                ", poiName='" + poiName + '\'' +
                ", searchType='" + searchType + '\'' +
                ", list='" + list + '\'' +
                ", leftBottomX='" + leftBottomX + '\'' +
                ", leftBottomY='" + leftBottomY + '\'' +
                ", rightTopX='" + rightTopX + '\'' +
                ", rightTopY='" + rightTopY + '\'' +
                ", nameList='" + nameList + '\'' +
                ", pinyinsList='" + pinyinsList + '\'' +
                ", publicList='" + publicList + '\'' +
                ", poiResultList='" + poiResultList + '\'' +
                ", taskType='" + taskType + '\'' +
                ", taskPageUrl='" + taskPageUrl + '\'' +
                ", taskResult='" + taskResult + '\'' +
                '}';
    }

    /**
     * Inner, not static, so each instance needs an enclosing VoiceResult and keeps a reference to
     * it; the same holds for the other inner classes below.
     */
    public class AgentInfo {
        public String agentCode;
        public int priority;
        public String tips;
        public String ttsTips;
        public String agentPname;

        public AgentInfo(String agentCode, int priority, String tips, String ttsTips, String agentPname) {
            this.agentCode = agentCode;
            this.priority = priority;
            this.tips = tips;
            this.ttsTips = ttsTips;
            this.agentPname = agentPname;
        }
    }

    public class ThroughNode {
        public String keywords;
        public String searchMode;

        public ThroughNode(String searchMode, String keywords) {
            this.keywords = keywords;
            this.searchMode = searchMode;
        }
    }

    /**
     * Built by parsePackageInfo from one "package_info" or "package_list" object.
     */
    public class VoicePackageInfo {
        public String packageId;
        public String packageName;
        public int packageSize;

        public VoicePackageInfo(String packageId, String packageName, int packageSize) {
            this.packageId = packageId;
            this.packageName = packageName;
            this.packageSize = packageSize;
        }
    }

    /**
     * Stores its name in contactName through the overridden accessors, so CallPoiResult's own name field
     * stays null for contacts. Read the name through getName().
     */
    public class PublicContact extends CallPoiResult {

        /**
         * Set from the entry's "number" text; CallPoiResult has no number field.
         */
        private String number;
        private String contactName;

        @Override
        public String getName() {
            return contactName;
        }

        @Override
        public void setName(String name) {
            this.contactName = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Filled from one "call_poi" contents entry; createFromJSON sets telList, name and uid.
     */
    public class CallPoiResult {

        private String name;
        private List<String> telList;
        private String uid;

        /**
         * For a PublicContact this is overridden to return contactName.
         */
        public String getName() {
            return name;
        }

        public List<String> getTelList() {
            return telList;
        }

        public String getUid() {
            return uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the given list itself; createFromJSON passes a new list for each entry.
         */
        public void setTelList(List<String> telList) {
            this.telList = telList;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
