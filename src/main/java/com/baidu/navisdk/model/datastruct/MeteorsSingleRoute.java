/*
 * Holds the MeteorInfo entries found along one route, identified by a route string and a length,
 * and derives two filtered lists from the full list. setMeteorList is the only method that fills
 * the lists: it copies the input and splits out serious and serious-pavement entries, so the three
 * lists stay consistent with each other. The getters and clone return new ArrayList copies, so
 * callers cannot change the internal lists, but the MeteorInfo elements themselves are shared.
 * equals and hashCode both cover all five fields.
 */
package com.baidu.navisdk.model.datastruct;

import java.util.ArrayList;

public class MeteorsSingleRoute {

	private String routeMrsl;

	private int routeLen;

	private ArrayList<MeteorInfo> allMeteorList;//路线上的全部信息

	private ArrayList<MeteorInfo> seriousPavementMeteorList;//严重路面列表

	private ArrayList<MeteorInfo> seriousMeteorList;//严重列表

	/**
	 * 克隆信息列表信息
	 *
	 */
	@Override
	public MeteorsSingleRoute clone() {
		MeteorsSingleRoute meteorsSingleRoute = new MeteorsSingleRoute();
		meteorsSingleRoute.routeMrsl = routeMrsl;
		meteorsSingleRoute.routeLen = routeLen;
		// Each list copy is shallow: the clone and the source share the same MeteorInfo objects,
		// and a null list stays null.
		meteorsSingleRoute.seriousMeteorList = seriousMeteorList == null ? null : new ArrayList<MeteorInfo>(seriousMeteorList);
		meteorsSingleRoute.seriousPavementMeteorList = seriousPavementMeteorList == null ? null : new ArrayList<MeteorInfo>(seriousPavementMeteorList);
		meteorsSingleRoute.allMeteorList = allMeteorList == null ? null : new ArrayList<MeteorInfo>(allMeteorList);
		return meteorsSingleRoute;
	}

	/**
	 * 获取全部信息
	 * @return     不为空返回一个数组的新副本，为空返回null
	 */
	public ArrayList<MeteorInfo> getAllMeteorList() {
		if(allMeteorList == null)
			return null;
		return new ArrayList<MeteorInfo>(allMeteorList);
	}

	/**
	 * 获取路径总长度
	 */
	public int getRouteLen() {
		return routeLen;
	}

	/**
	 * 获取MRSL
	 */
	public String getRouteMrsl() {
		return routeMrsl;
	}

	/**
	 * 获取严重信息列表
	 * @return        不为空返回一个数组的新副本，为空返回null
	 */
	public ArrayList<MeteorInfo> getSeriousMeteorList() {
		if(seriousMeteorList == null)
			return null;
		return new ArrayList<MeteorInfo> (seriousMeteorList);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MeteorsSingleRoute that = (MeteorsSingleRoute) o;

		if (routeLen != that.routeLen)
			return false;
		if (routeMrsl != null ? !routeMrsl.equals(that.routeMrsl) : that.routeMrsl != null)
			return false;
		if (allMeteorList != null ? !allMeteorList.equals(that.allMeteorList) : that.allMeteorList != null) return false;
		if (seriousPavementMeteorList != null ? !seriousPavementMeteorList.equals(that.seriousPavementMeteorList) : that.seriousPavementMeteorList != null) return false;
		return seriousMeteorList != null ? seriousMeteorList.equals(that.seriousMeteorList) : that.seriousMeteorList == null;

	}

	/**
	 * 获取严重路面信息列表
	 * @return        不为空返回一个数组的新副本，为空返回null
	 */
	public ArrayList<MeteorInfo> getSeriousPavementMeteorList() {
		if(seriousPavementMeteorList == null)
			return null;
		return new ArrayList<MeteorInfo> (seriousPavementMeteorList);
	}

	/**
	 * 查询是否含有信息
	 * @return        不含信息为true，否则为false
	 */
	public boolean isEmpty() {
		// Only the full list is checked; the derived lists are filled from it, so they cannot hold
		// entries when it is empty.
		if(allMeteorList == null || allMeteorList.isEmpty()) {
			return true;
		}
		return false;
	}

	public void setMeteorList(ArrayList<MeteorInfo> allMeteorList) {
		// A null argument leaves all three existing lists unchanged rather than clearing them.
		if(null == allMeteorList) {
			return;
		}
		this.allMeteorList = new ArrayList<MeteorInfo>(allMeteorList);
		seriousMeteorList = new ArrayList<MeteorInfo>();
		seriousPavementMeteorList = new ArrayList<MeteorInfo>();

		// One entry can land in both derived lists, and every element must be non-null because its
		// flags are queried.
		for(MeteorInfo meteorInfo : this.allMeteorList) {
			if(meteorInfo.isSerious()) {
				seriousMeteorList.add(meteorInfo);
			}
			if(meteorInfo.isSeriousPavement()) {
				seriousPavementMeteorList.add(meteorInfo);
			}
		}
		if(!seriousMeteorList.isEmpty()) {
			// The first serious entry in route order gets the smallest possible int sort index;
			// this changes the shared MeteorInfo object, so the caller's list sees the change too.
			seriousMeteorList.get(0).detail.sortIndex = Integer.MIN_VALUE;
		}

	}

	@Override
	public int hashCode() {
		int result = routeMrsl != null ? routeMrsl.hashCode() : 0;
		result = 31 * result + routeLen;
		result = 31 * result + (allMeteorList != null ? allMeteorList.hashCode() : 0);
		result = 31 * result + (seriousPavementMeteorList != null ? seriousPavementMeteorList.hashCode() : 0);
		result = 31 * result + (seriousMeteorList != null ? seriousMeteorList.hashCode() : 0);
		return result;
	}

	/**
	 * 设置路径总长度
	 * @param routeLen
	 */
	public void setRouteLen(int routeLen) {
		this.routeLen = routeLen;
	}

	public void setRouteMrsl(String routeMrsl) {
		this.routeMrsl = routeMrsl;
	}

	@Override
	public String toString() {
		return "MeteorsSingleRoute{" +
				"routeMrsl='" + routeMrsl +
				", routeLen=" + routeLen +
				", allMeteorList=" + allMeteorList +
				", seriousPavementMeteorList=" + seriousPavementMeteorList +
				", seriousMeteorList=" + seriousMeteorList +
				'}';
	}
}
