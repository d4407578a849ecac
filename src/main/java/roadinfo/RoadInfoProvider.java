package roadinfo;

public class RoadInfoProvider {
}
