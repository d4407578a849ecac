/*
 * Each static method takes one parsed protobuf message and copies selected fields into a result
 * object, and no state is shared between calls. Optional parts are checked with their has methods
 * first, and some converters return null when the core part is absent. Geo strings are decoded
 * through PBConvertUtil.decryptPoint. covertNewAddrListResult also decides which route node's
 * candidates are offered first, and uses the private helpers to build its city and place lists.
 */
package com.baidu.platform.comapi.search.convert;

import com.baidu.entity.pb.Cen;
import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.Template;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.SugResult;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;

/**
 * 把检索返回的 protobuf 消息转成界面使用的结果对象
 */
public class PoiPBConverter {

    /**
     * Inf 详情转 PoiDetailInfo：名称、室内高度和卡片模板。没有 content 时返回 null。
     */
    public static PoiDetailInfo convertPoiDetailInfo(int resultType, Inf inf) {
        // Nothing else is read without content, so a null return is the only sign of an empty
        // detail.
        if (!inf.hasContent()) {
            return null;
        }
        Inf.Content content = inf.getContent();
        PoiDetailInfo info = new PoiDetailInfo();
        info.name = content.getName();
        info.geoZ = content.getIndoorGeoz();
        if (content.hasCloudTemplate()) {
            try {
                // The cloud template field holds serialized bytes, and those bytes are parsed into
                // a Template message.
                info.template = Template.parseFrom(content.getCloudTemplate().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
                // 模板解析失败时不带模板
            }
        }
        return info;
    }

    /**
     * 路线节点歧义：起点、各途经点、终点依次排入 cityList（候选城市数）与 prioList（候选地点数）；
     * 有候选城市的节点优先，targetIndex 为第一个要选的节点，throughPrioIndex 为它在途经点中的下标
     */
    public static AddrListResult covertNewAddrListResult(TrafficPois pois) {
        AddrListResult result = new AddrListResult();
        // Nodes are ordered start, then the throughs in order, then end. Index 0 is the start, the
        // last index is the end, and any index i in between is through i-1.
        ArrayList<TrafficPois.Node> nodes = new ArrayList<>();
        nodes.add(pois.getStart());
        nodes.addAll(pois.getThroughList());
        nodes.add(pois.getEnd());
        for (TrafficPois.Node node : nodes) {
            // The null checks still add one entry per node, so both lists stay aligned with nodes.
            result.cityList.add(node == null ? 0 : node.getCitysCount());
            result.prioList.add(node == null ? 0 : node.getPoisCount());
        }
        // Start and end details are filled only when those nodes are present. A missing one leaves
        // its AddrListResult fields at their defaults.
        if (pois.hasStart()) {
            result.mStKeyword = pois.getStart().getKeyword();
            result.mStCityCode = pois.getStart().getCityCode();
            result.mStartCitys = convertCitys(pois.getStart());
            result.mStartPoints = convertPoints(pois.getStart());
        }
        if (pois.hasEnd()) {
            result.mEnKeyWord = pois.getEnd().getKeyword();
            result.mEnCityCode = pois.getEnd().getCityCode();
            result.mEndCitys = convertCitys(pois.getEnd());
            result.mEndPoints = convertPoints(pois.getEnd());
        }
        // Cities win: the place counts are searched only when no node has candidate cities. For
        // example, city counts [0,2,0] and place counts [3,0,1] give targetIndex 1 and
        // isShouldPopCityList true, and isShouldPopAddrList is never assigned.
        result.isShouldPopCityList = pickTarget(result, result.cityList);
        if (!result.isShouldPopCityList) {
            result.isShouldPopAddrList = pickTarget(result, result.prioList);
        }
        // Only a through node gets its details copied here, because index 0 and the last index are
        // the start and end, already filled above. With a start, two throughs and an end,
        // targetIndex 2 gives throughPrioIndex 1.
        if (result.targetIndex > 0 && result.targetIndex < nodes.size() - 1) {
            result.throughPrioIndex = result.targetIndex - 1;
            TrafficPois.Node through = pois.getThrough(result.throughPrioIndex);
            result.mThroughKeyword = through.getKeyword();
            result.mThroughCitys = convertCitys(through);
            result.mThroughPoints = convertPoints(through);
        }
        if (pois.hasImgExt()) {
            result.mImgExt = pois.getImgExt();
        }
        result.mResBound = pois.getResBound();
        return result;
    }

    /**
     * Stores the first index whose count is positive in targetIndex and returns true. If every
     * count is zero it returns false and leaves targetIndex untouched.
     */
    private static boolean pickTarget(AddrListResult result, ArrayList<Integer> counts) {
        for (int i = 0; i < counts.size(); i++) {
            if (counts.get(i) > 0) {
                result.targetIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the node's candidate cities in order. A node with none gives an empty list, not null.
     */
    private static ArrayList<AddrListResult.Citys> convertCitys(TrafficPois.Node node) {
        ArrayList<AddrListResult.Citys> list = new ArrayList<>();
        for (TrafficPois.Node.City city : node.getCitysList()) {
            AddrListResult.Citys c = new AddrListResult.Citys();
            c.code = city.getCode();
            c.name = city.getName();
            c.num = city.getNum();
            list.add(c);
        }
        return list;
    }

    /**
     * Copies each candidate place, decoding its geo string. Each has flag is stored next to its
     * value so that a default zero or empty value can be told apart from an absent one.
     */
    private static ArrayList<AddrListResult.Points> convertPoints(TrafficPois.Node node) {
        ArrayList<AddrListResult.Points> list = new ArrayList<>();
        for (TrafficPois.Node.Poi poi : node.getPoisList()) {
            AddrListResult.Points p = new AddrListResult.Points();
            p.name = poi.getName();
            p.addr = poi.getAddr();
            p.describe = poi.getDescribe();
            p.uid = poi.getUid();
            p.pt = PBConvertUtil.decryptPoint(poi.getGeo());
            p.buidingId = poi.getBuildingId();
            p.floor = poi.getFloor();
            p.ext = poi.getExt();
            p.hasDist = poi.hasDist();
            p.dist = poi.getDist();
            p.hasDirect = poi.hasDirection();
            p.direction = poi.getDirection();
            p.hasImage = poi.hasImageUrl();
            p.imageUrl = poi.getImageUrl();
            list.add(p);
        }
        return list;
    }

    /**
     * Copies every city in response order, then the suggested queries. Citys is an inner class, so
     * each one is created through this result.
     */
    public static CityListResult convertCityResult(TrafficCitys citys) {
        CityListResult result = new CityListResult();
        for (TrafficCitys.City city : citys.getCitysList()) {
            CityListResult.Citys c = result.new Citys();
            c.mCode = city.getCode();
            c.type = city.getType();
            c.viewName = city.getViewName();
            c.searchquery = city.getSearchquery();
            c.extinfo = city.getExtinfo();
            result.getCitys().add(c);
        }
        result.setSuggestQueries(citys.getSuggestQueryList());
        return result;
    }

    /**
     * 当前城市及其内容；没有当前城市时为 null
     */
    public static CityInfo convertCityInfo(CityResult cityResult) {
        if (!cityResult.hasCurrentCity()) {
            return null;
        }
        CityInfo info = new CityInfo();
        info.mCityCode = cityResult.getCurrentCity().getCode();
        info.mCityName = cityResult.getCurrentCity().getName();
        // Content is optional. Without it, only the code and name are set and the other fields
        // keep their defaults.
        if (cityResult.hasContent()) {
            CityResult.Content content = cityResult.getContent();
            info.mcName = content.getCname();
            info.mCityType = content.getType();
            info.mCityUid = content.getUid();
            info.mLevel = content.getLevel();
            info.mCityGeo = PBConvertUtil.decryptPoint(content.getGeo());
            info.mSgeo = content.getSgeo();
            info.mNewSgeo = content.getNewSgeo();
        }
        return info;
    }

    public static CityInfo convertCenInfo(Cen cen) {
        // Unlike convertCityInfo, every field is read without a presence check, and mSgeo and
        // mNewSgeo are never set.
        CityInfo info = new CityInfo();
        info.mCityCode = cen.getCode();
        info.mCityName = cen.getName();
        info.mcName = cen.getCname();
        info.mCityType = cen.getType();
        info.mCityUid = cen.getUid();
        info.mLevel = cen.getLevel();
        info.mCityGeo = PBConvertUtil.decryptPoint(cen.getGeo());
        return info;
    }

    /**
     * 调用方不从结果里读字段，只带上请求 id
     */
    public static SugResult convertSuggestResult(SusvrResponse response) {
        // The response is never read, so every call gives an empty result.
        return new SugResult();
    }
}
