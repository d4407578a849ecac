/*
 * Converts PoiInfo records into RoutePlanNode objects and back, and GeoPoint into IntGeoPoint and
 * back. toRoutePlanNode copies fields one by one and also derives a district id, a node type, a
 * location type and GPS values from PoiInfo fields. toNavNode maps most of these fields in the
 * opposite direction, and where the forward step divides speed it multiplies back. Both methods
 * catch every exception during mapping and return whatever object has been filled so far. Both
 * return null for null input.
 */
package com.baidu.baidunavis.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.baidunavis.control.KeySearchDistrictResolver;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class NodeConverter {
    private static final String TAG = "c";

    /**
     * A null point gives an IntGeoPoint with both coordinates at INVALID_VALUE, so isValid reports
     * false for it.
     */
    public static IntGeoPoint fromGeoPoint(GeoPoint aPt) {
        IntGeoPoint navGeo = new IntGeoPoint();
        if (aPt == null) {
            return navGeo;
        } else {
            navGeo.setLatitudeE6(aPt.getLatitudeE6());
            navGeo.setLongitudeE6(aPt.getLongitudeE6());
            return navGeo;
        }
    }

    /**
     * A null point gives a default-constructed GeoPoint rather than null.
     */
    public static GeoPoint toGeoPoint(IntGeoPoint navGeo) {
        GeoPoint aPt = new GeoPoint();
        if (navGeo == null) {
            return aPt;
        } else {
            aPt.setLatitudeE6(navGeo.getLatitudeE6());
            aPt.setLongitudeE6(navGeo.getLongitudeE6());
            return aPt;
        }
    }

    /**
     * Every mapping step runs inside a try block, so an exception partway through returns a node
     * that holds only the fields set before the failure.
     */
    public static RoutePlanNode toRoutePlanNode(PoiInfo poi) {
        if (poi == null) {
            return null;
        } else {
            RoutePlanNode naviNode = new RoutePlanNode();
            RoutePlanNode naviUseNode = naviNode;
            try {
                // The PoiInfo description goes into the node UID and the PoiInfo uid goes into the
                // image URL; toNavNode pairs them the same way, so a round trip puts each value
                // back where it started.
                naviUseNode.setGeoPoint(toGeoPoint(poi.geoPoint));
                naviUseNode.setUID(poi.mDesc);
                naviUseNode.setImageUrl(poi.mUid);
                // The name is copied only when it is non-empty, so an empty PoiInfo name leaves
                // the node's own default name in place.
                if (!TextUtils.isEmpty(poi.mName)) {
                    naviUseNode.setName(poi.mName);
                }

                naviUseNode.mDescription = poi.mAddr;
                naviUseNode.mFrom = poi.fromType;
                // SearchParamConverter.buildEndNode stores the visible map bounds in these four
                // PoiInfo fields. For example, the bound's left edge goes to seqId and then to
                // mLeft.
                naviUseNode.mLeft = poi.seqId;
                naviUseNode.mRight = poi.updateTime;
                naviUseNode.mBottom = poi.expireTime;
                naviUseNode.mTop = poi.createTime;
                naviUseNode.setFloorId(poi.floorId);
                naviUseNode.setBuildingID(poi.buildingId);
                naviUseNode.setIconType(poi.iconType);
                if (poi.fromType == 4) {
                    naviUseNode.mFrom = 4;
                } else if (poi.fromType == 5) {
                    naviUseNode.mFrom = 5;
                }

                // A positive subType is used as it is. A negative one falls back to searchType,
                // and zero keeps 0. A negative result is then raised to 0. For fromType 1, 2, 4 or
                // 5 the id is passed through KeySearchDistrictResolver. Example: subType -1,
                // searchType 131 and fromType 2 give the resolver's answer for 131, while subType
                // 0 with fromType 3 gives 0.
                int districtId = 0;
                if (poi.subType > 0) {
                    districtId = poi.subType;
                } else {
                    if (poi.subType < 0) {
                        districtId = poi.searchType;
                    }

                    if (districtId < 0) {
                        districtId = 0;
                    }

                    if (poi.fromType == 2 || poi.fromType == 1 || poi.fromType == 4 || poi.fromType == 5) {
                        districtId = KeySearchDistrictResolver.getInstance().getDistrictIdForKeySearch(districtId);
                    }
                }

                naviUseNode.mDistrictID = districtId;
                naviUseNode.mLevel = poi.mDirection;
                naviUseNode.mNodeType = poi.mNodeType;
                // The node type computed by resolveNodeType replaces the value copied on the line
                // above.
                naviUseNode.mNodeType = resolveNodeType(poi);
                // nodeIndex 61 gives location type 1. nodeIndex 161 gives 2 for tag wf and 3 for
                // tag cl, both matched without regard to case, and 0 for any other tag. Any other
                // index gives 0.
                if (poi.nodeIndex == 61) {
                    naviUseNode.mLocType = 1;
                } else if (poi.nodeIndex == 161) {
                    if ("wf".equalsIgnoreCase(poi.mTag)) {
                        naviUseNode.mLocType = 2;
                    } else if ("cl".equalsIgnoreCase(poi.mTag)) {
                        naviUseNode.mLocType = 3;
                    } else {
                        naviUseNode.mLocType = 0;
                    }
                } else {
                    naviUseNode.mLocType = 0;
                }

                // For nodeIndex 61, angle, accuracy, speed and altitude come from mScore,
                // mMinZoom, mMaxZoom and mWeight, with speed divided by 3.6, so an mMaxZoom of 36
                // gives 10. A negative altitude replaces all four values with the current
                // location. If that lookup throws, the values already copied from the PoiInfo
                // stay.
                if (poi.nodeIndex == 61) {
                    naviUseNode.mGPSAngle = poi.mScore;
                    naviUseNode.mGPSAccuracy = poi.mMinZoom;
                    naviUseNode.mGPSSpeed = poi.mMaxZoom / 3.6F;
                    naviUseNode.mAltitude = (float)poi.mWeight;
                    if (naviUseNode.mAltitude < 0.0F) {
                        try {
                            LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
                            naviUseNode.mAltitude = (float)data.altitude;
                            naviUseNode.mGPSAngle = data.direction;
                            naviUseNode.mGPSAccuracy = data.accuracy;
                            naviUseNode.mGPSSpeed = data.speed / 3.6F;
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // For other nodes, angle and speed are set to -2. Accuracy is copied only when
                    // it is zero or more and is otherwise also -2.
                    naviUseNode.mGPSAngle = -2.0F;
                    naviUseNode.mGPSSpeed = -2.0F;
                    if (poi.mMinZoom >= 0.0F) {
                        naviUseNode.mGPSAccuracy = poi.mMinZoom;
                    } else {
                        naviUseNode.mGPSAccuracy = -2.0F;
                    }
                }

                // Only a node with this exact fixed name gets the current sensor angle from
                // SensorAngleProvider.
                if ("我的位置".equals(poi.mName)) {
                    naviUseNode.mSensorAngle = SensorAngleProvider.getInstance().getSensorAngle();
                }

                naviUseNode.mBusinessPoi = poi.mPriority;
            } catch (Exception e) {
            }

            // This is also reached after a swallowed exception, so the caller cannot tell a full
            // conversion from a partial one.
            return naviUseNode;
        }
    }

    /**
     * Returns null for null input. As in toRoutePlanNode, an exception during mapping is caught
     * and the partly filled PoiInfo is returned.
     */
    public static PoiInfo toNavNode(RoutePlanNode naviNode) {
        if (naviNode == null) {
            return null;
        } else {
            PoiInfo poi = new PoiInfo();
            PoiInfo navUseNode = poi;

            try {
                // The district id comes back as subType; when it is positive, toRoutePlanNode uses
                // it directly as the district again.
                navUseNode.subType = naviNode.mDistrictID;
                // A node without a geo point gives a null PoiInfo point here, not an invalid
                // IntGeoPoint.
                navUseNode.geoPoint = naviNode.mGeoPoint == null ? null : fromGeoPoint(naviNode.mGeoPoint);
                navUseNode.mDesc = naviNode.mUID;
                navUseNode.mUid = naviNode.getImageUrl();
                if (!TextUtils.isEmpty(naviNode.mName)) {
                    navUseNode.mName = naviNode.mName;
                }

                navUseNode.mAddr = naviNode.mDescription;
                navUseNode.fromType = naviNode.mFrom;
                navUseNode.seqId = naviNode.mLeft;
                navUseNode.updateTime = naviNode.mRight;
                navUseNode.expireTime = naviNode.mBottom;
                navUseNode.createTime = naviNode.mTop;
                if (naviNode.mFrom == 4) {
                    navUseNode.fromType = 4;
                } else if (naviNode.mFrom == 5) {
                    navUseNode.fromType = 5;
                }

                navUseNode.mDirection = naviNode.mLevel;
                navUseNode.mNodeType = naviNode.mNodeType;
                // This reverses the location-type mapping of toRoutePlanNode. Type 0 becomes index
                // 161 with tag default, which maps back to 0. Type 1 becomes 61, and 2 and 3
                // become 161 with tag wf or cl. Any other value gives index 0, which maps back to
                // type 0.
                switch(naviNode.mLocType) {
                case 0:
                    navUseNode.nodeIndex = 161;
                    navUseNode.mTag = "default";
                    break;
                case 1:
                    navUseNode.nodeIndex = 61;
                    break;
                case 2:
                    navUseNode.nodeIndex = 161;
                    navUseNode.mTag = "wf";
                    break;
                case 3:
                    navUseNode.nodeIndex = 161;
                    navUseNode.mTag = "cl";
                    break;
                default:
                    navUseNode.nodeIndex = 0;
                }

                navUseNode.mScore = naviNode.mGPSAngle;
                navUseNode.mMinZoom = naviNode.mGPSAccuracy;
                // Multiplying by 3.6 undoes the division in toRoutePlanNode, so a speed of 10 is
                // stored as 36.
                navUseNode.mMaxZoom = naviNode.mGPSSpeed * 3.6F;
                navUseNode.mWeight = naviNode.mAltitude;
                navUseNode.mPriority = naviNode.mBusinessPoi;
            } catch (Exception e) {
            }

            return navUseNode;
        }
    }

    /**
     * The given node type is kept only when it lies in 0..4 and fromType lies in 0..3. Otherwise
     * the result is 1 for a valid geo point and 2 when the point is null or invalid. Example: node
     * type 3 with fromType 5 and a valid point gives 1.
     */
    private static int resolveNodeType(@NonNull PoiInfo poi) {
        int nodeType = poi.mNodeType;
        if (nodeType <= 4 && nodeType >= 0) {
            int fromType = poi.fromType;
            if (fromType <= 3 && fromType >= 0) {
                return nodeType;
            }
        }

        return poi.geoPoint != null && poi.geoPoint.isValid() ? 1 : 2;
    }
}
