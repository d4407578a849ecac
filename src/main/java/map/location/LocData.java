/*
 * A mutable location sample with public fields. clone copies every field while holding the
 * instance lock.
 */
package map.location;

public class LocData implements Cloneable{
    /**
     * 经纬度的无效值。
     */
    public static final double INVALID_VALUE = -1;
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
    public float accuracy ;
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
     */
    public int coordType;

    @Override
    public LocData clone() {
        LocData clone = new LocData();
        // The copy is consistent only if writers also synchronize on this instance while updating
        // the fields; direct unsynchronized writes can still be seen half-done.
        synchronized(this){
            clone.accuracy = this.accuracy;
            clone.direction = this.direction;
            clone.latitude = this.latitude;
            clone.longitude = this.longitude;
            clone.satelliteNumber = this.satelliteNumber;
            clone.speed = this.speed;
            clone.altitude = this.altitude;
            clone.coordType = this.coordType;
        }
        return clone;
    }
    
    @Override
    public String toString() {
        // Prints only longitude, latitude, direction and speed, each with %f and so six decimal
        // places; the other fields are left out.
        return String.format(
                "LocData {" +
                "longitude:%1$f " +
                "latitude:%2$f " +
                "direction:%3$f " +
                "speed:%4$f" +
                "}"
                , longitude, latitude, direction, speed);
    }
}
