/*
 * Converts LatLng values to GeoPoint through CoordinateUtil, either from GCJ-02 or from BD-09
 * Mercator input. getDistanceMeters uses the GCJ-02 conversion to measure how far a latitude shift
 * moves in converted coordinates.
 */
package map.layer;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.sdk.mapapi.model.LatLng;

public class CoordinateConverter {
	public static int  getDistanceMeters(LatLng ll, int dx){
		// Shifts field a by dx/111000, treating 111,000 metres as one degree; for example, dx =
		// 222 moves it by 0.002.
		LatLng ll2 = new LatLng(ll.a + dx/111000., ll.b);
		GeoPoint gp1  = gcj02ToGeoPoint(ll);
		GeoPoint gp2  = gcj02ToGeoPoint(ll2);
		// Plain Euclidean distance between the two E6 values, truncated to int by the cast.
		double dis = Math.sqrt(Math.pow((gp1.getLatitudeE6() - gp2.getLatitudeE6()), 2)
				+ Math.pow((gp1.getLongitudeE6() - gp2.getLongitudeE6()), 2));
		return (int)dis;
	}
	public static GeoPoint gcj02ToGeoPoint(LatLng ll) {
		// Passes field b first and field a second. The Point's y becomes latitude and its x
		// becomes longitude; a null Point leaves the GeoPoint at (0, 0).
		Point p = CoordinateUtil.gcj02Tobd09mc(ll.b,ll.a);
		GeoPoint gp=new GeoPoint(0,0);
		if(p!=null){
			gp.setLatitude(p.getDoubleY());
			gp.setLongitude(p.getDoubleX());
		}
		return gp;
	}
	public static GeoPoint bd09mcToGeoPoint(LatLng ll) {
		Point p = CoordinateUtil.bd09mcTobd09ll(ll.b,ll.a);
		GeoPoint gp=new GeoPoint(0,0);
		if(p!=null){
			gp.setLatitude(p.getDoubleY());
			gp.setLongitude(p.getDoubleX());
		}
		return gp;
	}
}
