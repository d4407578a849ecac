package routesync;

public class SyncStateChecker {
}
