/*
 * Wraps the positioning client in a singleton that keeps the latest usable fix and fans each fix
 * out to listeners. init creates and starts the client; startLoc and stopLoc share the started
 * flag and are gated by gpsEnabled, so enableGPS, onResume, onPause and unInit only flip that
 * state. Each client callback goes to onLocation, which first forwards the raw location to PDR
 * listeners, then keeps GPS, network and offline fixes in current and gives every listener its own
 * converted copy. The remaining setters store state strings and the mark style used by the overlay
 * JSON.
 */
package com.baidu.mapframework.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's location: runs the positioning client, keeps the latest fix (GCJ-02 from the client,
 * kept as BD09 longitude/latitude) and hands it to the listeners in the coordinates each asks for.
 */
public class LocationManager {
    /**
     * Eager singleton; LocData.toLocationOverlayJsonString also reads its mark style.
     */
    private static final LocationManager instance = new LocationManager();

    /**
     * Copy-on-write lists: onLocation iterates a snapshot, so listeners can add or remove
     * themselves inside a callback without disturbing the pass.
     */
    private final CopyOnWriteArrayList<LocationChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PdrLocationChangeListener> pdrListeners = new CopyOnWriteArrayList<>();
    private LocationClient client;
    /**
     * True between client.start() and client.stop(), so repeated start or stop calls do nothing.
     */
    private boolean started;
    private boolean foreground = true;
    /**
     * While false, startLoc does nothing, so onResume, init and reStartService leave positioning
     * off.
     */
    private boolean gpsEnabled = true;
    private LocationPermissionRequestListener permissionRequestListener;
    /** Latest fix in BD09 longitude/latitude, or null before the first one. */
    private LocData current;
    /** Look of the location mark outside navigation. */
    public enum style { normal, walk }

    private style normalStyle = style.normal;
    private String permissionResult;
    private String quareToInfo;
    private String ugcInfo;

