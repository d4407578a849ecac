/*
 * Holds one route history entry on top of FavHistoryInfo: start and end nodes, either a single
 * through node or a list of through nodes, path settings and a free-form extension map.
 * writeJsonObj turns these into a JSONObject using short keys ("sfavnode", "efavnode",
 * "tfavnodelist", "tfavnode", "pathtype" and so on), and readJsonObj reads the same keys back,
 * with private helpers converting each FavNode to and from JSON. The extension map is stored as
 * nested JSON text under "extinfo" and parsed back into a HashMap. generateKey builds an
 * "&"-separated key from path type, plan kind and node names.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线历史数据结构
 */
public class RouteHistoryInfo extends FavHistoryInfo {
    
    /**
     * Must be non-null before generateKey or writeJsonObj is called, because both dereference it.
     */
    public FavNode startNode;
    
    /**
     * Starts empty; readJsonObj replaces it with a new list only when "tfavnodelist" is present,
     * so it stays non-null for writeNodeListJson.
     */
    public ArrayList<FavNode> throughNodeList = new ArrayList<FavNode>();
    
    public FavNode endNode;
    
    public int planKind;
    
    public int pathType;
    
    public String pathName;
    
    public int curCityId;
    
    /**
     * When set, it takes the place of throughNodeList in generateKey, and writeJsonObj writes it
     * under "tfavnode" only when non-null.
     */
    public FavNode throughNode;
    
    // 扩展字段
    public HashMap<String, Object> extInfo;
    
    /**
     * Name, uid and coordinates are left out when null, while cityid, type, floor and building_id
     * are always put; a JSONException returns whatever was written up to that point.
     */
    private JSONObject writeNodeJson(FavNode fnode) {

        JSONObject juNode = new JSONObject();
        try {
            if (fnode.name != null) {
                juNode.put("name", fnode.name);
            }
            juNode.put("cityid", fnode.cityId);
            if (fnode.pt != null) {
                juNode.put("geoptx", fnode.pt.getIntX());
                juNode.put("geopty", fnode.pt.getIntY());
            }
            if (fnode.uId != null) {
                juNode.put("uid", fnode.uId);
            }
            juNode.put("type", fnode.type);
            juNode.put("floor", fnode.floor);
            juNode.put("building_id", fnode.buildingId);
        } catch (JSONException e) {
        }
        return juNode;
    }

    /**
     * Missing fields become "" or 0 through the opt methods, and a Point is always created, so a
     * node written without coordinates reads back at (0, 0).
     */
    private FavNode readJsonNode(JSONObject json) {
        FavNode node = new FavNode();
        node.name = json.optString("name");
        node.cityId = json.optInt("cityid");
        node.uId = json.optString("uid");
        node.pt = new Point();
        node.pt.setIntX(json.optInt("geoptx"));
        node.pt.setIntY(json.optInt("geopty"));
        node.type = json.optInt("type");
        node.floor = json.optString("floor");
        node.buildingId = json.optString("building_id");
        return node;
    }

    private JSONArray writeNodeListJson(ArrayList<FavNode> stops) {
        JSONArray nodeArray = new JSONArray();

        for (FavNode fnode : stops) {
            nodeArray.put(writeNodeJson(fnode));
        }
        return nodeArray;
    }

    private ArrayList<FavNode> readNodeListJson(JSONArray array) {

        ArrayList<FavNode> stops = new ArrayList<FavNode>();
        // Elements that are not objects are skipped after printing the stack trace, so the list
        // can come out shorter than the array.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                stops.add(readJsonNode(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return stops;
    }

    /**
     * For example, pathType 1, planKind 0, start "A", a through list of "X" and an unnamed node,
     * and end "B" give "1&0&A&X&未命名点&B".
     */
    @Override
    public String generateKey() {
        StringBuilder builder = new StringBuilder();
        builder.append(pathType);
        builder.append("&");
        builder.append(planKind);
        builder.append("&");

        // startNode must be non-null; an empty or null name uses the placeholder text instead.
        if (startNode.name == null || startNode.name.equals("")) {
            builder.append("未命名点");
            builder.append("&");
        } else {
            builder.append(startNode.name);
            builder.append("&");
        }

        // A single throughNode takes precedence, and throughNodeList is ignored whenever
        // throughNode is set.
        if (throughNode != null) {
            if (throughNode.name == null || throughNode.name.equals("")) {
                builder.append("未命名点");
                builder.append("&");
            } else {
                builder.append(throughNode.name);
                builder.append("&");
            }
        } else if (throughNodeList.size() > 0) {
            for (FavNode node : throughNodeList) {
                if (node.name == null || node.name.equals("")) {
                    builder.append("未命名点");
                    builder.append("&");
                } else {
                    builder.append(node.name);
                    builder.append("&");
                }
            }
        }
        
        // A missing end node also uses the placeholder, and the end part gets no trailing "&".
        if (endNode == null) {
        	builder.append("未命名点");
		} else {
			if (endNode.name == null || endNode.name.equals("")) {
				builder.append("未命名点");
			} else {
				builder.append(endNode.name);
			}
		}
        
        return builder.toString();
    }

