/*
 * Contract for an identified map layer holding items that can be toggled and destroyed.
 */
package app.map;

public interface MapLayer {
    int getLayerId();

    void addItem(Object item);

    void removeItem(Object item);

    void setEnabled(boolean enabled);

    boolean isReady();

    void destroy();
}
