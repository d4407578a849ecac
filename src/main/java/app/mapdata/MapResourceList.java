package app.mapdata;

/**
 * The map data resources of the app, handed to the platform at start-up
 * (AppContextProvider.setMapResources).
 */
public class MapResourceList {
}
