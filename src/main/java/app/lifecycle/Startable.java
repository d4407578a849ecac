/*
 * Lifecycle contract with a start call paired with a stop call.
 */
package app.lifecycle;

public interface Startable {
    void start();

    void stop();
}
