package map;

public class MapStatus2 {
}
