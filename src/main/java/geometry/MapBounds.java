package geometry;

public class MapBounds {
}
