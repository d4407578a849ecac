/*
 * Pairs a current and a default route preference as two ints, both zero until set, with a debug
 * toString.
 */
package guidance.model;

public class RouteCurrentPreferModel {

    public int currentPrefer;
    public int defaultPrefer;

    public RouteCurrentPreferModel() { }

    @Override
    public String toString() {
        return "RGRouteCurrentPreferModel{" +
                "currentPrefer=" + currentPrefer +
                ", defaultPrefer=" + defaultPrefer +
                '}';
    }
}
