/*
 * CommonSearchNode is a Parcelable route-search node built on PlanNodeInfo that adds a source tag,
 * an image URL and an int city id. Parcel reading and writing follow one fixed field order.
 * sugInfo, cityName and trafficType are not written to the parcel. copy and equals work on a
 * selected subset of fields.
 */
package com.baidu.mapframework.common.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

public class CommonSearchNode extends PlanNodeInfo implements Parcelable{
	public static final String FromFavorite = "Favorite";
	public static final String FromMapSelect = "MapSelect";
	public static final String FromFootFloor = "FromFootFloor";
	public static final String FromOthers = "Others";	
    public String mFrom = FromOthers;
    public String mImageUrl;
  
    public String cityName;
    public int cityId;
    public String trafficType;
   
    
    /**
     * The read order must match writeToParcel exactly; any added field has to be inserted at the
     * same position in both methods.
     */
    protected CommonSearchNode(Parcel in) {
        keyword = in.readString();

        // Suggestion info is not parcelled, so a node that has crossed a parcel has no sugInfo
        // until a caller sets one.
        sugInfo = null;        
        type = in.readInt();
        uid = in.readString();
        pt = new Point();
        pt.setIntX(in.readInt());
        pt.setIntY(in.readInt());

        mFrom = in.readString();
        cityId = in.readInt();
        cityID = in.readString();
        
        buildingId = in.readString();
		floorId = in.readString();
        extra = in.readString();
        rgcName = in.readString();
        bWanda = in.readInt();
        treasureIconUrl = in.readString();
        mImageUrl = in.readString();
        // This consumes the subNodeType int written last by writeToParcel, but the field is then
        // set to 4 whatever value was read.
        in.readInt();
        subNodeType = 4;
    }

    public static final Creator<CommonSearchNode> CREATOR = new Creator<CommonSearchNode>() {
        @Override
        public CommonSearchNode createFromParcel(Parcel in) {
            return new CommonSearchNode(in);
        }

        @Override
        public CommonSearchNode[] newArray(int size) {
            return new CommonSearchNode[size];
        }
    };


    /**
     * Defaults: type 2, a zero point, source Others and subNodeType -1, with a fresh
     * SuggestionHistoryInfo that copy can fill in place.
     */
    public CommonSearchNode(){
    	super();
        sugInfo = new SuggestionHistoryInfo();
        keyword = null;
        type = 2;
        uid = null;
        pt = new Point();
        pt.setIntX(0);
        pt.setIntY(0);
        mFrom = FromOthers;
        cityId = 0;
        rgcName = null;
        bWanda = 0;
        treasureIconUrl = null;
        mImageUrl = null;
        subNodeType = -1;
    }
    
    public static CommonSearchNode newInstance(){
        return new CommonSearchNode();
    }
    
    /**
     * When the location is invalid, a default node is returned instead of null. Otherwise the node
     * is filled from the current location and the last located city code, which is stored both as
     * a string and as an int.
     */
    public static CommonSearchNode newInstanceUseMylocation(){
    	if (!LocationManager.getInstance().isLocationValid())
    		return newInstance();
    	LocationManager.LocData myPos = LocationManager.getInstance().getCurLocation(null);
    	CommonSearchNode sNode = newInstance();
    	sNode.keyword = "我的位置";
    	sNode.type = 1;
    	sNode.pt.setDoubleX(myPos.longitude);
    	sNode.pt.setDoubleY(myPos.latitude);
    	sNode.floorId = myPos.floorId;
    	sNode.buildingId = myPos.buildingId;
    	sNode.cityID = String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode());
    	sNode.cityId = GlobalConfig.getInstance().getLastLocationCityCode();
    	sNode.uid = "";
    	sNode.mImageUrl = "";
        return sNode;
    }
 
    /**
     * node must not be null. sugInfo is copied into this node's existing object, so it must be
     * non-null whenever node.sugInfo is non-null. pt is assigned by reference, so both nodes then
     * share one Point.
     */
    public void copy(CommonSearchNode node){
        if(node.sugInfo != null)
            sugInfo.copy(node.sugInfo);
        else
            sugInfo = null;
        keyword = node.keyword;
        type = node.type;
        uid = node.uid;
        pt = node.pt;
        mFrom = node.mFrom;
        cityId = node.cityId;
        cityID = node.cityID;
        buildingId = node.buildingId;
        floorId = node.floorId;
        extra = node.extra;
        this.rgcName = node.rgcName;
        this.bWanda = node.bWanda;
        this.treasureIconUrl = node.treasureIconUrl;
        this.mImageUrl = node.mImageUrl;
        // subNodeType 4 is kept; for any other value the source's type is used instead, so a
        // source with subNodeType -1 and type 1 yields subNodeType 1.
        if(node.subNodeType == 4) {
        	this.subNodeType = 4;
        }else {
        	this.subNodeType = node.type;
        }
        this.trafficType = node.trafficType;
        
    }
   

    @Override
    public boolean equals(Object o){
        boolean isEqual = true;
    	if (this == o)
			return true;
		if (o==null || getClass()!=o.getClass())
			return false;
        CommonSearchNode pnInfo = (CommonSearchNode) o;
        isEqual = isEqual && TextUtils.equals(pnInfo.keyword, this.keyword);
        isEqual = isEqual && this.pt.equals(pnInfo.pt);
        isEqual = isEqual && TextUtils.equals(pnInfo.uid, this.uid);
        return isEqual;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeInt(type);
        dest.writeString(uid);
        // When pt is null its two ints are not written.
        if(pt != null) {
	        dest.writeInt(pt.getIntX());
	        dest.writeInt(pt.getIntY());
        }
        dest.writeString(mFrom);
        dest.writeInt(cityId);
        dest.writeString(cityID);
        dest.writeString(buildingId);
        dest.writeString(floorId);
        dest.writeString(extra);
        dest.writeString(rgcName);
        dest.writeInt(bWanda);
        dest.writeString(treasureIconUrl);
        dest.writeString(mImageUrl);
        dest.writeInt(subNodeType);
    }
}
