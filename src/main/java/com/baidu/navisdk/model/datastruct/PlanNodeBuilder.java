/*
 * Mutable RoutePlanNode used to assemble a route-planning node step by step, adding an order
 * number and a source name. The set methods fill the inherited fields from raw coordinates, a
 * DetailInfo or another node, and toRoutePlanNode then copies those fields into a plain
 * RoutePlanNode. The order and sourceName are not carried over into that node.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class PlanNodeBuilder extends RoutePlanNode {

	/**
	 * Stays -1 until setOrder or an ordering constructor supplies a value; reset returns it to -1.
	 */
	int order = -1;
	public String sourceName;

	/**
	 * Clears the inherited point data and the sub positions, but leaves sourceName and the UID
	 * untouched.
	 */
	public void reset() {
		order = -1;
		mName = "";
		mDescription = "";
		mGeoPoint = new GeoPoint();
		mFrom = 0;
		mViewPoint = null;
		clearSubPoiList();
	}

	public PlanNodeBuilder() {
	}

	public PlanNodeBuilder(int order, RoutePlanNode node) {
		this.order = order;
		setNode(node);
	}

	public PlanNodeBuilder(RoutePlanNode node) {
		setNode(node);
	}

	public String getSourceName() {
		return sourceName;
	}

	public int getOrder() {
		return order;
	}

	public RoutePlanNode toRoutePlanNode() {
		RoutePlanNode node = new RoutePlanNode(
				mGeoPoint, mViewPoint, mFrom, mName, mDescription, mUID);
		node.setSubPosList(getSubPosList());
		return node;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPointData(int x, int y, int from, String name,
			String description) {
		// The GeoPoint constructor receives y first and x second.
		setPointInfo(new GeoPoint(y, x), from, name, description);
	}

	public void setOrderedNode(int order, DetailInfo detailInfo) {
		// Every DetailInfo-based setter writes a fixed from value of 8 along with the point, view
		// point, name, description and uid.
		setFullPointInfo(detailInfo.point, detailInfo.viewPoint, 8,
				detailInfo.name, detailInfo.description, detailInfo.uid);
		setOrder(order);
	}

	public void setOrderedNodeWithSubPoints(int order, DetailInfo detailInfo, ArrayList<DetailInfo> subDetailInfos) {
		setFullPointInfo(detailInfo.point, detailInfo.viewPoint,
				8, detailInfo.name, detailInfo.description, detailInfo.uid);

		ArrayList<GeoPoint> subList = new ArrayList<GeoPoint>();
		// Sub positions are replaced only for a non-empty list; null or empty keeps whatever sub
		// list was already set. For three sub infos, three points are stored in the same order.
		if (subDetailInfos != null && subDetailInfos.size() > 0) {
			for (int i = 0; i < subDetailInfos.size(); i++) {
				DetailInfo poi = subDetailInfos.get(i);
				subList.add(poi.point);
			}
			setSubPosList(subList);
		}

		setOrder(order);
	}

	public void setNode(RoutePlanNode node) {
		copy(node);
	}

	public void setNodeData(DetailInfo detailInfo) {
		setFullPointInfo(detailInfo.point, detailInfo.viewPoint,
				8, detailInfo.name, detailInfo.description, detailInfo.uid);
	}

	public void setNodeDataWithSubPoints(DetailInfo detailInfo,
			ArrayList<DetailInfo> subDetailInfos) {
		setFullPointInfo(detailInfo.point, detailInfo.viewPoint,
				8, detailInfo.name, detailInfo.description, detailInfo.uid);

		ArrayList<GeoPoint> subList = new ArrayList<GeoPoint>();
		if (subDetailInfos != null && subDetailInfos.size() > 0) {
			for (int i = 0; i < subDetailInfos.size(); i++) {
				DetailInfo poi = subDetailInfos.get(i);
				subList.add(poi.point);
			}
			setSubPosList(subList);
		}
	}

	public void setPoint(GeoPoint point) {
		setGeoPoint(point);
	}

	public void setPointInfo(GeoPoint point, int from, String name,
			String description) {
		setGeoPoint(point);
		setFrom(from);
		setName(name);
		setDescription(description);
	}

	public void setPointInfoWithView(GeoPoint point, GeoPoint viewPoint,
			int from, String name, String description) {
		setGeoPoint(point);
		setFrom(from);
		setName(name);
		setDescription(description);
		setViewPoint(viewPoint);
	}

	public void setFullPointInfo(GeoPoint point, GeoPoint viewPoint, int from,
			String name, String description, String uid) {
		setGeoPoint(point);
		setFrom(from);
		setName(name);
		setDescription(description);
		setViewPoint(viewPoint);
		setUID(uid);
	}

	private static final long serialVersionUID = 5728445424643930964L;

}
