/*
 * Holds string and int values, plus two optional QuareToPlace points, each paired with a flag that
 * records whether a setter has assigned it. Getters always return the stored value, so an
 * untouched field and one explicitly set to "" or 0 look the same unless the matching has method
 * is checked. Setters return this, so a record can be filled in one chained expression. Only the
 * two place fields can be cleared, and passing null to their setters clears them as well.
 */
package com.baidu.baidumaps.track.model;

/**
 * Every field pairs with a has flag. Scalar fields have no reset, so once a setter runs the flag
 * stays true for the life of the object. QuareToModel.clone copies only fields whose flag is
 * true.
 */
public class QuareToInfo {
    private boolean startNameSet;
    private String startName;
    private boolean startUidSet;
    private String startUid;
    private boolean startCitySet;
    private String startCity;
    private boolean endCitySet;
    private String endCity;
    private boolean routeTypeSet;
    private int routeType;
    private boolean modeSet;
    private String mode;
    private boolean versionSet;
    private String version;
    private boolean endNameSet;
    private String endName;
    private boolean endUidSet;
    private String endUid;
    private boolean endAddressSet;
    private String endAddress;
    private boolean endAddressExtSet;
    private String endAddressExt;
    private boolean progressSet;
    private int progress;
    private boolean routeIdSet;
    private String routeId;
    private boolean startPointSet;
    private QuareToPlace startPoint;
    private boolean endPointSet;
    private QuareToPlace endPoint;
    private boolean extraSet;
    private String extra;
    private boolean rawDataSet;
    private String rawData;
    private boolean sessionIdSet;
    private String sessionId;

    /**
     * The set flags are not assigned here, so they keep Java's default of false: every has method
     * returns false on a fresh object even though the getters already return "" or 0. Both points
     * start null.
     */
    public QuareToInfo() {
        this.startName = "";
        this.startUid = "";
        this.startCity = "";
        this.routeType = 0;
        this.endName = "";
        this.endUid = "";
        this.endCity = "";
        this.endAddress = "";
        this.routeId = "";
        this.startPoint = null;
        this.endPoint = null;
        this.sessionId = "";
        this.mode = "";
        this.version = "";
        this.extra = "";
        this.rawData = "";
        this.endAddressExt = "";
        this.progress = 0;
    }

    public boolean hasStartName() {
        return this.startNameSet;
    }

    /**
     * Accepts null like the other string setters: the flag still becomes true, and getStartName
     * then returns null instead of the "" default.
     */
    public QuareToInfo setStartName(String value) {
        this.startNameSet = true;
        this.startName = value;
        return this;
    }

    public boolean hasStartUid() {
        return this.startUidSet;
    }

    public QuareToInfo setStartUid(String value) {
        this.startUidSet = true;
        this.startUid = value;
        return this;
    }

    public boolean hasStartCity() {
        return this.startCitySet;
    }

    public QuareToInfo setStartCity(String value) {
        this.startCitySet = true;
        this.startCity = value;
        return this;
    }

    public boolean hasEndCity() {
        return this.endCitySet;
    }

    public QuareToInfo setEndCity(String value) {
        this.endCitySet = true;
        this.endCity = value;
        return this;
    }

