/*
 * A candidate point with every attribute kept as a string, including coordinates, distance and
 * index.
 */
package voice.model;

public class PointInfo {
    public String uid;
    public String name;
    public String latitude;
    public String longitude;
    public String address;
    public String accFlag;
    public String distance;
    public String index;
}
