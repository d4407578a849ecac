/*
 * Read-only status queries; the member count comes back as a String, not a number.
 */
package groupnav;

/**
 * 组队出行（位置共享）服务的状态，由该服务提供
 */
public interface GroupNavInfo {
    boolean isServiceReady();

    boolean isGroupActive();

    String getMemberCount();
}
