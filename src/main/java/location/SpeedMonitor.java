package location;

public class SpeedMonitor {
    private static final SpeedMonitor INSTANCE = new SpeedMonitor();

    public static SpeedMonitor getInstance() {
        return INSTANCE;
    }
}