    private final BDAbstractLocationListener clientListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            onLocation(location);
        }
    };

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * The client is created once, on the application context so no activity is held, and its
     * listener is registered once; later calls only start positioning again.
     */
    public synchronized void init(Context context) {
        if (client == null) {
            client = new LocationClient(context.getApplicationContext());
            client.registerLocationListener(clientListener);
        }
        startLoc();
    }

    /**
     * Listeners and the last fix survive; the next init creates a new client, and until then
     * getCurLocation still returns the old fix.
     */
    public synchronized void unInit() {
        stopLoc();
        client = null;
    }

    public synchronized void startLoc() {
        if (client != null && !started && gpsEnabled) {
            client.start();
            started = true;
        }
    }

    private synchronized void stopLoc() {
        if (client != null && started) {
            client.stop();
            started = false;
        }
    }

    public void reStartService() {
        stopLoc();
        startLoc();
    }

    /**
     * Positioning runs only while GPS use is on.
     */
    public void enableGPS(boolean enable) {
        // The flag is set first so startLoc sees the new value.
        gpsEnabled = enable;
        if (enable) {
            startLoc();
        } else {
            stopLoc();
        }
    }

    public void onResume() {
        startLoc();
    }

    /**
     * Positioning goes on in the background only while listeners wait for locations.
     */
    public void onPause() {
        // With one listener registered, pausing keeps positioning running; with none, it stops.
        if (listeners.isEmpty()) {
            stopLoc();
        }
    }

    public void setMapForegroundState(boolean foreground) {
        this.foreground = foreground;
    }

    public void setLocationPermissionRequestListener(LocationPermissionRequestListener listener) {
        permissionRequestListener = listener;
    }

    /**
     * Indoor positioning needs the Bluetooth scan the listener asks for.
     */
    public void tryStartIndoorMode() {
        if (permissionRequestListener != null) {
            permissionRequestListener.onReceivePermissionRequest(1);
        }
    }

    public void setNormalStyle(style s) {
        normalStyle = s;
    }

    /**
     * Whether only approximate location is granted.
     */
    public static boolean isOnlyCoarseLocPermission() {
        Context context = AppContextProvider.getContext();
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    /** Result of a permission request positioning asked for, as JSON text. */
    public void setPermissionResult(String result) {
        permissionResult = result;
    }

    /** Walk navigation state to hand to positioning, as JSON text. */
    public void updateQuareToInfo(String info) {
        quareToInfo = info;
    }

    /** User travel state to hand to positioning, as JSON text. */
    public void setUgcInfo(String info) {
        ugcInfo = info;
    }

    /**
     * Bus reminder state (1 arrival, 2 departure) of a route and time, handed to positioning as
     * travel state.
     */
    public void notifyArrivalStatus(int status, int routeIndex, int busTime) {
        // Overwrites whatever setUgcInfo stored. Example: notifyArrivalStatus(1, 0, 300) leaves
        // text with arrival_status 1, route_index 0 and bus_time 300.
        try {
            ugcInfo = new JSONObject().put("arrival_status", status).put("route_index", routeIndex)
                    .put("bus_time", busTime).toString();
        } catch (JSONException e) {
            // not reached with plain values
        }
    }

    public void addLocationChangeLister(LocationChangeListener listener) {
        // addIfAbsent: registering the same listener twice still gives one callback per fix.
        listeners.addIfAbsent(listener);
    }

    public void removeLocationChangeLister(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    public void addPDRLocationChangeLister(PdrLocationChangeListener listener) {
        pdrListeners.addIfAbsent(listener);
    }

    public void removePDRLocationChangeLister(PdrLocationChangeListener listener) {
        pdrListeners.remove(listener);
    }

    public boolean isLocationValid() {
        // current is read once so both checks see the same fix; before any fix, the -1 defaults
        // make this false.
        LocData data = current;
        return data != null && data.longitude > 0 && data.latitude > 0;
    }

    /**
     * Whether the latest fix came from the offline (cached) positioning.
     */
    public boolean isLocationOffline() {
        LocData data = current;
        return data != null && data.type == BDLocation.TypeOffLineLocation;
    }

    /**
     * A copy of the latest fix in the coordinates asked for (Mercator when null), or an empty
     * LocData with invalid coordinates before the first fix.
     */
    public LocData getCurLocation(LocationChangeListener.CoordType type) {
        LocData data = current;
        if (data == null) {
            return new LocData();
        }
        // A null type falls through to Mercator, since only CoordType_BD09LL keeps longitude and
        // latitude.
        return convert(data, type);
    }

    private static LocData convert(LocData ll, LocationChangeListener.CoordType type) {
        // A clone, so callers and listeners can change the result without touching current; the
        // copy is shallow and shares its strings.
        LocData data = ll.clone();
        if (type != LocationChangeListener.CoordType.CoordType_BD09LL) {
            // Mercator is computed from the kept GCJ-02 values, not from the stored BD09
            // longitude/latitude.
            Point mc = CoordinateUtil.gcj02Tobd09mc(ll.gcjLongitude, ll.gcjLatitude);
            data.longitude = mc.x;
            data.latitude = mc.y;
        }
        return data;
    }

    private void onLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // PDR listeners get every non-null location before the type filter, including ones that
        // never become current.
        for (PdrLocationChangeListener l : pdrListeners) {
            l.onReceivePdrLocation(location);
        }
        int locType = location.getLocType();
        // Any other type, such as a failed fix, leaves current and the location listeners
        // untouched.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                && locType != BDLocation.TypeOffLineLocation) {
            return;
        }
        LocData data = new LocData();
        Point ll = CoordinateUtil.gcj02Tobd09ll(location.getLongitude(), location.getLatitude());
        // The client's GCJ-02 values are kept so convert can derive Mercator later.
        data.gcjLongitude = location.getLongitude();
        data.gcjLatitude = location.getLatitude();
        data.longitude = ll.x;
        data.latitude = ll.y;
        data.accuracy = location.getRadius();
        data.speed = location.getSpeed();
        data.direction = location.getDirection();
        data.altitude = location.getAltitude();
        data.type = location.getLocType();
        data.satellitesNum = location.getSatelliteNumber();
        data.networkLocType = location.getNetworkLocationType();
        data.buildingId = location.getBuildingID();
        data.floorId = location.getFloor();
        data.isIndoorMode = location.isIndoorLocMode();
        data.indoorState = location.getUserIndoorState();
        data.gpsBiasProb = location.getGpsBiasProb();
        data.vdrJsonString = location.getVdrJsonString();
        // Device time when the fix arrived, not the fix's own time.
        data.time = System.currentTimeMillis();
        // Stored before notifying, so a listener calling getCurLocation inside the callback
        // already sees this fix.
        current = data;
        for (LocationChangeListener l : listeners) {
            // The coordinate type is asked on every fix, and each listener gets its own copy.
            l.onLocationChange(convert(data, l.onGetCoordType()));
        }
    }

    /**
     * One location fix. Coordinates are -1 until set.
     */
    public static class LocData implements Cloneable {
        /**
         * The -1 defaults make isLocationValid false for a LocData that was never filled.
         */
        public double longitude = -1;
        public double latitude = -1;
        /** The fix as the client gave it, in GCJ-02. */
        double gcjLongitude;
        double gcjLatitude;
        public float accuracy;
        public float speed;
        public float direction;
        public double altitude;
        /** Positioning type: 61 GPS, 66 offline, 161 network. */
        public int type;
        public int satellitesNum;
        public String networkLocType;
        public String buildingId;
        public String floorId;
        public boolean isIndoorMode;
        public int indoorState;
        public float gpsBiasProb;
        public String vdrJsonString;
        /** Probability that the GPS fix is off the road. */
        public float bias;
        public String roadLoc;
        public int isIbeacon;
        public int coordType;
        public String cityCode;
        public String city;
        public String address;
        public String addr;
        public String travelType;
        public long time;

        /**
         * Shallow copy; the class is Cloneable, so the AssertionError is not reached.
         */
        @Override
        public LocData clone() {
            try {
                return (LocData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * The fix as the location layer's JSON data; compass turns the compass ring on.
         */
        public String toLocationOverlayJsonString(boolean compass) {
            try {
                JSONObject json = new JSONObject();
                // x and y take this object's longitude and latitude as they stand, so the caller
                // picks the coordinate type by which copy it serialises; style is the singleton's
                // current mark style name.
                json.put("x", longitude).put("y", latitude).put("radius", accuracy)
                        .put("direction", direction).put("speed", speed).put("compass", compass ? 1 : 0)
                        .put("style", instance.normalStyle.name());
                // Building and floor go in only when a building id is set.
                if (!TextUtils.isEmpty(buildingId)) {
                    json.put("building_id", buildingId).put("floor_id", floorId);
                }
                return json.toString();
            } catch (JSONException e) {
                // org.json rejects NaN or infinite numbers; then an empty string comes back.
                return "";
            }
        }
    }
}
