/*
 * A location fix: position, accuracy, motion, indoor building and floor ids, error code and timing
 * fields. LocMode, LocFlags and StartTrigger group the related constants. clone copies part of the
 * fields under the instance lock. toString writes a rounded JSON summary.
 */
package map.location;

import org.json.JSONObject;

/**
 * 定位信息类，保存定位的经纬度、海拔、精度等信息。
 */
public class LocationResult implements Cloneable {

	/** 经纬度的无效值。 */
	public static final double INVALID_VALUE = -1;

	/**
	 * 定位模式
	 */
	public static class LocMode {
		
		public final static int MODE_SINGLE = 0;
		
		public final static int MODE_CONTINUOUS = 1;
	}
	
	/**
	 * 位置的经度
	 */
	public double longitude = INVALID_VALUE;
	
	/**
	 * 位置的纬度
	 */
	public double latitude = INVALID_VALUE;

	/**
	 * 位置的精度估计
	 */
	public float accuracy;

	/**
	 * 方向
	 */
	public float direction;
	
	/**
	 * 速度
	 */
	public float speed;
	
	/**
	 * 卫星数
	 */
	public int satelliteNumber;
	
	/**
	 * 位置的海拔高度
	 */
	public double altitude;

	/**
	 * 坐标类型
	 * */
	public int coordType;
	/** 
	 * 室内建筑id
	 */
	public String buildingId = "";
	/***
	 * 室内楼层id
	 */
	public String floorId = "";
	
	/***
	 * 地址位置描述
	 */
	public String address;
	/** 错误码 **/
	public int errorCode ;
	
	public static final int MAX_CODE = 61;
	/**
	 * MAX_ERROR evaluates to 61 + 100 = 161.
	 */
	public static final int MAX_ERROR = MAX_CODE + 100;

	/**
	 * 定位flag
	 */
	public static class LocFlags {

		/**
		 * Each flag is a distinct power of two, so several sources can be combined in one int with
		 * bitwise OR and tested with AND.
		 */
		public final static int FLAG_GPS = 1;
		public final static int FLAG_NETWORK = 2;
		public final static int FLAG_CELL = 4;
		public final static int FLAG_WIFI = 8;
		public final static int FLAG_SENSOR = 16;
	}

	/**
	 * 定位开始触发
 	 */
	public static class StartTrigger {

		public final static String INIT = "init";
		public final static String TRIGGER = "trigger";
	}

	/** 是否室内定位 **/
	public boolean indoor;
	
	public int nmeaCount;
	
	/** 半径 */
	public int radius;
	
	public String tag;
	
	/** 时间戳 */
	public int timestamp;
	
	private int lastState = 0;
	
	/**
	 * 可信度
	 */
	public float confidence = 0;
	/**
	 * GPS时间
	 */
	public long gpsTime = 0;
	/**
	 * 设备系统时间 
	 */
	public long systemTime = 0;
	/**
	 * 道路状态
	 */
	public int roadState = 0;

	public String extra = null;

	/**
	 * 与相邻轨迹点的时间间隔（秒）
	 */
	public long timeInterval;
	
	@Override
	public LocationResult clone() {
		// The new instance starts from field defaults. Only the fields assigned below are copied,
		// so tag, timestamp, gpsTime, systemTime, roadState, extra, timeInterval and lastState
		// keep their defaults in the clone.
		LocationResult clone = new LocationResult();

		synchronized (this) {
			clone.accuracy = this.accuracy;
			clone.direction = this.direction;
			clone.latitude = this.latitude;
			clone.longitude = this.longitude;
			clone.satelliteNumber = this.satelliteNumber;
			clone.speed = this.speed;
			clone.altitude = this.altitude;
			clone.coordType = this.coordType;
			
			// Copies String references; this is enough because String is immutable.
			clone.buildingId = this.buildingId;
			clone.floorId  = this.floorId ;
			clone.address = this.address;
			clone.errorCode = this.errorCode;
			
			clone.indoor = this.indoor;
			clone.nmeaCount = this.nmeaCount;
			clone.radius = this.radius;
			clone.satelliteNumber = this.satelliteNumber;
			clone.confidence = this.confidence;
			
		}
		
		return clone;
	}
	
	/**
	 * 返回定位模式
	 * 
	 * @return int 室内定位为2，否则为1
	 */
	public int getLocType() {
		// Only the indoor flag decides the result: 2 when it is true, 1 otherwise.
		if(indoor){
			return 2;
		}
		return 1;
	}
	
	/**
	 * 将当前实例打印成一个字符串
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// ROUND_UP rounds away from zero, so a longitude of 116.123451 becomes 116.12346 and a
			// value of exactly -1 stays -1.00000.
			json.put("lng", new java.math.BigDecimal(longitude).setScale(5,java.math.BigDecimal.ROUND_UP));
			json.put("lat", new java.math.BigDecimal(latitude).setScale(5,java.math.BigDecimal.ROUND_UP));
			json.put("speed", new java.math.BigDecimal(speed).setScale(2,java.math.BigDecimal.ROUND_UP));
			json.put("dir", new java.math.BigDecimal(direction).setScale(2,java.math.BigDecimal.ROUND_UP));
			json.put("acc", new java.math.BigDecimal(accuracy).setScale(2,java.math.BigDecimal.ROUND_UP));
			json.put("alt", new java.math.BigDecimal(altitude).setScale(1,java.math.BigDecimal.ROUND_UP));
			json.put("bui",buildingId);
			json.put("floor",floorId);
			json.put("locType",getLocType());
			json.put("timestamp",timestamp);
			// With org.json, putting a null value removes the key, so a null tag is simply absent
			// from the output.
			json.put("tag",tag);
		} catch (Exception e) {
		}
		return json.toString();
	}

}
