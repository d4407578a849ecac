/*
 * Empty class with no fields or methods; it holds no state.
 */
package maplayer;

public class MapLayerHolder {
}
