// Stand-in for the search server behind the native engine: answers from the data file it ships (search_data.json).
package com.baidu.platform.comjni.map.searchengine;

import com.baidu.entity.pb.Bsl;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Cen;
import com.baidu.entity.pb.CurrentCity;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.Template;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.entity.pb.Voice;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comjni.tools.MagicMsg;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cities, POIs, streets (polylines) and bus lines (station lists) in map coordinates (spherical
 * Mercator, the app's own). Distances are metres; a query that matches nothing gets the empty
 * message of its kind, and a walk or bike route to or from a place it can't find the answer "no result".
 */
public final class SearchServer {
    /** The server's answer "no result" (the engine's error 11). */
    static final class NoResult extends Exception {
    }

    private static final double R = 6378137;
    /**
     * Speeds are in metres per second, and durations are distance divided by speed. For example, a
     * 600 m walk takes 500 s.
     */
    private static final double WALK_SPEED = 1.2;
    private static final double BIKE_SPEED = 4.2;
    private static final double BUS_SPEED = 6;
    private static final double SUBWAY_SPEED = 10;
    /** Farthest walk to or from a bus station. */
    private static final int MAX_WALK = 1500;
    private static SearchServer instance;

    private final List<JSONObject> cities;
    private final List<JSONObject> pois;
    private final List<JSONObject> streets;
    private final List<JSONObject> lines;

    static synchronized SearchServer get() throws IOException, JSONException {
        if (instance == null) {
            instance = new SearchServer();
        }
        return instance;
    }

    private SearchServer() throws IOException, JSONException {
        JSONObject data;
        try (InputStream in = SearchServer.class.getResourceAsStream("search_data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        cities = list(data.getJSONArray("cities"));
        pois = list(data.getJSONArray("pois"));
        streets = list(data.getJSONArray("streets"));
        lines = list(data.getJSONArray("lines"));
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The answer to a query ("uri_param" of the request), or null for a service not held here. */
    MessageMicro answer(String qt, JSONObject q) throws JSONException, NoResult {
        switch (qt) {
            case "s":
            case "bd2":
                return poiSearch(q);
            case "sug":
                return suggest(q);
            case "cen":
                return centerCity(numbers(q.optString("b")));
            case "infp":
                return detail(q.optString("uid"));
            case "rgc":
                return reverseGeocode(q.getDouble("x"), q.getDouble("y"));
            case "bsl":
                return busLine(q.optString("uid"));
            case "bus":
                return busRoute(q);
            case "walkplan":
                return footRoute(q, WALK_SPEED);
            case "cycleplan":
                return footRoute(q, BIKE_SPEED);
            default:
                return null;
        }
    }

    /**
     * Every word of the query in the name, tag or address; an empty query matches nothing. A lone
     * match opens its detail (dispAttr 4); no match in the city but some in others gives those cities.
     */
    private MessageMicro poiSearch(JSONObject q) throws JSONException {
        String words = decode(q.optString("wd"));
        JSONObject city = city(q.optInt("c"));
        int[] area = numbers(q.optString("ar"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : pois) {
            int x = poi.getInt("x");
            int y = poi.getInt("y");
            // A point lies in area "ar" when, on each axis, the product of its offsets to the two
            // corners is zero or negative. The cast to long keeps that product from overflowing
            // int.
            if (matches(poi, words) && (city == null || poi.getInt("city") == city.getInt("code"))
                    && (area == null || (x - area[0]) * (long) (x - area[2]) <= 0 && (y - area[1]) * (long) (y - area[3]) <= 0)) {
                found.add(poi);
            }
        }
        final int[] loc = numbers(q.optString("loc"));
        if (loc != null) {
            found.sort(Comparator.comparingInt(p -> meters(p.optInt("x"), p.optInt("y"), loc[0], loc[1])));
        }
        // Other cities are offered only when the given city has no match and at least one other
        // city has one.
        if (found.isEmpty() && city != null) {
            TrafficCitys others = new TrafficCitys();
            for (JSONObject other : cities) {
                if (other != city && count(words, other.getInt("code")) > 0) {
                    others.addCitys(new TrafficCitys.City().setCode(other.getInt("code")).setViewName(other.getString("name")));
                }
            }
            if (others.getCitysCount() > 0) {
                return others;
            }
        }
        PoiResult result = new PoiResult().setOption(new PoiResult.Option().setTotal(found.size())
                .setDispAttr(found.size() == 1 ? 4 : 0));
        if (city != null) {
            result.setCurrentCity(cityMessage(city));
        }
        int rn = q.optInt("rn", 10);
        // Page pn of rn results. For example, pn 1 with rn 10 gives results 10 to 19, cut short at
        // the end of the list.
        for (int i = q.optInt("pn") * rn; i < Math.min(found.size(), (q.optInt("pn") + 1) * rn); i++) {
            JSONObject poi = found.get(i);
            result.addContents(new PoiResult.Contents().setUid(poi.getString("uid")).setName(poi.getString("name"))
                    .setAddr(poi.getString("addr")).setTel(poi.getString("tel")).setStdTag(poi.getString("tag"))
                    .setGeo("(" + poi.getInt("x") + "," + poi.getInt("y") + ")"));
        }
        return result;
    }

    /**
     * What a spoken query (mapvoice 1) hears beside the places found: the lone place and its address,
     * or how many were found; null for other queries and when nothing was found.
     */
    Voice voice(JSONObject q, MessageMicro answer) {
        if (!"1".equals(q.optString("mapvoice")) || !(answer instanceof PoiResult)
                || ((PoiResult) answer).getContentsCount() == 0) {
            return null;
        }
        PoiResult result = (PoiResult) answer;
        PoiResult.Contents first = result.getContents(0);
        return new Voice().setContentText(result.getOption().getTotal() == 1
                ? "为你找到" + first.getName() + "，地址" + first.getAddr()
                : "为你找到" + result.getOption().getTotal() + "个地点");
    }

    /** The city of the map's centre (the middle of bound "b"). */
    private Cen centerCity(int[] b) throws JSONException {
        int[] center = {(b[0] + b[2]) / 2, (b[1] + b[3]) / 2};
        CurrentCity city = cityAt(center);
        return new Cen().setCode(city.getCode()).setName(city.getName()).setGeo("(" + center[0] + "," + center[1] + ")");
    }

    /** Names holding the typed text, those that start with it first; ten at most. */
    private SusvrResponse suggest(JSONObject q) throws JSONException {
        final String word = q.optString("wd").trim().toLowerCase();
        JSONObject city = city(q.optInt("cid"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : pois) {
            if (!word.isEmpty() && poi.getString("name").toLowerCase().contains(word)
                    && (city == null || poi.getInt("city") == city.getInt("code"))) {
                found.add(poi);
            }
        }
        // The sort is stable and false sorts before true. Names starting with the word therefore
        // come first, and data order is kept within each group.
        found.sort(Comparator.comparing(p -> !p.optString("name").toLowerCase().startsWith(word)));
        SusvrResponse response = new SusvrResponse();
        for (JSONObject poi : found.subList(0, Math.min(10, found.size()))) {
            response.addPoiArray(new SusvrResponse.PoiElement().setPoiName(poi.getString("name"))
                    .setUid(poi.getString("uid")).setCityid(poi.getInt("city")).setSubTitle(poi.getString("addr"))
                    .setStdTag(poi.getString("tag")).setPoiX(poi.getInt("x")).setPoiY(poi.getInt("y")));
        }
        return response;
    }

    private Inf detail(String uid) throws JSONException {
        Inf inf = new Inf();
        JSONObject poi = byUid(pois, uid);
        if (poi != null) {
            Template.SingleCardTemplate card = new Template.SingleCardTemplate()
                    .setL2C1(new Template.Text().setValue(poi.getString("addr")));
            if (!poi.getString("hours").isEmpty()) {
                card.setShoptime(new Template.SingleCardTemplate.Shoptime()
                        .setText(new Template.Text().setValue(poi.getString("hours"))));
            }
            int x = poi.getInt("x");
            int y = poi.getInt("y");
            inf.setContent(new Inf.Content().setName(poi.getString("name"))
                    .setBound("(" + (x - 500) + "," + (y - 500) + ";" + (x + 500) + "," + (y + 500) + ")")
                    .setCloudTemplate(ByteStringMicro.copyFrom(new Template().setSinglecard(card).toByteArray())));
        }
        return inf;
    }

    /** The JSON that ResultHelper.parseStringToAddrResult reads: the nearest street and place, however far. */
    private MagicMsg reverseGeocode(double x, double y) throws JSONException {
        JSONObject addr = new JSONObject();
        JSONObject street = nearestStreet(x, y, Integer.MAX_VALUE);
        if (street != null) {
            JSONObject city = city(street.getInt("city"));
            String province = city.getString("province");
            // The province is left out of the address when it has the same name as the city.
            addr.put("address", (province.equals(city.getString("name")) ? "" : province) + city.getString("name")
                            + street.getString("district") + street.getString("name"))
                    .put("x", (int) x).put("y", (int) y).put("city_code", city.getInt("code"))
                    .put("city_name", city.getString("name")).put("district", street.getString("district"))
                    .put("province", province);
            addr.put("nearby", nearestPoi(x, y).getString("name"));
        }
        MagicMsg msg = new MagicMsg();
        msg.buffer = addr.toString().getBytes(StandardCharsets.UTF_8);
        return msg;
    }

    private Bsl busLine(String uid) throws JSONException {
        Bsl bsl = new Bsl();
        JSONObject line = byUid(lines, uid);
        if (line != null) {
            List<JSONObject> stations = list(line.getJSONArray("stations"));
            int subway = line.getInt("subway");
            Bsl.Detail detail = new Bsl.Detail().setIsSubway(subway).setLineColor(line.getString("color"))
                    .setStartIndex(0).setEndIndex(stations.size() - 1);
            List<int[]> path = new ArrayList<>();
            for (JSONObject station : stations) {
                detail.addStations(new Bsl.Detail.Station().setName(station.getString("name"))
                        .setGeo("(" + station.getInt("x") + "," + station.getInt("y") + ")").setIsUnderground(subway));
                path.add(point(station));
            }
            for (int v : spath(path)) {
                detail.addPathGeo(v);
            }
            bsl.setIsSubway(subway).addDetails(detail);
        }
        return bsl;
    }

    /** One plan per line with a station within walking reach of both ends, quickest first. */
    private MessageMicro busRoute(JSONObject q) throws JSONException {
        TrafficPois choices = choices(q, "c", "c");
        if (choices != null) {
            return choices;
        }
        Bus bus = new Bus();
        JSONObject start = node(q, "sn", "c");
        JSONObject end = node(q, "en", "c");
        if (start == null || end == null) {
            return bus;
        }
        int[] from = point(start);
        int[] to = point(end);
        CurrentCity city = cityAt(from);
        bus.setCurrentCity(city).setOption(new Bus.Option().setCityInfo(new Bus.Option.CityInfo().setCityId(city.getCode()))
                .setStart(new Bus.Option.Start().setWd(start.getString("name")).setUid(start.getString("uid"))
                        .addSpt(from[0]).addSpt(from[1]))
                .setEnd(new Bus.Option.End().setWd(end.getString("name")).setUid(end.getString("uid"))
                        .addSpt(to[0]).addSpt(to[1])));
        List<Bus.Routes.Legs> legs = new ArrayList<>();
        for (JSONObject line : lines) {
            List<JSONObject> stations = list(line.getJSONArray("stations"));
            int on = nearest(stations, from);
            int off = nearest(stations, to);
            int[] onPt = point(stations.get(on));
            int[] offPt = point(stations.get(off));
            // A line is skipped when both ends are nearest the same station or either walk is
            // longer than MAX_WALK.
            if (on == off || meters(from, onPt) > MAX_WALK || meters(offPt, to) > MAX_WALK) {
                continue;
            }
            List<int[]> ride = new ArrayList<>();
            int rideDistance = 0;
            // Steps one station at a time toward off, in either direction, and adds up the
            // distances between consecutive stations.
            for (int i = on; ; i += on < off ? 1 : -1) {
                int[] pt = point(stations.get(i));
                rideDistance += ride.isEmpty() ? 0 : meters(ride.get(ride.size() - 1), pt);
                ride.add(pt);
                if (i == off) {
                    break;
                }
            }
            boolean subway = line.getInt("subway") == 1;
            // Direction is named after the line's last station when riding forward, and after its
            // first station otherwise.
            String direct = line.getString("name") + "(" + stations.get(on < off ? stations.size() - 1 : 0).getString("name") + "方向)";
            Bus.Routes.Legs.Steps.Step rideStep = new Bus.Routes.Legs.Steps.Step().setType(3)
                    .setVehicle(new Bus.Routes.Legs.Steps.Step.Vehicle().setName(line.getString("name"))
                            .setUid(line.getString("uid")).setType(subway ? 0 : 1).setLineColor(line.getString("color"))
                            .setStartName(stations.get(on).getString("name")).setEndName(stations.get(off).getString("name"))
                            .setStopNum(Math.abs(off - on)).setDirectText(direct))
                    .setDictInstruction(new Bus.Routes.Legs.Steps.Step.DictInstruction().setDirectText(direct))
                    .setDistance(rideDistance).setDuration((int) (rideDistance / (subway ? SUBWAY_SPEED : BUS_SPEED)));
            for (int v : spath(ride)) {
                rideStep.addSpath(v);
            }
            // Only the stations between on and off are listed; both end stations are left out.
            for (int i = on + (on < off ? 1 : -1); i != off; i += on < off ? 1 : -1) {
                rideStep.addLineStops(stations.get(i).getString("name"));
            }
            Bus.Routes.Legs.Steps.Step walkOn = walkStep(from, onPt);
            Bus.Routes.Legs.Steps.Step walkOff = walkStep(offPt, to);
            legs.add(new Bus.Routes.Legs().addSteps(new Bus.Routes.Legs.Steps().addStep(walkOn))
                    .addSteps(new Bus.Routes.Legs.Steps().addStep(rideStep))
                    .addSteps(new Bus.Routes.Legs.Steps().addStep(walkOff))
                    .setDistance(walkOn.getDistance() + rideDistance + walkOff.getDistance())
                    .setDuration(walkOn.getDuration() + rideStep.getDuration() + walkOff.getDuration()));
        }
        legs.sort(Comparator.comparingInt(Bus.Routes.Legs::getDuration));
        for (Bus.Routes.Legs leg : legs) {
            bus.addRoutes(new Bus.Routes().addLegs(leg));
        }
        return bus;
    }

    private static Bus.Routes.Legs.Steps.Step walkStep(int[] a, int[] b) {
        int distance = meters(a, b);
        Bus.Routes.Legs.Steps.Step step = new Bus.Routes.Legs.Steps.Step().setType(5).setDistance(distance)
                .setDuration((int) (distance / WALK_SPEED))
                .addSstartLocation(a[0]).addSstartLocation(a[1]).addSendLocation(b[0]).addSendLocation(b[1])
                .setDictInstruction(new Bus.Routes.Legs.Steps.Step.DictInstruction().setWalkText("步行" + distance + "米"));
        for (int v : spath(Arrays.asList(a, b))) {
            step.addSpath(v);
        }
        return step;
    }

    /** Walk or bike: east-west first, then north-south, each step named after the street it runs on. */
    private MessageMicro footRoute(JSONObject q, double speed) throws JSONException, NoResult {
        TrafficPois choices = choices(q, "sc", "ec");
        if (choices != null) {
            return choices;
        }
        WalkPlan plan = new WalkPlan();
        JSONObject start = node(q, "sn", "sc");
        JSONObject end = node(q, "en", "ec");
        if (start == null || end == null) {
            throw new NoResult();
        }
        int[] from = point(start);
        int[] to = point(end);
        plan.setOption(new WalkPlan.Option().setSpathType(q.optInt("spath_type"))
                .setStart(new WalkPlan.Option.Start().addSpt(from[0]).addSpt(from[1])
                        .setWd(start.getString("name")).setUid(start.getString("uid")))
                .addEnd(new WalkPlan.Option.End().addSpt(to[0]).addSpt(to[1])
                        .setWd(end.getString("name")).setUid(end.getString("uid")))
                .setStartCity(cityAt(from)).addEndCity(cityAt(to)));
        WalkPlan.Routes.Legs leg = new WalkPlan.Routes.Legs();
        // The route is an L-shape through the corner (to.x, from.y). A leg of zero length, when
        // the ends share x or y, is skipped.
        int[][] corners = {from, {to[0], from[1]}, to};
        int distance = 0;
        for (int i = 0; i < 2; i++) {
            int[] a = corners[i];
            int[] b = corners[i + 1];
            if (Arrays.equals(a, b)) {
                continue;
            }
            // Each leg is named after the street nearest its midpoint within MAX_WALK, or 无名路 when
            // no street is that close.
            JSONObject street = nearestStreet((a[0] + b[0]) / 2.0, (a[1] + b[1]) / 2.0, MAX_WALK);
            WalkPlan.Routes.Legs.Steps step = new WalkPlan.Routes.Legs.Steps()
                    .setName(street == null ? "无名路" : street.getString("name"))
                    .addSstartLocation(a[0]).addSstartLocation(a[1]);
            for (int v : spath(Arrays.asList(a, b))) {
                step.addSpath(v);
            }
            leg.addSteps(step);
            distance += meters(a, b);
        }
        return plan.addRoutes(new WalkPlan.Routes().addLegs(leg.setDistance(distance).setDuration((int) (distance / speed))));
    }

    /**
     * A route node (JSON of RouteNodeInfo.toQuery) as {x, y, name, uid}: its "xy" (for the keyword 我的位置, the
     * user's position "loc"), else the POI of its uid, else the first POI matching its keyword in the city named
     * by cityKey (or "c").
     */
    private JSONObject node(JSONObject q, String key, String cityKey) throws JSONException {
        JSONObject node = new JSONObject(q.optString(key, "{}"));
        String keyword = decode(node.optString("keyword"));
        // An explicit "xy" always wins. Only a node without one whose keyword is 我的位置 takes "loc";
        // an empty result falls through to uid, then keyword.
        int[] xy = numbers(node.has("xy") || !"我的位置".equals(keyword) ? node.optString("xy") : q.optString("loc"));
        if (xy != null) {
            return new JSONObject().put("x", xy[0]).put("y", xy[1]).put("name", keyword).put("uid", node.optString("uid"));
        }
        JSONObject poi = byUid(pois, node.optString("uid"));
        JSONObject city = nodeCity(q, cityKey, keyword);
        keyword = named(keyword, city);
        for (int i = 0; poi == null && i < pois.size(); i++) {
            if (matches(pois.get(i), keyword) && (city == null || pois.get(i).getInt("city") == city.getInt("code"))) {
                poi = pois.get(i);
            }
        }
        return poi;
    }

    /**
     * The address list when a node given as words (no point, no uid) names several POIs in its city
     * and none by its exact name (its places, each with its distance from the other node when that
     * one is settled, else from the user's position "loc"), or none there but some elsewhere
     * (its cities); null when each node names at most one.
     */
    private TrafficPois choices(JSONObject q, String startCityKey, String endCityKey) throws JSONException {
        TrafficPois list = new TrafficPois();
        boolean ambiguous = false;
        for (int end = 0; end < 2; end++) {
            JSONObject node = new JSONObject(q.optString(end == 0 ? "sn" : "en", "{}"));
            String keyword = decode(node.optString("keyword"));
            JSONObject city = nodeCity(q, end == 0 ? startCityKey : endCityKey, keyword);
            keyword = named(keyword, city);
            TrafficPois.Node choice = new TrafficPois.Node().setKeyword(keyword).setCityCode(city == null ? 0 : city.getInt("code"));
            if (numbers(node.optString("xy")) == null && byUid(pois, node.optString("uid")) == null) {
                boolean exact = false;
                for (JSONObject poi : pois) {
                    if ((city == null || poi.getInt("city") == city.getInt("code")) && matches(poi, keyword)) {
                        exact |= poi.getString("name").equals(keyword);
                        choice.addPois(new TrafficPois.Node.Poi().setName(poi.getString("name")).setAddr(poi.getString("addr"))
                                .setUid(poi.getString("uid")).setGeo("(" + poi.getInt("x") + "," + poi.getInt("y") + ")"));
                    }
                }
                for (JSONObject other : cities) {
                    int n = count(keyword, other.getInt("code"));
                    if (choice.getPoisCount() == 0 && n > 0) {
                        choice.addCitys(new TrafficPois.Node.City().setCode(other.getInt("code")).setName(other.getString("name")).setNum(n));
                    }
                }
                // The place list is dropped when the keyword names fewer than two places or one
                // place exactly. The city list, filled only when the given city had no match,
                // stays.
                if (choice.getPoisCount() < 2 || exact) {
                    choice.clearPois();
                }
                ambiguous |= choice.getPoisCount() > 0 || choice.getCitysCount() > 0;
            }
            if (end == 0) {
                list.setStart(choice);
            } else {
                list.setEnd(choice);
            }
        }
        for (int end = 0; end < 2; end++) {
            TrafficPois.Node other = end == 0 ? list.getEnd() : list.getStart();
            JSONObject settled = other.getPoisCount() > 0 || other.getCitysCount() > 0 ? null
                    : node(q, end == 0 ? "en" : "sn", end == 0 ? endCityKey : startCityKey);
            // Distances are measured from the other node when it is settled, else from "loc". When
            // neither is known, no distance is set.
            int[] from = settled != null ? point(settled) : numbers(q.optString("loc"));
            for (TrafficPois.Node.Poi place : (end == 0 ? list.getStart() : list.getEnd()).getPoisList()) {
                if (from != null) {
                    place.setDist(meters(from, numbers(place.getGeo())));
                }
            }
        }
        return ambiguous ? list : null;
    }

    /**
     * For the car engine stand-in (JNIGuidanceControl), a drive's ends given as a walk route gives them ("sn", "en",
     * their cities "sc", "ec"): the address list when one given as words is ambiguous, as for a walk route; else null.
     */
    public static TrafficPois driveChoices(JSONObject q) throws IOException, JSONException {
        return get().choices(q, "sc", "ec");
    }

    /** For the car engine stand-in: the drive's end "sn" or "en" as {x, y, name, uid}; null when not found. */
    public static JSONObject driveEnd(JSONObject q, String key) throws IOException, JSONException {
        return get().node(q, key, key.charAt(0) + "c");
    }

    /** How many POIs of the city match the words. */
    private int count(String words, int code) throws JSONException {
        int n = 0;
        for (JSONObject poi : pois) {
            if (poi.getInt("city") == code && matches(poi, words)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The city of a route node: the city its keyword "城市,名称" names (a pick from the city list), else its own
     * city key, else the current city "c"; null when none is known.
     */
    private JSONObject nodeCity(JSONObject q, String cityKey, String keyword) throws JSONException {
        for (JSONObject city : cities) {
            if (keyword.startsWith(city.getString("name") + ",")) {
                return city;
            }
        }
        int code = q.optInt(cityKey);
        return city(code != 0 ? code : q.optInt("c"));
    }

    /** The name after the city in a keyword "城市,名称"; any other keyword as it is. */
    private static String named(String keyword, JSONObject city) {
        String prefix = city == null ? "" : city.optString("name") + ",";
        return keyword.startsWith(prefix) ? keyword.substring(prefix.length()) : keyword;
    }

    private static boolean matches(JSONObject poi, String words) {
        String text = (poi.optString("name") + "|" + poi.optString("tag") + "|" + poi.optString("addr")).toLowerCase();
        // Every whitespace-separated word must appear. An empty or blank query yields one empty
        // word and so matches nothing.
        for (String word : words.trim().toLowerCase().split("\\s+")) {
            if (word.isEmpty() || !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private JSONObject city(int code) throws JSONException {
        for (JSONObject city : cities) {
            if (city.getInt("code") == code) {
                return city;
            }
        }
        return null;
    }

    private static CurrentCity cityMessage(JSONObject city) throws JSONException {
        return new CurrentCity().setCode(city.getInt("code")).setName(city.getString("name"));
    }

    /** The city of the POI nearest to the point. */
    private CurrentCity cityAt(int[] pt) throws JSONException {
        return cityMessage(city(nearestPoi(pt[0], pt[1]).getInt("city")));
    }

    private static JSONObject byUid(List<JSONObject> items, String uid) {
        for (JSONObject item : items) {
            if (item.optString("uid").equals(uid)) {
                return item;
            }
        }
        return null;
    }

    private JSONObject nearestPoi(double x, double y) {
        JSONObject best = null;
        for (JSONObject poi : pois) {
            if (best == null || meters(x, y, poi.optInt("x"), poi.optInt("y")) < meters(x, y, best.optInt("x"), best.optInt("y"))) {
                best = poi;
            }
        }
        return best;
    }

    private static int nearest(List<JSONObject> stations, int[] pt) throws JSONException {
        int best = 0;
        for (int i = 1; i < stations.size(); i++) {
            if (meters(pt, point(stations.get(i))) < meters(pt, point(stations.get(best)))) {
                best = i;
            }
        }
        return best;
    }

    /** The street with a segment nearest to the point, if within reach metres. */
    private JSONObject nearestStreet(double x, double y, int reach) throws JSONException {
        JSONObject best = null;
        int bestDistance = reach;
        for (JSONObject street : streets) {
            JSONArray path = street.getJSONArray("path");
            for (int i = 0; i + 1 < path.length(); i++) {
                JSONArray a = path.getJSONArray(i);
                JSONArray b = path.getJSONArray(i + 1);
                double dx = b.getInt(0) - a.getInt(0);
                double dy = b.getInt(1) - a.getInt(1);
                // t is the projection of the point onto segment ab, clamped to [0, 1] so that the
                // nearest point stays on the segment.
                double t = Math.max(0, Math.min(1, ((x - a.getInt(0)) * dx + (y - a.getInt(1)) * dy) / (dx * dx + dy * dy)));
                int distance = meters(x, y, a.getInt(0) + t * dx, a.getInt(1) + t * dy);
                if (distance <= bestDistance) {
                    best = street;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    private static int[] point(JSONObject item) throws JSONException {
        return new int[] {item.getInt("x"), item.getInt("y")};
    }

    private static int meters(int[] a, int[] b) {
        return meters(a[0], a[1], b[0], b[1]);
    }

    /** Map units shrink by the cosine of the latitude to give metres. */
    private static int meters(double ax, double ay, double bx, double by) {
        // Inverse spherical Mercator: lat = atan(sinh(y / R)) at the mean y. At y = 0 the cosine
        // is 1, so 100 units are 100 m.
        double lat = Math.atan(Math.sinh((ay + by) / 2 / R));
        return (int) Math.round(Math.hypot(bx - ax, by - ay) * Math.cos(lat));
    }

    /** A polyline as ComplexPt reads it: type 2, bounds, first point, then steps. */
    private static List<Integer> spath(List<int[]> points) {
        // Layout: type 2, min x, min y, max x, max y, then each point as a step from the previous
        // one (the first from 0,0). For example, (10,20) and (13,25) give 2, 10, 20, 13, 25, 10,
        // 20, 3, 5.
        List<Integer> spath = new ArrayList<>(Arrays.asList(2, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE));
        int[] last = {0, 0};
        for (int[] pt : points) {
            spath.set(1, Math.min(spath.get(1), pt[0]));
            spath.set(2, Math.min(spath.get(2), pt[1]));
            spath.set(3, Math.max(spath.get(3), pt[0]));
            spath.set(4, Math.max(spath.get(4), pt[1]));
            spath.add(pt[0] - last[0]);
            spath.add(pt[1] - last[1]);
            last = pt;
        }
        return spath;
    }

    /** The numbers of "(x,y)", "(x1,y1;x2,y2)" or "x,y"; null for an empty text. */
    private static int[] numbers(String text) {
        if (text.isEmpty()) {
            return null;
        }
        String[] parts = text.replaceAll("[()\\s]", "").split("[,;]");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Numbers are parsed as double and truncated, so "12.9" becomes 12.
            numbers[i] = (int) Double.parseDouble(parts[i]);
        }
        return numbers;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Text that isn't valid percent-encoding is used as it stands.
            return text;
        }
    }
}
