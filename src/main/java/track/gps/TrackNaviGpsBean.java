/*
 * Mutable GPS fix with string forms for keys, CSV rows and logging.
 */
package track.gps;

public class TrackNaviGpsBean {

    public double longitude;
    public double latitude;
    public float speed;
    public float bearing;
    public float accuracy;

    public String coordinateKey() {
        // Joins with &: 116.4 and 39.9 give 116.4&39.9, using Java's default double formatting.
        return longitude + "&" + latitude;
    }

    public String buildKey(int catchCount) {
        // A zero speed or a zero catch count gives null instead of a key.
        if (speed != 0.0f && catchCount != 0) {
            return coordinateKey() + "&" + speed + "&" + catchCount;
        }
        return null;
    }

    public boolean isValid() {
        // Either coordinate being exactly 0 makes the fix invalid, even if the other is set.
        return (longitude == 0.0 || latitude == 0.0) ? false : true;
    }

    /**
     * Fields appear as longitude, latitude, speed, bearing, accuracy, followed by a newline.
     */
    public String toCsvLine() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.longitude);
        stringBuffer.append(",");
        stringBuffer.append(this.latitude);
        stringBuffer.append(",");
        stringBuffer.append(this.speed);
        stringBuffer.append(",");
        stringBuffer.append(this.bearing);
        stringBuffer.append(",");
        stringBuffer.append(this.accuracy);
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    public String toString() {
        return "TrackNaviGpsBean [longitude=" + this.longitude + ", latitude=" + this.latitude + ", speed=" + this.speed
                + ", bearing=" + this.bearing + ", accuracy=" + this.accuracy + "]";
    }
}