    public boolean hasRouteType() {
        return this.routeTypeSet;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored and marks the flag
     * set.
     */
    public QuareToInfo setRouteType(int value) {
        this.routeTypeSet = true;
        this.routeType = value;
        return this;
    }

    public boolean hasMode() {
        return this.modeSet;
    }

    public QuareToInfo setMode(String value) {
        this.modeSet = true;
        this.mode = value;
        return this;
    }

    public boolean hasVersion() {
        return this.versionSet;
    }

    public QuareToInfo setVersion(String value) {
        this.versionSet = true;
        this.version = value;
        return this;
    }

    public boolean hasEndName() {
        return this.endNameSet;
    }

    public QuareToInfo setEndName(String value) {
        this.endNameSet = true;
        this.endName = value;
        return this;
    }

    public boolean hasEndUid() {
        return this.endUidSet;
    }

    public QuareToInfo setEndUid(String value) {
        this.endUidSet = true;
        this.endUid = value;
        return this;
    }

    public boolean hasEndAddress() {
        return this.endAddressSet;
    }

    public QuareToInfo setEndAddress(String value) {
        this.endAddressSet = true;
        this.endAddress = value;
        return this;
    }

    public boolean hasEndAddressExt() {
        return this.endAddressExtSet;
    }

    public QuareToInfo setEndAddressExt(String value) {
        this.endAddressExtSet = true;
        this.endAddressExt = value;
        return this;
    }

    public boolean hasProgress() {
        return this.progressSet;
    }

    /**
     * Any int is accepted; nothing limits progress to a range, and 0 from the constructor is
     * indistinguishable from setProgress(0) without hasProgress.
     */
    public QuareToInfo setProgress(int value) {
        this.progressSet = true;
        this.progress = value;
        return this;
    }

    public boolean hasRouteId() {
        return this.routeIdSet;
    }

    public QuareToInfo setRouteId(String value) {
        this.routeIdSet = true;
        this.routeId = value;
        return this;
    }

    public boolean hasStartPoint() {
        return this.startPointSet;
    }

    /**
     * Null is redirected to clearStartPoint, so hasStartPoint true always implies a non-null
     * startPoint; QuareToModel.clone relies on this when it copies the place.
     */
    public QuareToInfo setStartPoint(QuareToPlace value) {
        if (value == null) {
            return clearStartPoint();
        }
        this.startPointSet = true;
        this.startPoint = value;
        return this;
    }

    /**
     * Puts the field back into its constructor state: flag false and value null.
     */
    public QuareToInfo clearStartPoint() {
        this.startPointSet = false;
        this.startPoint = null;
        return this;
    }

    public boolean hasEndPoint() {
        return this.endPointSet;
    }

    /**
     * Same null rule as setStartPoint: a null value clears the end point rather than storing null
     * with the flag on.
     */
    public QuareToInfo setEndPoint(QuareToPlace value) {
        if (value == null) {
            return clearEndPoint();
        }
        this.endPointSet = true;
        this.endPoint = value;
        return this;
    }

    public QuareToInfo clearEndPoint() {
        this.endPointSet = false;
        this.endPoint = null;
        return this;
    }

    public boolean hasExtra() {
        return this.extraSet;
    }

    public QuareToInfo setExtra(String value) {
        this.extraSet = true;
        this.extra = value;
        return this;
    }

    public boolean hasRawData() {
        return this.rawDataSet;
    }

    public QuareToInfo setRawData(String value) {
        this.rawDataSet = true;
        this.rawData = value;
        return this;
    }

    public boolean hasSessionId() {
        return this.sessionIdSet;
    }

    public QuareToInfo setSessionId(String value) {
        this.sessionIdSet = true;
        this.sessionId = value;
        return this;
    }

    /**
     * Returns the value whether or not it was set; "" if no setter ran, or null if setStartName
     * was called with null.
     */
    public String getStartName() {
        return this.startName;
    }

    public String getStartUid() {
        return this.startUid;
    }

    public String getStartCity() {
        return this.startCity;
    }

    public String getEndCity() {
        return this.endCity;
    }

    public int getRouteType() {
        return this.routeType;
    }

    public String getMode() {
        return this.mode;
    }

    public String getVersion() {
        return this.version;
    }

    public String getEndName() {
        return this.endName;
    }

    public String getEndUid() {
        return this.endUid;
    }

    public String getEndAddress() {
        return this.endAddress;
    }

    public String getEndAddressExt() {
        return this.endAddressExt;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getRouteId() {
        return this.routeId;
    }

    /**
     * Returns the stored instance, not a copy. Changes made through it show up in this info; use
     * QuareToModel.copyPlace for an independent one.
     */
    public QuareToPlace getStartPoint() {
        return this.startPoint;
    }

    /**
     * Like getStartPoint, hands out the stored instance itself; it is null whenever hasEndPoint is
     * false.
     */
    public QuareToPlace getEndPoint() {
        return this.endPoint;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getRawData() {
        return this.rawData;
    }

    public String getSessionId() {
        return this.sessionId;
    }
}
