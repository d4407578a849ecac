/*
 * CommonSearchParam holds a route query: start and end nodes, through nodes, city, suggestion
 * type, map bound, map level, scene, a Bundle and an extInfo map. Both constructors call reInit
 * first, so the nodes, the through list and extInfo start non-null, and the bound and level come
 * from MapInfoProvider. copy transfers another param into this one, and get returns a new param
 * filled by copy. The parcel keeps one field order and carries neither scene nor bundle.
 */
package com.baidu.mapframework.common.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonSearchParam implements Parcelable{
    public CommonSearchNode mStartNode = null;
    public CommonSearchNode mEndNode = null;
    public ArrayList<CommonSearchNode> mThroughNodes = null;
    public int mCurrentCityId = 0;
    public String mCurrentCityName = null;
    public int mSuggestionType = 0;

    /**
     * These read the map's current bound and level, which become the defaults in reInit.
     */
    private MapBound getMapBound2(){
        return MapInfoProvider.getMapInfo().getMapBound();
    }

    private int getMapLevel2(){
        return (int)MapInfoProvider.getMapInfo().getMapLevel();
    }

    public MapBound mMapBound = null;
    /**
     * reInit runs in both constructors and overwrites this initial value with the current map
     * level.
     */
    public int mMapLevel = 16;

    public int scene = 0;

    public Bundle bundle;

    public HashMap<String,Object> extInfo;

    public static final int EXCHANGE_BY_CLICK = 1;
    public static final int EXCHANGE_BY_VOICE = 2;

    /**
     * reInit runs first so that mMapBound and its points exist before the bound ints are written
     * into them below; scene and bundle keep the defaults that reInit sets.
     */
    private CommonSearchParam(Parcel in) {
       reInit();
        mStartNode = (CommonSearchNode) in.readValue(CommonSearchNode.class.getClassLoader());
        mEndNode = (CommonSearchNode) in.readValue(CommonSearchNode.class.getClassLoader());
        mThroughNodes = new ArrayList<CommonSearchNode>();
        // The through-node list is read with CommonSearchNode.CREATOR, which must match the
        // writeTypedList call in writeToParcel.
        in.readTypedList(mThroughNodes,CommonSearchNode.CREATOR);

        	
        mCurrentCityId = in.readInt();
        mCurrentCityName = in.readString();
        
        mSuggestionType = in.readInt();
        mMapBound.leftBottomPt.setIntX(in.readInt());
        mMapBound.leftBottomPt.setIntY(in.readInt());
        mMapBound.rightTopPt.setIntX(in.readInt());
        mMapBound.rightTopPt.setIntY(in.readInt());
        mMapLevel = in.readInt();
        extInfo = in.readHashMap(HashMap.class.getClassLoader());


    }

    public static final Creator<CommonSearchParam> CREATOR = new Creator<CommonSearchParam>() {
        @Override
        public CommonSearchParam createFromParcel(Parcel in) {
            return new CommonSearchParam(in);
        }

        @Override
        public CommonSearchParam[] newArray(int size) {
            return new CommonSearchParam[size];
        }
    };

    /**
     * A null param resets this object through reInit. Start and end nodes are copied into the
     * existing node objects, so mStartNode and mEndNode must be non-null whenever the source has
     * them.
     */
    public void copy(CommonSearchParam param){
        if(param == null) {
            reInit();
            return;
        }

        if (param.mStartNode != null) {
            mStartNode.copy(param.mStartNode);
            if (mStartNode.sugInfo == null) {
                mStartNode.sugInfo = new SuggestionHistoryInfo();
            }
            // When the copied start node has no title, fbid or uid, a SuggestionHistoryInfo is
            // built from the source's keyword, extra, uid and city id and stored on the source
            // node. The next step then copies it back into this node.
            if (TextUtils.isEmpty(mStartNode.sugInfo.getTitle())
                    && TextUtils.isEmpty(mStartNode.sugInfo.getFbid())
                    && TextUtils.isEmpty(mStartNode.sugInfo.getUid())){
                SuggestionHistoryInfo sInfo = new SuggestionHistoryInfo();
                sInfo.setTitle(param.mStartNode.keyword);
                sInfo.setSubtitle(param.mStartNode.extra);
                sInfo.setFbid(param.mStartNode.uid);
                sInfo.cityId = param.mStartNode.cityId;
                param.mStartNode.sugInfo = sInfo;
            }
        }
        if(param.mStartNode != null)
            mStartNode.sugInfo.copy(param.mStartNode.sugInfo);

        // Each through node is copied into a new node, and null entries are kept as nulls, so the
        // indices match the source.
        if (param.mThroughNodes != null && param.mThroughNodes.size() > 0){
            mThroughNodes = new ArrayList<CommonSearchNode>();
            for ( CommonSearchNode sNode : param.mThroughNodes) {
                if (sNode != null){
                    CommonSearchNode newNode = new CommonSearchNode();
                    newNode.copy(sNode);
                    mThroughNodes.add(newNode);
                }else{
                    mThroughNodes.add(null);
                }
            }
        }else{
            // An empty or null source list empties this list in place rather than replacing it.
            mThroughNodes.clear();
        }

        if (param.mEndNode != null) {
            mEndNode.copy(param.mEndNode);
            if (mEndNode.sugInfo == null) {
                mEndNode.sugInfo = new SuggestionHistoryInfo();
            }
            if(TextUtils.isEmpty(mEndNode.sugInfo.getTitle())
                    && TextUtils.isEmpty(mEndNode.sugInfo.getFbid())
                    && TextUtils.isEmpty(mEndNode.sugInfo.getUid())){
                SuggestionHistoryInfo sInfo = new SuggestionHistoryInfo();
                sInfo.setTitle(param.mEndNode.keyword);
                sInfo.setSubtitle(param.mEndNode.extra);
                sInfo.setFbid(param.mEndNode.uid);
                sInfo.cityId = param.mEndNode.cityId;
                param.mEndNode.sugInfo = sInfo;
            }
        }
        if(param.mEndNode != null)
            mEndNode.sugInfo.copy(param.mEndNode.sugInfo);
        mCurrentCityId = param.mCurrentCityId;
        mCurrentCityName = param.mCurrentCityName;
        mSuggestionType = param.mSuggestionType;
        // The bound is rebuilt from new Points, so later changes do not reach the source; when the
        // source bound is null, this object keeps its own bound.
        if(param.mMapBound != null){
            mMapBound = new MapBound();
            if (param.mMapBound.leftBottomPt != null) {
                mMapBound.leftBottomPt = new Point();
                mMapBound.leftBottomPt.setIntX(param.mMapBound.leftBottomPt.getIntX());
                mMapBound.leftBottomPt.setIntY(param.mMapBound.leftBottomPt.getIntY());
            }
            if (param.mMapBound.rightTopPt != null) {
                mMapBound.rightTopPt = new Point();
                mMapBound.rightTopPt.setIntX(param.mMapBound.rightTopPt.getIntX());
                mMapBound.rightTopPt.setIntY(param.mMapBound.rightTopPt.getIntY());
            }
        }
        mMapLevel = param.mMapLevel;
        scene = param.scene;
        // bundle is copied only when the source has one; otherwise the current bundle is kept.
        if (param.bundle != null) {
            bundle = new Bundle(param.bundle);
        }
        // extInfo is assigned by reference, so both params share one map.
        extInfo = param.extInfo;
    }

    /**
     * The copy starts from reInit defaults and then takes every field that copy transfers from
     * this param.
     */
    public CommonSearchParam get(){
        CommonSearchParam param = new CommonSearchParam();
        param.copy(this);
        return param;
    }

    /**
     * With getSubset true and a non-empty list, a new list holding only the first node is
     * returned; otherwise the live list itself is returned, so changes to it affect this param.
     */
    public ArrayList<CommonSearchNode> getThroughNodes(boolean getSubset) {
        if(getSubset && (mThroughNodes.size() > 0)) {
            return new ArrayList<CommonSearchNode>(mThroughNodes.subList(0,1));
        } else
            return mThroughNodes;
    }
    public void reInit(){
        mStartNode = CommonSearchNode.newInstance();
        mThroughNodes = new ArrayList<CommonSearchNode>();
        mEndNode = CommonSearchNode.newInstance();
        mCurrentCityId = GlobalConfig.getInstance().getLastLocationCityCode();
        mCurrentCityName = null;
        mSuggestionType = 0;
        mMapBound= getMapBound2();
        mMapLevel = getMapLevel2();
        scene = 0;
        bundle = null;
        extInfo = new HashMap<>();
    }
    
    /**
     * For [A, B, C], index 1 with node D gives [A, D, C]. Index 5 is clamped to 3 and D is
     * appended. A null node at index 1 just removes B, giving [A, C]. It always returns true.
     */
    public boolean setThroughNode(CommonSearchNode node, int index) {
    	if (index > mThroughNodes.size()) {
    		index = mThroughNodes.size();
    	} else if (index < mThroughNodes.size()) {
    		mThroughNodes.remove(index);
    	}
    	
    	if (null != node) {
    		mThroughNodes.add(index, node);
    	} 
    	
    	return true;
    }
    
    public CommonSearchParam() {
                
        reInit();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null nodes and a null bound are replaced with defaults before writing, so the fixed read
        // order in the parcel constructor stays in step; this also changes the fields of this
        // object.
        if (mStartNode == null) {
            mStartNode = new CommonSearchNode();
        }
        if (mEndNode == null) {
            mEndNode = new CommonSearchNode();
        }
        dest.writeValue(mStartNode);
        dest.writeValue(mEndNode);
        dest.writeTypedList(mThroughNodes);

        dest.writeInt(mCurrentCityId);
        dest.writeString(mCurrentCityName);

        dest.writeInt(mSuggestionType);

        if (mMapBound == null) {
            mMapBound = new MapBound();
        }

        // Missing corner points are filled with zero points so that four bound ints are always
        // written.
        if(mMapBound.leftBottomPt == null)
            mMapBound.leftBottomPt = new Point(0.0, 0.0);
        dest.writeInt(mMapBound.leftBottomPt.getIntX());
        dest.writeInt(mMapBound.leftBottomPt.getIntY());
        
        if(mMapBound.rightTopPt == null)
            mMapBound.rightTopPt = new Point(0.0, 0.0);
        dest.writeInt(mMapBound.rightTopPt.getIntX());
        dest.writeInt(mMapBound.rightTopPt.getIntY());

        dest.writeInt(mMapLevel);

        dest.writeMap(extInfo);

    }
}
