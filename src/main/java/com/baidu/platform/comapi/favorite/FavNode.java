/*
 * Models a route node, with city, point, name, uid, type and an optional floor and building, and
 * converts it to and from JSON. Two JSON shapes are used. createJsonByFavNode and getFavNode use
 * "cityid", "geoptx", "geopty", "uid", "name" and "type", and getFavNodeJNI reads that shape plus
 * "floor" and "building_id". getJsonFromFavNode writes a second shape with "ncityid", "x", "y" and
 * "usname". Via lists are arrays of the first shape, built by createJsonByViaFavNode or
 * getViaString and parsed by the two createViaNodes overloads.
 */
package com.baidu.platform.comapi.favorite;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavNode {
    public String buildingId;
    public int cityId;
    public String floor;
    public String name;
    public Point pt;
    public int type;
    public String uId;

    /**
     * A null node gives an empty object, and a null pt means no coordinates are written. Floor and
     * building id are not part of this shape.
     */
    public static JSONObject createJsonByFavNode(FavNode node) {
        JSONObject obj = new JSONObject();
        if (node != null) {
            try {
                obj.put("cityid", node.cityId);
                if (node.pt != null) {
                    obj.put("geoptx", node.pt.getIntX());
                    obj.put("geopty", node.pt.getIntY());
                }
                obj.put("uid", node.uId);
                obj.put("name", node.name);
                obj.put("type", node.type);
            } catch (JSONException e) {
            }
        }
        return obj;
    }

    /**
     * Any exception, including one from a null list, is swallowed and the array built so far is
     * returned, so a null list gives "[]" from getViaString.
     */
    public static JSONArray createJsonByViaFavNode(ArrayList<FavNode> nodes) {
        JSONArray arr = new JSONArray();
        try {
            Iterator it = nodes.iterator();
            while (it.hasNext()) {
                arr.put(createJsonByFavNode((FavNode) it.next()));
            }
        } catch (Exception e) {
        }
        return arr;
    }

    /**
     * An unparsable string gives an empty list, and an error partway through keeps the nodes
     * already read.
     */
    public static ArrayList<FavNode> createViaNodes(String result) {
        ArrayList<FavNode> nodes = new ArrayList();
        try {
            JSONArray arr = new JSONArray(result);
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    nodes.add(getFavNode(arr.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
        }
        return nodes;
    }

    public static FavNode getFavNode(JSONObject jsonObj) {
        FavNode node = new FavNode();
        if (jsonObj != null) {
            node.cityId = jsonObj.optInt("cityid");
            node.name = jsonObj.optString("name");
            // optDouble returns NaN for a missing key, and casting NaN to int gives 0, so a
            // missing coordinate becomes 0. A value such as 12345.9 is truncated to 12345.
            node.pt = new Point((int) jsonObj.optDouble("geoptx"), (int) jsonObj.optDouble("geopty"));
            node.type = jsonObj.optInt("type");
            node.uId = jsonObj.optString("uid");
        }
        return node;
    }

    /**
     * Reads the same keys as getFavNode, plus "floor" and "building_id", which getFavNode ignores.
     */
    public static FavNode getFavNodeJNI(JSONObject jsonObj) {
        FavNode node = new FavNode();
        if (jsonObj != null) {
            node.name = jsonObj.optString("name");
            node.cityId = jsonObj.optInt("cityid");
            node.pt = new Point(jsonObj.optInt("geoptx"), jsonObj.optInt("geopty"));
            node.uId = jsonObj.optString("uid");
            node.type = jsonObj.optInt("type");
            node.floor = jsonObj.optString("floor");
            node.buildingId = jsonObj.optString("building_id");
        }
        return node;
    }

    /**
     * node and node.pt must be non-null, because only JSONException is caught here.
     */
    public static JSONObject getJsonFromFavNode(FavNode node) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", node.type);
            obj.put("floor", node.floor);
            obj.put("building_id", node.buildingId);
            obj.put("ncityid", node.cityId);
            obj.put("x", node.pt.getIntX());
            obj.put("y", node.pt.getIntY());
            obj.put("usname", node.name);
            obj.put("uid", node.uId);
        } catch (JSONException e) {
        }
        return obj;
    }

    public static String getViaString(ArrayList<FavNode> nodes) {
        return createJsonByViaFavNode(nodes).toString();
    }

    /**
     * Works like the String overload, but a null array gives an empty list.
     */
    public static ArrayList<FavNode> createViaNodes(JSONArray arr) {
        ArrayList<FavNode> nodes = new ArrayList();
        if (arr != null) {
            try {
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        nodes.add(getFavNode(arr.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
            }
        }
        return nodes;
    }
}
