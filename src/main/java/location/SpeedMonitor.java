package location;

public class SpeedMonitor {
}
