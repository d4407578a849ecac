package traffic;

/**
 * One segment of a traffic update from TrafficProvider.
 */
public interface TrafficSegment {
}
