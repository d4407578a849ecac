/*
 * Marker interface with no methods; implementing it adds no behavior by itself.
 */
package lifecycle;

public interface Destroyable {
}