    /**
     * Returns false only when the text is not a JSON object; missing node keys keep the current
     * nodes, while scalar fields fall back to "", 0 or false.
     */
    public boolean readJsonObj(String json) {
        try {
            JSONObject juObj = new JSONObject(json);

            JSONObject subObj = null;
            subObj = juObj.optJSONObject("sfavnode");
            if (subObj != null) {
                startNode = readJsonNode(subObj);
            }

            subObj = juObj.optJSONObject("efavnode");
            if (subObj != null) {
                endNode = readJsonNode(subObj);
            }

            JSONArray arrObj = null;
            arrObj = juObj.optJSONArray("tfavnodelist");
            if (arrObj != null) {
               throughNodeList = readNodeListJson(arrObj);

            }
            subObj = null;
            subObj = juObj.optJSONObject("tfavnode");
            if (subObj != null) {
                throughNode = readJsonNode(subObj);
            }
            // These opt reads always overwrite the fields, even when their keys are missing.
            pathName = juObj.optString("pathname");
            pathType = juObj.optInt("pathtype");
            planKind = juObj.optInt("plankind");
            curCityId = juObj.optInt("curcityid");
            // The version is stored under "dataversion", matching what writeJsonObj writes.
            nVersion = juObj.optInt("dataversion");
            nID = juObj.optInt("nid");
            bIsSync = juObj.optBoolean("bissync");
            nActionType = juObj.optInt("nactiontype");
            addTimesec = juObj.optString("addtimesec");
            floorId = juObj.optString("floor");
            buildingId = juObj.optString("building_id");
            // extInfo is always replaced with a new map, which is empty when "extinfo" is missing
            // or invalid.
            extInfo = getExtInfoFromJson(juObj.optString("extinfo"));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * 将{@link HashMap}数据转成{@link JSONObject}的字符串
     * 
     * @return JSON 格式的字符串，出错时返回已写入部分的数据
     */
    private String buildHashMapJson(HashMap<String, Object> hashMap) {
        JSONObject jsonObject = new JSONObject();
        // A null map produces "{}".
        if (hashMap == null) {
            return jsonObject.toString();
        }

        try {
            Set<String> keySet = hashMap.keySet();
            for (String key : keySet) {
                jsonObject.put(key, hashMap.get(key));
            }
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }

    /**
     * 解析扩展信息的json串，返回扩展结构体hashMap对象
     * 
     * @param extInfoString 扩展结构体的json串
     * @return 解析出的扩展结构体hashmap对象
     */
    private HashMap<String, Object> getExtInfoFromJson(String extInfoString) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        if (TextUtils.isEmpty(extInfoString)) {
            return hashMap;
        }

        try {
            JSONObject jSONObject = new JSONObject(extInfoString);
            // Values are kept as org.json returns them, so nested objects and arrays stay as
            // JSONObject and JSONArray instead of becoming maps.
            Iterator keys = jSONObject.keys();
            String key = null;
            while (keys.hasNext()) {
                key = (String) keys.next();
                hashMap.put(key, jSONObject.opt(key));
            }
        } catch (JSONException e) {
        }

        return hashMap;
    }
    
    /**
     * startNode, endNode and throughNodeList must all be non-null, because the node helpers
     * dereference them.
     */
    public JSONObject writeJsonObj() {
        JSONObject juObj = new JSONObject();

        JSONObject subObj = writeNodeJson(startNode);
        JSONObject eObj = writeNodeJson(endNode);

        JSONArray array = writeNodeListJson(throughNodeList);

        try {

            juObj.put("sfavnode", subObj);
            juObj.put("efavnode", eObj);
            juObj.put("tfavnodelist", array);
            if (throughNode != null) {
                juObj.put("tfavnode", writeNodeJson(throughNode));
            }
            juObj.put("pathname", pathName);
            juObj.put("pathtype", pathType);
            juObj.put("plankind", planKind);
            juObj.put("curcityid", curCityId);
            juObj.put("dataversion", nVersion);
            juObj.put("nid", nID);
            juObj.put("bissync", bIsSync);
            juObj.put("nactiontype", nActionType);
            juObj.put("addtimesec", addTimesec);
            juObj.put("floor", floorId);
            juObj.put("building_id", buildingId);
            // The map is embedded as a JSON string rather than an object; readJsonObj reads it
            // with optString and parses it again.
            juObj.put("extinfo", buildHashMapJson(extInfo));
        } catch (JSONException e) {
        }
        return juObj;
    }

}
