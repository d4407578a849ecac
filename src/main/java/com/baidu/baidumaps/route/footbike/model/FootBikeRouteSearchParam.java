/*
 * Copies a CommonSearchParam field by field into a new FootBikeRouteSearchParam, which adds one
 * string-keyed extras map to the inherited fields. The three static copy methods follow the same
 * order: start node, through nodes, end node, current city, map bound, then map level. For each
 * node and bound they allocate new node, Point and MapBound objects and assign the remaining field
 * values directly. deepCopy alone first passes the source's start and end nodes to
 * TextViewUtils.fillMyLocation, and deepCopyTrafficLast differs from deepCopyLegacy only in where
 * the end node's trafficType is set. The instance methods copyFrom, copy and reInit go through the
 * base class and then either share extras with another object or replace it with a new empty map.
 */
package com.baidu.baidumaps.route.footbike.model;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;

import app.text.TextViewUtils;

/**
 * Subclass whose only added state is the extras map; the static copy methods read only base-type
 * fields, so any CommonSearchParam can be a copy source.
 */
public class FootBikeRouteSearchParam extends CommonSearchParam {

    /**
     * The no-arg constructor, copy and reInit each give this a fresh empty map. The bundle
     * constructor and copyFrom instead store a map another object also holds, so writes through
     * either reference are seen by both.
     */
    public HashMap<String, Object> extras = null;

    public FootBikeRouteSearchParam(){
        // Every object made by the static copy methods starts here, so their results always carry
        // an empty, non-null extras map whatever the source was.
        extras = new HashMap<>();
    }
    public FootBikeRouteSearchParam(final HashMap<String,Object> bundle){
        // Stores the caller's map itself, not a copy; a null bundle leaves extras null until copy
        // or reInit replaces it.
        extras = bundle;
    }

