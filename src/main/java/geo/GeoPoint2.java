package geo;

public class GeoPoint2 {
}
