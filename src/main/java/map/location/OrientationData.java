/*
 * Mutable sensor snapshot; clone gives an independent copy, since every field is a primitive.
 */
package map.location;

/**
 * One reading of the device orientation: acceleration along x, y and z, the heading (azimuth),
 * the pitch, the rotation about x and z in degrees, and the sensor accuracy.
 */
public class OrientationData implements Cloneable {

    public double x;
    public double y;
    public double z;
    public double heading;
    public double pitch;
    public double eulerX;
    public double eulerZ;
    public int accuracy;

    @Override
    public OrientationData clone() {
        try {
            return (OrientationData) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable, so the exception is
            // rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