    /**
     * Returns a new object even when param is null, and then only the empty extras map is set.
     * Unlike the other two copy methods, this one first passes the source's start and end nodes to
     * fillMyLocation, so the source nodes may be changed by that call and the copy reflects those
     * changes.
     */
    public static FootBikeRouteSearchParam deepCopy(final CommonSearchParam param){
        FootBikeRouteSearchParam searchParam = new FootBikeRouteSearchParam();
        // A null source is not an error: the caller gets an object with no nodes or bound assigned
        // and an empty extras map.
        if(null == param){
            return searchParam;
        }
        /*起点(第一个节点)*/
        TextViewUtils.fillMyLocation(param.mStartNode);
        // Both calls run before any null check on the nodes, so fillMyLocation receives the node
        // references as they are, null included.
        TextViewUtils.fillMyLocation(param.mEndNode);
       if(null != param.mStartNode){
            // The copy gets its own node object, so later writes to the copy's node fields leave
            // the source node alone; object-valued fields such as strings are still assigned by
            // reference.
            searchParam.mStartNode = new CommonSearchNode();
            if(null != param.mStartNode.sugInfo) {
                searchParam.mStartNode.sugInfo = new SuggestionHistoryInfo();
                searchParam.mStartNode.sugInfo.cityId = param.mStartNode.cityId ;
                searchParam.mStartNode.sugInfo.setTitle(param.mStartNode.keyword);
                searchParam.mStartNode.sugInfo.setSubtitle(param.mStartNode.extra);
                searchParam.mStartNode.sugInfo.setFbid(param.mStartNode.uid);
            }

           searchParam.mStartNode.sugInfo = param.mStartNode.sugInfo ;
           searchParam.mStartNode.keyword = param.mStartNode.keyword ;
           searchParam.mStartNode.extra = param.mStartNode.extra ;
           searchParam.mStartNode.type = param.mStartNode.type ;
           searchParam.mStartNode.uid = param.mStartNode.uid ;
           searchParam.mStartNode.mFrom = param.mStartNode.mFrom ;
           searchParam.mStartNode.floorId = param.mStartNode.floorId ;
           searchParam.mStartNode.buildingId = param.mStartNode.buildingId ;
           searchParam.mStartNode.rgcName = param.mStartNode.rgcName ;
           searchParam.mStartNode.cityId = param.mStartNode.cityId ;
            // TextUtils.isEmpty is true for both null and "", and in either case the string id is
            // rebuilt from the numeric cityId. For example, cityId 42 with cityID null gives "42",
            // while a non-empty cityID such as "7" is kept even if cityId differs.
            if(TextUtils.isEmpty(param.mStartNode.cityID)){
                searchParam.mStartNode.cityID = String.valueOf(param.mStartNode.cityId);
            }else{
                searchParam.mStartNode.cityID = param.mStartNode.cityID ;
            }
           // The start node copies no trafficType, bWanda or treasureIconUrl; only the end node
           // receives those three.
           searchParam.mStartNode.subNodeType = param.mStartNode.subNodeType ;

           /*point */
           if(null != param.mStartNode.pt){
               // A new Point is filled through the double accessors, so the copy's coordinates are
               // separate from the source's; when pt is null the copy's pt stays as the
               // CommonSearchNode constructor left it.
               searchParam.mStartNode.pt = new Point();
               searchParam.mStartNode.pt.setDoubleX(param.mStartNode.pt.getDoubleX());
               searchParam.mStartNode.pt.setDoubleY(param.mStartNode.pt.getDoubleY());
           }
        }

        /*途径点*/
        if(null != param.mThroughNodes && param.mThroughNodes.size() > 0){
            // The list is created only when the source has at least one through node; for a null
            // or empty source list, this method does not assign mThroughNodes on the copy.
            searchParam.mThroughNodes = new ArrayList<>();
            for(CommonSearchNode node : param.mThroughNodes){
                // Null entries are dropped rather than copied, so the copy can be shorter: three
                // source entries with a null in the middle give a two-entry list in the same
                // relative order.
                if(null == node)
                    continue;
                CommonSearchNode copyNode = new CommonSearchNode();
                if(null != node.sugInfo) {
                    copyNode.sugInfo = new SuggestionHistoryInfo();
                    copyNode.sugInfo.cityId = node.cityId ;
                    copyNode.sugInfo.setTitle(node.keyword);
                    copyNode.sugInfo.setSubtitle(node.extra);
                    copyNode.sugInfo.setFbid(node.uid);
                }
                copyNode.keyword = node.keyword ;
                copyNode.sugInfo = node.sugInfo ;
                copyNode.extra = node.extra ;
                copyNode.type = node.type ;
                copyNode.uid = node.uid ;
                copyNode.mFrom = node.mFrom ;
                copyNode.floorId = node.floorId ;
                copyNode.buildingId = node.buildingId ;
                copyNode.rgcName = node.rgcName ;
                copyNode.cityId = node.cityId ;
                // Same cityID fallback as for the start node: a null or empty string becomes the
                // decimal form of cityId.
                if(TextUtils.isEmpty(node.cityID)){
                    copyNode.cityID = String.valueOf(node.cityId);
                }else{
                    copyNode.cityID = node.cityID ;
                }
                copyNode.subNodeType = node.subNodeType ;

                /*point */
                if(null != node.pt){
                    // Each through node gets its own Point when the source has one, so moving a
                    // copied waypoint does not move the original.
                    copyNode.pt = new Point();
                    copyNode.pt.setDoubleX(node.pt.getDoubleX());
                    copyNode.pt.setDoubleY(node.pt.getDoubleY());
                }
                // One copy is appended per non-null source entry, in source order.
                searchParam.mThroughNodes.add(copyNode);
            }
        }

        /*终点(第二个节点)*/
        if(null != param.mEndNode){
            // Copied like the start node, plus trafficType, bWanda and treasureIconUrl, which the
            // start and through nodes do not carry over.
            searchParam.mEndNode = new CommonSearchNode();
            if(null != param.mEndNode.sugInfo) {
                searchParam.mEndNode.sugInfo = new SuggestionHistoryInfo();
                searchParam.mEndNode.sugInfo.cityId = param.mEndNode.cityId ;
                searchParam.mEndNode.sugInfo.setTitle(param.mEndNode.keyword);
                searchParam.mEndNode.sugInfo.setSubtitle(param.mEndNode.extra);
                searchParam.mEndNode.sugInfo.setFbid(param.mEndNode.uid);
            }

            searchParam.mEndNode.keyword = param.mEndNode.keyword ;
            searchParam.mEndNode.sugInfo = param.mEndNode.sugInfo ;
            searchParam.mEndNode.extra = param.mEndNode.extra ;
            searchParam.mEndNode.type = param.mEndNode.type ;
            searchParam.mEndNode.uid = param.mEndNode.uid ;
            searchParam.mEndNode.mFrom = param.mEndNode.mFrom ;
            searchParam.mEndNode.floorId = param.mEndNode.floorId ;
            searchParam.mEndNode.buildingId = param.mEndNode.buildingId ;
            searchParam.mEndNode.rgcName = param.mEndNode.rgcName ;
            searchParam.mEndNode.cityId = param.mEndNode.cityId ;
            searchParam.mEndNode.trafficType = param.mEndNode.trafficType ;
            // Same null-or-empty test as the other nodes; a source cityID of "" is replaced, not
            // kept.
            if(TextUtils.isEmpty(param.mEndNode.cityID)){
                searchParam.mEndNode.cityID = String.valueOf(param.mEndNode.cityId);
            }else{
                searchParam.mEndNode.cityID = param.mEndNode.cityID ;
            }
            searchParam.mEndNode.bWanda = param.mEndNode.bWanda ;
            searchParam.mEndNode.treasureIconUrl = param.mEndNode.treasureIconUrl ;
            searchParam.mEndNode.subNodeType = param.mEndNode.subNodeType ;

           /*point */
            if(null != param.mEndNode.pt){
                // Point handling matches the start node: a new Point when the source has one,
                // otherwise left as the constructor made it.
                searchParam.mEndNode.pt = new Point();
                searchParam.mEndNode.pt.setDoubleX(param.mEndNode.pt.getDoubleX());
                searchParam.mEndNode.pt.setDoubleY(param.mEndNode.pt.getDoubleY());
            }
        }

        // Request-level city id and name are plain assignments; unlike the per-node cityID,
        // neither is derived from the other when empty.
        searchParam.mCurrentCityId = param.mCurrentCityId ;
        searchParam.mCurrentCityName = param.mCurrentCityName ;

         /*map bound*/
        if(null != param.mMapBound){
            // A new MapBound is created whenever the source has one; a corner that is null in the
            // source stays as the MapBound constructor leaves it.
            searchParam.mMapBound = new MapBound();
            if(null != param.mMapBound.leftBottomPt){
                searchParam.mMapBound.leftBottomPt = new Point();
                // Bound corners are copied through the int accessors, while node points are copied
                // through the double accessors.
                searchParam.mMapBound.leftBottomPt.setIntX(param.mMapBound.leftBottomPt.getIntX());
                searchParam.mMapBound.leftBottomPt.setIntY(param.mMapBound.leftBottomPt.getIntY());
            }
            if(null != param.mMapBound.rightTopPt){
                searchParam.mMapBound.rightTopPt = new Point();
                searchParam.mMapBound.rightTopPt.setIntX(param.mMapBound.rightTopPt.getIntX());
                searchParam.mMapBound.rightTopPt.setIntY(param.mMapBound.rightTopPt.getIntY());
            }
        }
        // Map level is copied last, and the result keeps the empty extras map from the
        // constructor.
        searchParam.mMapLevel = param.mMapLevel ;
        return searchParam ;
    }

