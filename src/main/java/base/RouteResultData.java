/*
 * Empty interface with no members; implementing it adds no methods.
 */
package base;

public interface RouteResultData {
}