    /**
     * Performs the same steps as deepCopy in the same order, except that it never calls
     * fillMyLocation, so the source's nodes are read exactly as given and are not modified here.
     */
    public static FootBikeRouteSearchParam deepCopyLegacy(final CommonSearchParam param){
        FootBikeRouteSearchParam searchParam = new FootBikeRouteSearchParam();
        // Null input gives the same empty result as deepCopy.
        if(null == param){
            return searchParam;
        }
        /*起点(第一个节点)*/
        if(null != param.mStartNode){
            searchParam.mStartNode = new CommonSearchNode();
            if(null != param.mStartNode.sugInfo) {
                searchParam.mStartNode.sugInfo = new SuggestionHistoryInfo();
                searchParam.mStartNode.sugInfo.cityId = param.mStartNode.cityId ;
                searchParam.mStartNode.sugInfo.setTitle(param.mStartNode.keyword);
                searchParam.mStartNode.sugInfo.setSubtitle(param.mStartNode.extra);
                searchParam.mStartNode.sugInfo.setFbid(param.mStartNode.uid);
            }

            searchParam.mStartNode.sugInfo = param.mStartNode.sugInfo ;
            searchParam.mStartNode.keyword = param.mStartNode.keyword ;
            searchParam.mStartNode.extra = param.mStartNode.extra ;
            searchParam.mStartNode.type = param.mStartNode.type ;
            searchParam.mStartNode.uid = param.mStartNode.uid ;
            searchParam.mStartNode.mFrom = param.mStartNode.mFrom ;
            searchParam.mStartNode.floorId = param.mStartNode.floorId ;
            searchParam.mStartNode.buildingId = param.mStartNode.buildingId ;
            searchParam.mStartNode.rgcName = param.mStartNode.rgcName ;
            searchParam.mStartNode.cityId = param.mStartNode.cityId ;
           // The cityID fallback works as in deepCopy: null or "" is replaced by
           // String.valueOf(cityId).
           if(TextUtils.isEmpty(param.mStartNode.cityID)){
               searchParam.mStartNode.cityID = String.valueOf(param.mStartNode.cityId);
           }else{
               searchParam.mStartNode.cityID = param.mStartNode.cityID ;
           }
            searchParam.mStartNode.subNodeType = param.mStartNode.subNodeType ;

           /*point */
            if(null != param.mStartNode.pt){
                searchParam.mStartNode.pt = new Point();
                searchParam.mStartNode.pt.setDoubleX(param.mStartNode.pt.getDoubleX());
                searchParam.mStartNode.pt.setDoubleY(param.mStartNode.pt.getDoubleY());
            }
        }

        /*途径点*/
        if(null != param.mThroughNodes && param.mThroughNodes.size() > 0){
            // Through-node rules are as in deepCopy: a list only for a non-empty source, null
            // entries skipped, order kept.
            searchParam.mThroughNodes = new ArrayList<>();
            for(CommonSearchNode node : param.mThroughNodes){
                if(null == node)
                    continue;
                CommonSearchNode copyNode = new CommonSearchNode();
                if(null != node.sugInfo) {
                    copyNode.sugInfo = new SuggestionHistoryInfo();
                    copyNode.sugInfo.cityId = node.cityId ;
                    copyNode.sugInfo.setTitle(node.keyword);
                    copyNode.sugInfo.setSubtitle(node.extra);
                    copyNode.sugInfo.setFbid(node.uid);
                }
                copyNode.keyword = node.keyword ;
                copyNode.sugInfo = node.sugInfo ;
                copyNode.extra = node.extra ;
                copyNode.type = node.type ;
                copyNode.uid = node.uid ;
                copyNode.mFrom = node.mFrom ;
                copyNode.floorId = node.floorId ;
                copyNode.buildingId = node.buildingId ;
                copyNode.rgcName = node.rgcName ;
                copyNode.cityId = node.cityId ;
                if(TextUtils.isEmpty(node.cityID)){
                    copyNode.cityID = String.valueOf(node.cityId);
                }else{
                    copyNode.cityID = node.cityID ;
                }
                copyNode.subNodeType = node.subNodeType ;

                /*point */
                if(null != node.pt){
                    copyNode.pt = new Point();
                    copyNode.pt.setDoubleX(node.pt.getDoubleX());
                    copyNode.pt.setDoubleY(node.pt.getDoubleY());
                }
                searchParam.mThroughNodes.add(copyNode);
            }
        }

        /*终点(第二个节点)*/
        if(null != param.mEndNode){
            // The end node again takes trafficType, bWanda and treasureIconUrl in addition to the
            // fields shared with the start node.
            searchParam.mEndNode = new CommonSearchNode();
            if(null != param.mEndNode.sugInfo) {
                searchParam.mEndNode.sugInfo = new SuggestionHistoryInfo();
                searchParam.mEndNode.sugInfo.cityId = param.mEndNode.cityId ;
                searchParam.mEndNode.sugInfo.setTitle(param.mEndNode.keyword);
                searchParam.mEndNode.sugInfo.setSubtitle(param.mEndNode.extra);
                searchParam.mEndNode.sugInfo.setFbid(param.mEndNode.uid);
            }

            searchParam.mEndNode.keyword = param.mEndNode.keyword ;
            searchParam.mEndNode.sugInfo = param.mEndNode.sugInfo ;
            searchParam.mEndNode.extra = param.mEndNode.extra ;
            searchParam.mEndNode.type = param.mEndNode.type ;
            searchParam.mEndNode.uid = param.mEndNode.uid ;
            searchParam.mEndNode.mFrom = param.mEndNode.mFrom ;
            searchParam.mEndNode.floorId = param.mEndNode.floorId ;
            searchParam.mEndNode.buildingId = param.mEndNode.buildingId ;
            searchParam.mEndNode.rgcName = param.mEndNode.rgcName ;
            searchParam.mEndNode.cityId = param.mEndNode.cityId ;
            searchParam.mEndNode.trafficType = param.mEndNode.trafficType ;
            if(TextUtils.isEmpty(param.mEndNode.cityID)){
                searchParam.mEndNode.cityID = String.valueOf(param.mEndNode.cityId);
            }else{
                searchParam.mEndNode.cityID = param.mEndNode.cityID ;
            }
            searchParam.mEndNode.bWanda = param.mEndNode.bWanda ;
            searchParam.mEndNode.treasureIconUrl = param.mEndNode.treasureIconUrl ;
            searchParam.mEndNode.subNodeType = param.mEndNode.subNodeType ;

           /*point */
            if(null != param.mEndNode.pt){
                searchParam.mEndNode.pt = new Point();
                searchParam.mEndNode.pt.setDoubleX(param.mEndNode.pt.getDoubleX());
                searchParam.mEndNode.pt.setDoubleY(param.mEndNode.pt.getDoubleY());
            }
        }

        searchParam.mCurrentCityId = param.mCurrentCityId ;
        searchParam.mCurrentCityName = param.mCurrentCityName ;

         /*map bound*/
        if(null != param.mMapBound){
            // The bound is copied through the int accessors, exactly as in deepCopy.
            searchParam.mMapBound = new MapBound();
            if(null != param.mMapBound.leftBottomPt){
                searchParam.mMapBound.leftBottomPt = new Point();
                searchParam.mMapBound.leftBottomPt.setIntX(param.mMapBound.leftBottomPt.getIntX());
                searchParam.mMapBound.leftBottomPt.setIntY(param.mMapBound.leftBottomPt.getIntY());
            }
            if(null != param.mMapBound.rightTopPt){
                searchParam.mMapBound.rightTopPt = new Point();
                searchParam.mMapBound.rightTopPt.setIntX(param.mMapBound.rightTopPt.getIntX());
                searchParam.mMapBound.rightTopPt.setIntY(param.mMapBound.rightTopPt.getIntY());
            }
        }
        searchParam.mMapLevel = param.mMapLevel ;
        return searchParam ;
    }

    /**
     * Copies the same fields as deepCopyLegacy and also skips fillMyLocation. The only difference
     * is that the end node's trafficType is set after its point rather than before its cityID; no
     * step in between reads trafficType, so the end node has the same field values.
     */
    public static FootBikeRouteSearchParam deepCopyTrafficLast(final CommonSearchParam param){
        FootBikeRouteSearchParam searchParam = new FootBikeRouteSearchParam();
        // A null source again yields an object with only the empty extras map.
        if(null == param){
            return searchParam;
        }
        /*起点(第一个节点)*/
        if(null != param.mStartNode){
            searchParam.mStartNode = new CommonSearchNode();
            if(null != param.mStartNode.sugInfo) {
                searchParam.mStartNode.sugInfo = new SuggestionHistoryInfo();
                searchParam.mStartNode.sugInfo.cityId = param.mStartNode.cityId ;
                searchParam.mStartNode.sugInfo.setTitle(param.mStartNode.keyword);
                searchParam.mStartNode.sugInfo.setSubtitle(param.mStartNode.extra);
                searchParam.mStartNode.sugInfo.setFbid(param.mStartNode.uid);
            }

            searchParam.mStartNode.sugInfo = param.mStartNode.sugInfo ;
            searchParam.mStartNode.keyword = param.mStartNode.keyword ;
            searchParam.mStartNode.extra = param.mStartNode.extra ;
            searchParam.mStartNode.type = param.mStartNode.type ;
            searchParam.mStartNode.uid = param.mStartNode.uid ;
            searchParam.mStartNode.mFrom = param.mStartNode.mFrom ;
            searchParam.mStartNode.floorId = param.mStartNode.floorId ;
            searchParam.mStartNode.buildingId = param.mStartNode.buildingId ;
            searchParam.mStartNode.rgcName = param.mStartNode.rgcName ;
            searchParam.mStartNode.cityId = param.mStartNode.cityId ;
           if(TextUtils.isEmpty(param.mStartNode.cityID)){
               searchParam.mStartNode.cityID = String.valueOf(param.mStartNode.cityId);
           }else{
               searchParam.mStartNode.cityID = param.mStartNode.cityID ;
           }
            searchParam.mStartNode.subNodeType = param.mStartNode.subNodeType ;

           /*point */
            if(null != param.mStartNode.pt){
                searchParam.mStartNode.pt = new Point();
                searchParam.mStartNode.pt.setDoubleX(param.mStartNode.pt.getDoubleX());
                searchParam.mStartNode.pt.setDoubleY(param.mStartNode.pt.getDoubleY());
            }
        }

        /*途径点*/
        if(null != param.mThroughNodes && param.mThroughNodes.size() > 0){
            // Through nodes are copied with the same skip-null, keep-order rules as the other two
            // methods.
            searchParam.mThroughNodes = new ArrayList<>();
            for(CommonSearchNode node : param.mThroughNodes){
                if(null == node)
                    continue;
                CommonSearchNode copyNode = new CommonSearchNode();
                if(null != node.sugInfo) {
                    copyNode.sugInfo = new SuggestionHistoryInfo();
                    copyNode.sugInfo.cityId = node.cityId ;
                    copyNode.sugInfo.setTitle(node.keyword);
                    copyNode.sugInfo.setSubtitle(node.extra);
                    copyNode.sugInfo.setFbid(node.uid);
                }
                copyNode.keyword = node.keyword ;
                copyNode.sugInfo = node.sugInfo ;
                copyNode.extra = node.extra ;
                copyNode.type = node.type ;
                copyNode.uid = node.uid ;
                copyNode.mFrom = node.mFrom ;
                copyNode.floorId = node.floorId ;
                copyNode.buildingId = node.buildingId ;
                copyNode.rgcName = node.rgcName ;
                copyNode.cityId = node.cityId ;
                if(TextUtils.isEmpty(node.cityID)){
                    copyNode.cityID = String.valueOf(node.cityId);
                }else{
                    copyNode.cityID = node.cityID ;
                }
                copyNode.subNodeType = node.subNodeType ;

                /*point */
                if(null != node.pt){
                    copyNode.pt = new Point();
                    copyNode.pt.setDoubleX(node.pt.getDoubleX());
                    copyNode.pt.setDoubleY(node.pt.getDoubleY());
                }
                searchParam.mThroughNodes.add(copyNode);
            }
        }

        /*终点(第二个节点)*/
        if(null != param.mEndNode){
            searchParam.mEndNode = new CommonSearchNode();
            if(null != param.mEndNode.sugInfo) {
                searchParam.mEndNode.sugInfo = new SuggestionHistoryInfo();
                searchParam.mEndNode.sugInfo.cityId = param.mEndNode.cityId ;
                searchParam.mEndNode.sugInfo.setTitle(param.mEndNode.keyword);
                searchParam.mEndNode.sugInfo.setSubtitle(param.mEndNode.extra);
                searchParam.mEndNode.sugInfo.setFbid(param.mEndNode.uid);
            }

            searchParam.mEndNode.keyword = param.mEndNode.keyword ;
            searchParam.mEndNode.sugInfo = param.mEndNode.sugInfo ;
            searchParam.mEndNode.extra = param.mEndNode.extra ;
            searchParam.mEndNode.type = param.mEndNode.type ;
            searchParam.mEndNode.uid = param.mEndNode.uid ;
            searchParam.mEndNode.mFrom = param.mEndNode.mFrom ;
            searchParam.mEndNode.floorId = param.mEndNode.floorId ;
            searchParam.mEndNode.buildingId = param.mEndNode.buildingId ;
            searchParam.mEndNode.rgcName = param.mEndNode.rgcName ;
            searchParam.mEndNode.cityId = param.mEndNode.cityId ;
            // The same cityID fallback: null or "" becomes the decimal form of cityId.
            if(TextUtils.isEmpty(param.mEndNode.cityID)){
                searchParam.mEndNode.cityID = String.valueOf(param.mEndNode.cityId);
            }else{
                searchParam.mEndNode.cityID = param.mEndNode.cityID ;
            }
            searchParam.mEndNode.bWanda = param.mEndNode.bWanda ;
            searchParam.mEndNode.treasureIconUrl = param.mEndNode.treasureIconUrl ;
            searchParam.mEndNode.subNodeType = param.mEndNode.subNodeType ;

           /*point */
            if(null != param.mEndNode.pt){
                searchParam.mEndNode.pt = new Point();
                searchParam.mEndNode.pt.setDoubleX(param.mEndNode.pt.getDoubleX());
                searchParam.mEndNode.pt.setDoubleY(param.mEndNode.pt.getDoubleY());
            }
            // Set last among the end node's fields; the copy still holds the same values as the
            // end node from the other two methods.
            searchParam.mEndNode.trafficType = param.mEndNode.trafficType ;
        }

        searchParam.mCurrentCityId = param.mCurrentCityId ;
        searchParam.mCurrentCityName = param.mCurrentCityName ;

         /*map bound*/
        if(null != param.mMapBound){
            // Same bound copy: a new MapBound whose corners are rebuilt through the int accessors
            // when present.
            searchParam.mMapBound = new MapBound();
            if(null != param.mMapBound.leftBottomPt){
                searchParam.mMapBound.leftBottomPt = new Point();
                searchParam.mMapBound.leftBottomPt.setIntX(param.mMapBound.leftBottomPt.getIntX());
                searchParam.mMapBound.leftBottomPt.setIntY(param.mMapBound.leftBottomPt.getIntY());
            }
            if(null != param.mMapBound.rightTopPt){
                searchParam.mMapBound.rightTopPt = new Point();
                searchParam.mMapBound.rightTopPt.setIntX(param.mMapBound.rightTopPt.getIntX());
                searchParam.mMapBound.rightTopPt.setIntY(param.mMapBound.rightTopPt.getIntY());
            }
        }
        // Ends, as in the other two methods, with the map level and an empty extras map.
        searchParam.mMapLevel = param.mMapLevel ;
        return searchParam ;
    }
    /**
     * 将实际参数copy到对象内部的param里
     * @param param 实际请求参数
     */
    public void copyFrom(FootBikeRouteSearchParam param){
        // Base fields are copied with super.copy, not with this class's copy override, and extras
        // is assigned afterwards. The result shares param's extras map instead of receiving a new
        // empty one.
        super.copy(param);
        // The reference is shared, so entries later added or removed through either object are
        // visible through both.
        extras = param.extras;
    }
    @Override
    public void copy(final CommonSearchParam param) { // 拷贝时只拷贝基础内容到子类成员，子类特殊内容重置下
        super.copy(param);
        // Even when the source is a FootBikeRouteSearchParam, its extras are not taken over;
        // copyFrom is the path that shares them.
        extras = new HashMap<>();
    }

    @Override
    public void reInit() {
        // Base fields are reset first, then extras gets a new map. Any map previously shared
        // through copyFrom or the bundle constructor keeps its entries but is no longer reached
        // from this object.
        super.reInit();
        extras = new HashMap<>();
    }


}
