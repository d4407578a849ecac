/*
 * Holds a track-log record as a tree of protobuf-micro messages and converts it to and from the
 * protobuf wire format. The outer message carries scalar header fields, four optional sub-messages
 * (CommonInfo, Start, End and Route, with Route holding repeated Step records) and a repeated list
 * of per-point BusNaviTrackLogItem records. Every class uses the same pattern: each value sits
 * beside a boolean presence flag, setters raise the flag, clear methods lower it and restore the
 * default, and writeTo and getSerializedSize emit only flagged fields. mergeFrom reads tags in a
 * loop and dispatches on them. getSerializedSize stores its result in cachedSize, which
 * getCachedSize reuses until clear() resets it to -1.
 */
package com.baidu.baidumaps.route.busnavi.tracklog;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Top-level message with fields 1 to 14. Scalars and sub-messages are optional and guarded by
 * presence flags. Field 14 repeats and appears once on the wire per list element.
 */
public final class BusNaviTrackLog
  extends MessageMicro
{
  /**
   * These numbers match the tags that mergeFrom switches on: tag = number * 8 + wire type. For
   * example, COMMON_INFO 10 with length-delimited type 2 gives tag 82, and LOG_VERSION 2 with
   * varint type 0 gives tag 16.
   */
  public static final int COMMON_INFO_FIELD_NUMBER = 10;
  public static final int END_FIELD_NUMBER = 12;
  public static final int END_TIMESTAMPS_FIELD_NUMBER = 7;
  public static final int END_TYPE_FIELD_NUMBER = 8;
  public static final int ITEM_LIST_FIELD_NUMBER = 14;
  public static final int LOG_VERSION_FIELD_NUMBER = 2;
  public static final int MY_CUID_FIELD_NUMBER = 3;
  public static final int PKG_INDEX_FIELD_NUMBER = 4;
  public static final int ROUTE_FIELD_NUMBER = 13;
  public static final int ROUTE_INDEX_FIELD_NUMBER = 9;
  public static final int SESSION_ID_FIELD_NUMBER = 1;
  public static final int START_FIELD_NUMBER = 11;
  public static final int START_TIMESTAMPS_FIELD_NUMBER = 5;
  public static final int START_TYPE_FIELD_NUMBER = 6;
  /**
   * A value of -1 means no size has been computed yet. getCachedSize recomputes when the value is
   * negative, and clear() puts it back to -1.
   */
  private int cachedSize = -1;
  /**
   * Each value is paired with a Set flag. Encoding checks the flag, not the value, so a field
   * explicitly set to 0, false or "" is still written, while an unset field is left out entirely.
   */
  private boolean commonInfoSet;
  
  /**
   * A sub-message reference is null whenever its flag is false. The setters route null to the
   * clear method, so the flag and the reference always change together.
   */
  private BusNaviTrackLog.CommonInfo commonInfo = null;
  private boolean endSet;
  private BusNaviTrackLog.End end = null;
  private boolean endTimestampsSet;
  private int endTimestamps = 0;
  private boolean endTypeSet;
  private int endType = 0;
  /**
   * Starts as the shared immutable empty list. addItemList swaps in an ArrayList before the first
   * add, and clearItemList returns to the immutable empty list.
   */
  private List<BusNaviTrackLogItem> itemList = Collections.emptyList();
  private boolean logVersionSet;
  private int logVersion = 0;
  private boolean myCuidSet;
  /**
   * Default returned by getMyCuid while the field is unset. It is also restored by clearMyCuid.
   */
  private String myCuid = "";
  private boolean pkgIndexSet;
  private int pkgIndex = 0;
  private boolean routeSet;
  private BusNaviTrackLog.Route route = null;
  private boolean routeIndexSet;
  private int routeIndex = 0;
  private boolean sessionIdSet;
  private String sessionId = "";
  private boolean startSet;
  private BusNaviTrackLog.Start start = null;
  private boolean startTimestampsSet;
  private int startTimestamps = 0;
  private boolean startTypeSet;
  private int startType = 0;
  
  /**
   * Creates a fresh message and fills it through the byte-array mergeFrom inherited from
   * MessageMicro. The cast restores the concrete type. Malformed bytes surface as
   * InvalidProtocolBufferMicroException.
   */
  public static BusNaviTrackLog parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (BusNaviTrackLog)new BusNaviTrackLog().mergeFrom(data);
  }
  
  /**
   * Appends one item and returns this for chaining. A null item is dropped without error, so the
   * list never holds null.
   */
  public BusNaviTrackLog addItemList(BusNaviTrackLogItem item)
  {
    if (item == null) {
      return this;
    }
    // Any empty list, including the shared immutable default, is replaced by a new ArrayList.
    // Adding to Collections.emptyList() would throw UnsupportedOperationException.
    if (this.itemList.isEmpty()) {
      this.itemList = new ArrayList();
    }
    this.itemList.add(item);
    return this;
  }
  
  /**
   * Returns every field to its default, with presence flags false and the item list empty. The
   * instance can then be reused for another mergeFrom.
   */
  public final BusNaviTrackLog clear()
  {
    clearSessionId();
    clearLogVersion();
    clearMyCuid();
    clearPkgIndex();
    clearStartTimestamps();
    clearStartType();
    clearEndTimestamps();
    clearEndType();
    clearRouteIndex();
    clearCommonInfo();
    clearStart();
    clearEnd();
    clearRoute();
    clearItemList();
    // Resetting the cache forces the next getCachedSize to recompute from the now-empty fields
    // instead of returning the old size.
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Removes the sub-message so that writeTo and getSerializedSize skip field 10. cachedSize is
   * left as is.
   */
  public BusNaviTrackLog clearCommonInfo()
  {
    this.commonInfoSet = false;
    this.commonInfo = null;
    return this;
  }
  
  public BusNaviTrackLog clearEnd()
  {
    this.endSet = false;
    this.end = null;
    return this;
  }
  
  public BusNaviTrackLog clearEndTimestamps()
  {
    this.endTimestampsSet = false;
    this.endTimestamps = 0;
    return this;
  }
  
  public BusNaviTrackLog clearEndType()
  {
    this.endTypeSet = false;
    this.endType = 0;
    return this;
  }
  
  /**
   * Repeated fields have no flag: they count as present exactly when the list is non-empty.
   */
  public BusNaviTrackLog clearItemList()
  {
    this.itemList = Collections.emptyList();
    return this;
  }
  
  public BusNaviTrackLog clearLogVersion()
  {
    this.logVersionSet = false;
    this.logVersion = 0;
    return this;
  }
  
  public BusNaviTrackLog clearMyCuid()
  {
    this.myCuidSet = false;
    this.myCuid = "";
    return this;
  }
  
  public BusNaviTrackLog clearPkgIndex()
  {
    this.pkgIndexSet = false;
    this.pkgIndex = 0;
    return this;
  }
  
  public BusNaviTrackLog clearRoute()
  {
    this.routeSet = false;
    this.route = null;
    return this;
  }
  
  public BusNaviTrackLog clearRouteIndex()
  {
    this.routeIndexSet = false;
    this.routeIndex = 0;
    return this;
  }
  
  public BusNaviTrackLog clearSessionId()
  {
    this.sessionIdSet = false;
    this.sessionId = "";
    return this;
  }
  
  public BusNaviTrackLog clearStart()
  {
    this.startSet = false;
    this.start = null;
    return this;
  }
  
  public BusNaviTrackLog clearStartTimestamps()
  {
    this.startTimestampsSet = false;
    this.startTimestamps = 0;
    return this;
  }
  
  public BusNaviTrackLog clearStartType()
  {
    this.startTypeSet = false;
    this.startType = 0;
    return this;
  }
  
  /**
   * Returns the size stored by the last getSerializedSize call, computing it first when none is
   * stored. Setters do not touch cachedSize, so after a change this returns the earlier figure
   * until getSerializedSize runs again or clear() resets it.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public CommonInfo getCommonInfo()
  {
    return this.commonInfo;
  }
  
  public End getEnd()
  {
    return this.end;
  }
  
  public int getEndTimestamps()
  {
    return this.endTimestamps;
  }
  
  public int getEndType()
  {
    return this.endType;
  }
  
  /**
   * The index must lie between 0 and getItemListCount() - 1. Otherwise List.get throws
   * IndexOutOfBoundsException.
   */
  public BusNaviTrackLogItem getItemList(int index)
  {
    return (BusNaviTrackLogItem)this.itemList.get(index);
  }
  
  public int getItemListCount()
  {
    return this.itemList.size();
  }
  
  /**
   * Returns the held list itself rather than a copy. While no item has been added this is the
   * immutable empty list.
   */
  public List<BusNaviTrackLogItem> getItemListList()
  {
    return this.itemList;
  }
  
  public int getLogVersion()
  {
    return this.logVersion;
  }
  
  public String getMyCuid()
  {
    return this.myCuid;
  }
  
  public int getPkgIndex()
  {
    return this.pkgIndex;
  }
  
  public Route getRoute()
  {
    return this.route;
  }
  
  public int getRouteIndex()
  {
    return this.routeIndex;
  }
  
  /**
   * Sums the bytes writeTo would produce, using the same presence checks. i and j alternate as the
   * running total, so each step adds to whichever one holds the sum so far. Example: sessionId
   * "ab" and logVersion 3 set, everything else unset: 4 + 2 = 6 bytes, which is stored in
   * cachedSize and returned.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasSessionId()) {
      // A string costs one tag byte, a varint length and the UTF-8 bytes. "ab" gives 1 + 1 + 2 =
      // 4.
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, getSessionId());
    }
    int j = i;
    if (hasLogVersion()) {
      // A uint32 costs one tag byte (field numbers up to 15 fit in one byte) plus its varint. 3
      // needs 1 byte, so the total is 2; 300 needs 2 bytes, so the total is 3.
      j = i + CodedOutputStreamMicro.computeUInt32Size(2, getLogVersion());
    }
    i = j;
    if (hasMyCuid()) {
      i = j + CodedOutputStreamMicro.computeStringSize(3, getMyCuid());
    }
    j = i;
    if (hasPkgIndex()) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(4, getPkgIndex());
    }
    i = j;
    if (hasStartTimestamps()) {
      i = j + CodedOutputStreamMicro.computeUInt32Size(5, getStartTimestamps());
    }
    j = i;
    if (hasStartType()) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(6, getStartType());
    }
    i = j;
    if (hasEndTimestamps()) {
      i = j + CodedOutputStreamMicro.computeUInt32Size(7, getEndTimestamps());
    }
    j = i;
    if (hasEndType()) {
      j = i + CodedOutputStreamMicro.computeUInt32Size(8, getEndType());
    }
    i = j;
    if (hasRouteIndex()) {
      i = j + CodedOutputStreamMicro.computeUInt32Size(9, getRouteIndex());
    }
    j = i;
    if (hasCommonInfo()) {
      // A nested message costs its tag, a length prefix and the nested message's own encoded size.
      j = i + CodedOutputStreamMicro.computeMessageSize(10, getCommonInfo());
    }
    i = j;
    if (hasStart()) {
      i = j + CodedOutputStreamMicro.computeMessageSize(11, getStart());
    }
    j = i;
    if (hasEnd()) {
      j = i + CodedOutputStreamMicro.computeMessageSize(12, getEnd());
    }
    i = j;
    if (hasRoute()) {
      i = j + CodedOutputStreamMicro.computeMessageSize(13, getRoute());
    }
    j = i;
    // Each item adds its own tag, length prefix and body, so n items cost n separate records
    // rather than one packed block.
    Iterator iterator = getItemListList().iterator();
    while (iterator.hasNext())
    {
      BusNaviTrackLogItem item = (BusNaviTrackLogItem)iterator.next();
      j = i + CodedOutputStreamMicro.computeMessageSize(14, item) + 0;
      i = j;
    }
    // Cached so that getCachedSize can answer later without re-walking the fields.
    this.cachedSize = j;
    return j;
  }
  
  public String getSessionId()
  {
    return this.sessionId;
  }
  
  public Start getStart()
  {
    return this.start;
  }
  
  public int getStartTimestamps()
  {
    return this.startTimestamps;
  }
  
  public int getStartType()
  {
    return this.startType;
  }
  
  public boolean hasCommonInfo()
  {
    return this.commonInfoSet;
  }
  
  public boolean hasEnd()
  {
    return this.endSet;
  }
  
  public boolean hasEndTimestamps()
  {
    return this.endTimestampsSet;
  }
  
  public boolean hasEndType()
  {
    return this.endTypeSet;
  }
  
  public boolean hasLogVersion()
  {
    return this.logVersionSet;
  }
  
  public boolean hasMyCuid()
  {
    return this.myCuidSet;
  }
  
  public boolean hasPkgIndex()
  {
    return this.pkgIndexSet;
  }
  
  public boolean hasRoute()
  {
    return this.routeSet;
  }
  
  public boolean hasRouteIndex()
  {
    return this.routeIndexSet;
  }
  
  public boolean hasSessionId()
  {
    return this.sessionIdSet;
  }
  
  public boolean hasStart()
  {
    return this.startSet;
  }
  
  public boolean hasStartTimestamps()
  {
    return this.startTimestampsSet;
  }
  
  public boolean hasStartType()
  {
    return this.startTypeSet;
  }
  
  /**
   * No field is required, so there is nothing to check and parsing never fails for a missing
   * field.
   */
  public final boolean isInitialized()
  {
    return true;
  }
  
  /**
   * Reads tag after tag until the input ends. A scalar seen twice keeps the last value, item
   * records append in arrival order, and a repeated sub-message field replaces the earlier
   * instance instead of merging into it.
   */
  public BusNaviTrackLog mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // In protobuf, readTag returns 0 at the end of the input or of the current length-limited
      // nested message, which case 0 turns into a normal return.
      int i = input.readTag();
      switch (i)
      {
      // Unrecognised tags go to the inherited parseUnknownField. When it reports false, reading
      // stops and the fields read so far are kept.
      default: 
        if (!parseUnknownField(input, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Tag 10 is field 1 (1 << 3) with wire type 2, a length-delimited string.
      case 10: 
        setSessionId(input.readString());
        break;
      // Tag 16 is field 2 with wire type 0, a varint. The same pattern gives 32, 40, 48, 56, 64
      // and 72 for fields 4 to 9.
      case 16: 
        setLogVersion(input.readUInt32());
        break;
      case 26: 
        setMyCuid(input.readString());
        break;
      case 32: 
        setPkgIndex(input.readUInt32());
        break;
      case 40: 
        setStartTimestamps(input.readUInt32());
        break;
      case 48: 
        setStartType(input.readUInt32());
        break;
      case 56: 
        setEndTimestamps(input.readUInt32());
        break;
      case 64: 
        setEndType(input.readUInt32());
        break;
      case 72: 
        setRouteIndex(input.readUInt32());
        break;
      // Tag 82 is field 10 << 3 | 2. readMessage bounds the nested parse to the length prefix, so
      // the inner mergeFrom sees end of input at the end of its bytes.
      case 82: 
        BusNaviTrackLog.CommonInfo info = new BusNaviTrackLog.CommonInfo();
        input.readMessage(info);
        setCommonInfo(info);
        break;
      // Start, End and Route follow the same steps with tags 90, 98 and 106, for fields 11, 12 and
      // 13.
      case 90: 
        BusNaviTrackLog.Start startMessage = new BusNaviTrackLog.Start();
        input.readMessage(startMessage);
        setStart(startMessage);
        break;
      case 98: 
        BusNaviTrackLog.End endMessage = new BusNaviTrackLog.End();
        input.readMessage(endMessage);
        setEnd(endMessage);
        break;
      case 106: 
        BusNaviTrackLog.Route routeMessage = new BusNaviTrackLog.Route();
        input.readMessage(routeMessage);
        setRoute(routeMessage);
        break;
      // Tag 114 is field 14. Each occurrence becomes a new item appended through addItemList,
      // preserving wire order.
      case 114: 
        BusNaviTrackLogItem item = new BusNaviTrackLogItem();
        input.readMessage(item);
        addItemList(item);
      }
    }
  }
  
  /**
   * Stream variant of parseFrom. It leaves the stream positioned after the last tag read.
   */
  public static BusNaviTrackLog parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new BusNaviTrackLog().mergeFrom(input);
  }
  
  /**
   * Passing null is the same as clearCommonInfo: hasCommonInfo becomes false and field 10 is no
   * longer written.
   */
  public BusNaviTrackLog setCommonInfo(BusNaviTrackLog.CommonInfo commonInfo)
  {
    if (commonInfo == null) {
      return clearCommonInfo();
    }
    this.commonInfoSet = true;
    this.commonInfo = commonInfo;
    return this;
  }
  
  public BusNaviTrackLog setEnd(BusNaviTrackLog.End end)
  {
    if (end == null) {
      return clearEnd();
    }
    this.endSet = true;
    this.end = end;
    return this;
  }
  
  /**
   * Scalar setters always raise the flag, so setEndTimestamps(0) still writes field 7 as a 2-byte
   * record.
   */
  public BusNaviTrackLog setEndTimestamps(int endTimestamps)
  {
    this.endTimestampsSet = true;
    this.endTimestamps = endTimestamps;
    return this;
  }
  
  public BusNaviTrackLog setEndType(int endType)
  {
    this.endTypeSet = true;
    this.endType = endType;
    return this;
  }
  
  /**
   * Replaces an element that already exists and cannot grow the list; use addItemList to append.
   * The index must lie within the current count. A null item leaves the list unchanged.
   */
  public BusNaviTrackLog setItemList(int index, BusNaviTrackLogItem item)
  {
    if (item == null) {
      return this;
    }
    this.itemList.set(index, item);
    return this;
  }
  
  public BusNaviTrackLog setLogVersion(int logVersion)
  {
    this.logVersionSet = true;
    this.logVersion = logVersion;
    return this;
  }
  
  /**
   * Stores the reference as given and raises the flag whatever the value. An empty string is
   * therefore encoded as a present field of length 0.
   */
  public BusNaviTrackLog setMyCuid(String myCuid)
  {
    this.myCuidSet = true;
    this.myCuid = myCuid;
    return this;
  }
  
  public BusNaviTrackLog setPkgIndex(int pkgIndex)
  {
    this.pkgIndexSet = true;
    this.pkgIndex = pkgIndex;
    return this;
  }
  
  public BusNaviTrackLog setRoute(BusNaviTrackLog.Route route)
  {
    if (route == null) {
      return clearRoute();
    }
    this.routeSet = true;
    this.route = route;
    return this;
  }
  
  public BusNaviTrackLog setRouteIndex(int routeIndex)
  {
    this.routeIndexSet = true;
    this.routeIndex = routeIndex;
    return this;
  }
  
  public BusNaviTrackLog setSessionId(String sessionId)
  {
    this.sessionIdSet = true;
    this.sessionId = sessionId;
    return this;
  }
  
  public BusNaviTrackLog setStart(BusNaviTrackLog.Start start)
  {
    if (start == null) {
      return clearStart();
    }
    this.startSet = true;
    this.start = start;
    return this;
  }
  
  public BusNaviTrackLog setStartTimestamps(int startTimestamps)
  {
    this.startTimestampsSet = true;
    this.startTimestamps = startTimestamps;
    return this;
  }
  
  public BusNaviTrackLog setStartType(int startType)
  {
    this.startTypeSet = true;
    this.startType = startType;
    return this;
  }
  
  /**
   * Writes present fields in ascending field order, then one field-14 record per item.
   * getSerializedSize must count exactly what is written here, because protobuf writers prefix a
   * nested message with its computed length.
   */
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    Iterator iterator;
    if (hasSessionId()) {
      output.writeString(1, getSessionId());
    }
    if (hasLogVersion()) {
      output.writeUInt32(2, getLogVersion());
    }
    if (hasMyCuid()) {
      output.writeString(3, getMyCuid());
    }
    if (hasPkgIndex()) {
      output.writeUInt32(4, getPkgIndex());
    }
    if (hasStartTimestamps()) {
      output.writeUInt32(5, getStartTimestamps());
    }
    if (hasStartType()) {
      output.writeUInt32(6, getStartType());
    }
    if (hasEndTimestamps()) {
      output.writeUInt32(7, getEndTimestamps());
    }
    if (hasEndType()) {
      output.writeUInt32(8, getEndType());
    }
    if (hasRouteIndex()) {
      output.writeUInt32(9, getRouteIndex());
    }
    if (hasCommonInfo()) {
      output.writeMessage(10, getCommonInfo());
    }
    if (hasStart()) {
      output.writeMessage(11, getStart());
    }
    if (hasEnd()) {
      output.writeMessage(12, getEnd());
    }
    if (hasRoute()) {
      output.writeMessage(13, getRoute());
    }
    // Items come last. Readers do not rely on this order, since mergeFrom dispatches on each tag
    // as it arrives.
    iterator = getItemListList().iterator();
    while (iterator.hasNext())
    {
      BusNaviTrackLogItem item = (BusNaviTrackLogItem)iterator.next();
      output.writeMessage(14, item);
    }
  }
  
  /**
   * Per-point record with fifteen optional fields: fourteen uint32 values and one bool. Instances
   * travel as elements of the outer itemList.
   */
  public static final class BusNaviTrackLogItem
    extends MessageMicro
  {
    public static final int ACCURACY_FIELD_NUMBER = 5;
    public static final int ALTITUDE_FIELD_NUMBER = 4;
    public static final int BIAS_FIELD_NUMBER = 9;
    public static final int DIRECTION_FIELD_NUMBER = 7;
    public static final int IS_UNDERGROUND_FIELD_NUMBER = 15;
    public static final int LATITUDE_FIELD_NUMBER = 3;
    public static final int LOCATION_TYPE_FIELD_NUMBER = 11;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    public static final int NETWORK_TYPE_FIELD_NUMBER = 12;
    public static final int POSTURE_FIELD_NUMBER = 13;
    public static final int PROBABILITY_FIELD_NUMBER = 14;
    public static final int SATELLITE_NUMBER_FIELD_NUMBER = 10;
    public static final int SPEED_FIELD_NUMBER = 8;
    public static final int TIMESTAMPS_FIELD_NUMBER = 1;
    public static final int VERTICAL_ACCURACY_FIELD_NUMBER = 6;
    private int accuracy = 0;
    private boolean accuracySet;
    private int altitude = 0;
    private boolean altitudeSet;
    private int bias = 0;
    private boolean biasSet;
    /**
     * Same convention as the outer class: -1 until a size is computed, and reset by clear().
     */
    private int cachedSize = -1;
    private int direction = 0;
    private boolean directionSet;
    /**
     * The flag distinguishes an explicit false, which is written as field 15, from an unset value,
     * which is omitted.
     */
    private boolean isUnderground = false;
    private boolean isUndergroundSet;
    private int latitude = 0;
    private boolean latitudeSet;
    private int locationType = 0;
    private boolean locationTypeSet;
    private int longitude = 0;
    private boolean longitudeSet;
    private int networkType = 0;
    private boolean networkTypeSet;
    private int posture = 0;
    private boolean postureSet;
    private int probability = 0;
    private boolean probabilitySet;
    private int satelliteNumber = 0;
    private boolean satelliteNumberSet;
    private int speed = 0;
    private boolean speedSet;
    private int timestamps = 0;
    private boolean timestampsSet;
    private int verticalAccuracy = 0;
    private boolean verticalAccuracySet;
    
    /**
     * Byte-array parse into a fresh item, returning the concrete type.
     */
    public static BusNaviTrackLogItem parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (BusNaviTrackLogItem)new BusNaviTrackLogItem().mergeFrom(data);
    }
    
    /**
     * Resets all fifteen fields and their flags, then invalidates the cached size so the next
     * getCachedSize recomputes.
     */
    public final BusNaviTrackLogItem clear()
    {
      clearTimestamps();
      clearLongitude();
      clearLatitude();
      clearAltitude();
      clearAccuracy();
      clearVerticalAccuracy();
      clearDirection();
      clearSpeed();
      clearBias();
      clearSatelliteNumber();
      clearLocationType();
      clearNetworkType();
      clearPosture();
      clearProbability();
      clearIsUnderground();
      this.cachedSize = -1;
      return this;
    }
    
    public BusNaviTrackLogItem clearAccuracy()
    {
      this.accuracySet = false;
      this.accuracy = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearAltitude()
    {
      this.altitudeSet = false;
      this.altitude = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearBias()
    {
      this.biasSet = false;
      this.bias = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearDirection()
    {
      this.directionSet = false;
      this.direction = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearIsUnderground()
    {
      this.isUndergroundSet = false;
      this.isUnderground = false;
      return this;
    }
    
    public BusNaviTrackLogItem clearLatitude()
    {
      this.latitudeSet = false;
      this.latitude = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearLocationType()
    {
      this.locationTypeSet = false;
      this.locationType = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearLongitude()
    {
      this.longitudeSet = false;
      this.longitude = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearNetworkType()
    {
      this.networkTypeSet = false;
      this.networkType = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearPosture()
    {
      this.postureSet = false;
      this.posture = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearProbability()
    {
      this.probabilitySet = false;
      this.probability = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearSatelliteNumber()
    {
      this.satelliteNumberSet = false;
      this.satelliteNumber = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearSpeed()
    {
      this.speedSet = false;
      this.speed = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearTimestamps()
    {
      this.timestampsSet = false;
      this.timestamps = 0;
      return this;
    }
    
    public BusNaviTrackLogItem clearVerticalAccuracy()
    {
      this.verticalAccuracySet = false;
      this.verticalAccuracy = 0;
      return this;
    }
    
    public int getAccuracy()
    {
      return this.accuracy;
    }
    
    public int getAltitude()
    {
      return this.altitude;
    }
    
    public int getBias()
    {
      return this.bias;
    }
    
    /**
     * Returns the stored size, computing it only if none is stored. Setters do not invalidate it.
     */
    public int getCachedSize()
    {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    public int getDirection()
    {
      return this.direction;
    }
    
    public boolean getIsUnderground()
    {
      return this.isUnderground;
    }
    
    public int getLatitude()
    {
      return this.latitude;
    }
    
    public int getLocationType()
    {
      return this.locationType;
    }
    
    public int getLongitude()
    {
      return this.longitude;
    }
    
    public int getNetworkType()
    {
      return this.networkType;
    }
    
    public int getPosture()
    {
      return this.posture;
    }
    
    public int getProbability()
    {
      return this.probability;
    }
    
    public int getSatelliteNumber()
    {
      return this.satelliteNumber;
    }
    
    /**
     * Every field number here is at most 15, so each present field costs one tag byte plus its
     * value. Example: timestamps 300 and isUnderground true give (1 + 2) + (1 + 1) = 5 bytes.
     */
    public int getSerializedSize()
    {
      int i = 0;
      if (hasTimestamps()) {
        i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getTimestamps());
      }
      int j = i;
      if (hasLongitude()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(2, getLongitude());
      }
      i = j;
      if (hasLatitude()) {
        i = j + CodedOutputStreamMicro.computeUInt32Size(3, getLatitude());
      }
      j = i;
      if (hasAltitude()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(4, getAltitude());
      }
      i = j;
      if (hasAccuracy()) {
        i = j + CodedOutputStreamMicro.computeUInt32Size(5, getAccuracy());
      }
      j = i;
      if (hasVerticalAccuracy()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(6, getVerticalAccuracy());
      }
      i = j;
      if (hasDirection()) {
        i = j + CodedOutputStreamMicro.computeUInt32Size(7, getDirection());
      }
      j = i;
      if (hasSpeed()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(8, getSpeed());
      }
      i = j;
      if (hasBias()) {
        i = j + CodedOutputStreamMicro.computeUInt32Size(9, getBias());
      }
      j = i;
      if (hasSatelliteNumber()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(10, getSatelliteNumber());
      }
      i = j;
      if (hasLocationType()) {
        i = j + CodedOutputStreamMicro.computeUInt32Size(11, getLocationType());
      }
      j = i;
      if (hasNetworkType()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(12, getNetworkType());
      }
      i = j;
      if (hasPosture()) {
        i = j + CodedOutputStreamMicro.computeUInt32Size(13, getPosture());
      }
      j = i;
      if (hasProbability()) {
        j = i + CodedOutputStreamMicro.computeUInt32Size(14, getProbability());
      }
      i = j;
      if (hasIsUnderground()) {
        // A bool always encodes as a single varint byte, so this adds exactly 2 when present.
        i = j + CodedOutputStreamMicro.computeBoolSize(15, getIsUnderground());
      }
      this.cachedSize = i;
      return i;
    }
    
    public int getSpeed()
    {
      return this.speed;
    }
    
    public int getTimestamps()
    {
      return this.timestamps;
    }
    
    public int getVerticalAccuracy()
    {
      return this.verticalAccuracy;
    }
    
    public boolean hasAccuracy()
    {
      return this.accuracySet;
    }
    
    public boolean hasAltitude()
    {
      return this.altitudeSet;
    }
    
    public boolean hasBias()
    {
      return this.biasSet;
    }
    
    public boolean hasDirection()
    {
      return this.directionSet;
    }
    
    public boolean hasIsUnderground()
    {
      return this.isUndergroundSet;
    }
    
    public boolean hasLatitude()
    {
      return this.latitudeSet;
    }
    
    public boolean hasLocationType()
    {
      return this.locationTypeSet;
    }
    
    public boolean hasLongitude()
    {
      return this.longitudeSet;
    }
    
    public boolean hasNetworkType()
    {
      return this.networkTypeSet;
    }
    
    public boolean hasPosture()
    {
      return this.postureSet;
    }
    
    public boolean hasProbability()
    {
      return this.probabilitySet;
    }
    
    public boolean hasSatelliteNumber()
    {
      return this.satelliteNumberSet;
    }
    
    public boolean hasSpeed()
    {
      return this.speedSet;
    }
    
    public boolean hasTimestamps()
    {
      return this.timestampsSet;
    }
    
    public boolean hasVerticalAccuracy()
    {
      return this.verticalAccuracySet;
    }
    
    public final boolean isInitialized()
    {
      return true;
    }
    
    /**
     * Tags run from 8 to 120 in steps of 8, because field n is read as a varint with tag n * 8. A
     * repeated tag overwrites the earlier value, and unknown tags go to parseUnknownField.
     */
    public BusNaviTrackLogItem mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      for (;;)
      {
        int i = input.readTag();
        switch (i)
        {
        default: 
          if (!parseUnknownField(input, i)) {
            return this;
          }
          break;
        // End of input or of the enclosing length-limited message.
        case 0: 
          return this;
        case 8: 
          setTimestamps(input.readUInt32());
          break;
        case 16: 
          setLongitude(input.readUInt32());
          break;
        case 24: 
          setLatitude(input.readUInt32());
          break;
        case 32: 
          setAltitude(input.readUInt32());
          break;
        case 40: 
          setAccuracy(input.readUInt32());
          break;
        case 48: 
          setVerticalAccuracy(input.readUInt32());
          break;
        case 56: 
          setDirection(input.readUInt32());
          break;
        case 64: 
          setSpeed(input.readUInt32());
          break;
        case 72: 
          setBias(input.readUInt32());
          break;
        case 80: 
          setSatelliteNumber(input.readUInt32());
          break;
        case 88: 
          setLocationType(input.readUInt32());
          break;
        case 96: 
          setNetworkType(input.readUInt32());
          break;
        case 104: 
          setPosture(input.readUInt32());
          break;
        case 112: 
          setProbability(input.readUInt32());
          break;
        // 120 = 15 << 3, the last field that still fits a one-byte tag.
        case 120: 
          setIsUnderground(input.readBool());
        }
      }
    }
    
    public static BusNaviTrackLogItem parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new BusNaviTrackLogItem().mergeFrom(input);
    }
    
    public BusNaviTrackLogItem setAccuracy(int accuracy)
    {
      this.accuracySet = true;
      this.accuracy = accuracy;
      return this;
    }
    
    public BusNaviTrackLogItem setAltitude(int altitude)
    {
      this.altitudeSet = true;
      this.altitude = altitude;
      return this;
    }
    
    public BusNaviTrackLogItem setBias(int bias)
    {
      this.biasSet = true;
      this.bias = bias;
      return this;
    }
    
    public BusNaviTrackLogItem setDirection(int direction)
    {
      this.directionSet = true;
      this.direction = direction;
      return this;
    }
    
    public BusNaviTrackLogItem setIsUnderground(boolean isUnderground)
    {
      this.isUndergroundSet = true;
      this.isUnderground = isUnderground;
      return this;
    }
    
    public BusNaviTrackLogItem setLatitude(int latitude)
    {
      this.latitudeSet = true;
      this.latitude = latitude;
      return this;
    }
    
    public BusNaviTrackLogItem setLocationType(int locationType)
    {
      this.locationTypeSet = true;
      this.locationType = locationType;
      return this;
    }
    
    public BusNaviTrackLogItem setLongitude(int longitude)
    {
      this.longitudeSet = true;
      this.longitude = longitude;
      return this;
    }
    
    public BusNaviTrackLogItem setNetworkType(int networkType)
    {
      this.networkTypeSet = true;
      this.networkType = networkType;
      return this;
    }
    
    public BusNaviTrackLogItem setPosture(int posture)
    {
      this.postureSet = true;
      this.posture = posture;
      return this;
    }
    
    public BusNaviTrackLogItem setProbability(int probability)
    {
      this.probabilitySet = true;
      this.probability = probability;
      return this;
    }
    
    public BusNaviTrackLogItem setSatelliteNumber(int satelliteNumber)
    {
      this.satelliteNumberSet = true;
      this.satelliteNumber = satelliteNumber;
      return this;
    }
    
    public BusNaviTrackLogItem setSpeed(int speed)
    {
      this.speedSet = true;
      this.speed = speed;
      return this;
    }
    
    public BusNaviTrackLogItem setTimestamps(int timestamps)
    {
      this.timestampsSet = true;
      this.timestamps = timestamps;
      return this;
    }
    
    public BusNaviTrackLogItem setVerticalAccuracy(int verticalAccuracy)
    {
      this.verticalAccuracySet = true;
      this.verticalAccuracy = verticalAccuracy;
      return this;
    }
    
    /**
     * Emits flagged fields in ascending order, matching the per-field costs summed in
     * getSerializedSize.
     */
    public void writeTo(CodedOutputStreamMicro output)
      throws IOException
    {
      if (hasTimestamps()) {
        output.writeUInt32(1, getTimestamps());
      }
      if (hasLongitude()) {
        output.writeUInt32(2, getLongitude());
      }
      if (hasLatitude()) {
        output.writeUInt32(3, getLatitude());
      }
      if (hasAltitude()) {
        output.writeUInt32(4, getAltitude());
      }
      if (hasAccuracy()) {
        output.writeUInt32(5, getAccuracy());
      }
      if (hasVerticalAccuracy()) {
        output.writeUInt32(6, getVerticalAccuracy());
      }
      if (hasDirection()) {
        output.writeUInt32(7, getDirection());
      }
      if (hasSpeed()) {
        output.writeUInt32(8, getSpeed());
      }
      if (hasBias()) {
        output.writeUInt32(9, getBias());
      }
      if (hasSatelliteNumber()) {
        output.writeUInt32(10, getSatelliteNumber());
      }
      if (hasLocationType()) {
        output.writeUInt32(11, getLocationType());
      }
      if (hasNetworkType()) {
        output.writeUInt32(12, getNetworkType());
      }
      if (hasPosture()) {
        output.writeUInt32(13, getPosture());
      }
      if (hasProbability()) {
        output.writeUInt32(14, getProbability());
      }
      if (hasIsUnderground()) {
        output.writeBool(15, getIsUnderground());
      }
    }
  }
  
  /**
   * Sub-message for field 10 of the outer record, with six optional fields: one uint32, three
   * strings and two bools.
   */
  public static final class CommonInfo
    extends MessageMicro
  {
    public static final int APP_VERSION_FIELD_NUMBER = 4;
    public static final int IS_HMS_FIELD_NUMBER = 5;
    public static final int IS_LOGIN_FIELD_NUMBER = 6;
    public static final int MODEL_FIELD_NUMBER = 3;
    public static final int OS_TYPE_FIELD_NUMBER = 1;
    public static final int OS_VERSION_FIELD_NUMBER = 2;
    private String appVersion = "";
    private boolean appVersionSet;
    private int cachedSize = -1;
    private boolean isHms = false;
    private boolean isHmsSet;
    private boolean isLogin = false;
    /**
     * As with the other flags, an explicit false is written while an unset value is omitted.
     */
    private boolean isLoginSet;
    private String model = "";
    private boolean modelSet;
    private int osType = 0;
    private boolean osTypeSet;
    private String osVersion = "";
    private boolean osVersionSet;
    
    public static CommonInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (CommonInfo)new CommonInfo().mergeFrom(data);
    }
    
    /**
     * Resets all six fields and invalidates the cached size.
     */
    public final CommonInfo clear()
    {
      clearOsType();
      clearOsVersion();
      clearModel();
      clearAppVersion();
      clearIsHms();
      clearIsLogin();
      this.cachedSize = -1;
      return this;
    }
    
    public CommonInfo clearAppVersion()
    {
      this.appVersionSet = false;
      this.appVersion = "";
      return this;
    }
    
    public CommonInfo clearIsHms()
    {
      this.isHmsSet = false;
      this.isHms = false;
      return this;
    }
    
    public CommonInfo clearIsLogin()
    {
      this.isLoginSet = false;
      this.isLogin = false;
      return this;
    }
    
    public CommonInfo clearModel()
    {
      this.modelSet = false;
      this.model = "";
      return this;
    }
    
    public CommonInfo clearOsType()
    {
      this.osTypeSet = false;
      this.osType = 0;
      return this;
    }
    
    public CommonInfo clearOsVersion()
    {
      this.osVersionSet = false;
      this.osVersion = "";
      return this;
    }
    
    public String getAppVersion()
    {
      return this.appVersion;
    }
    
    /**
     * Cached-size accessor, following the same rules as the other classes.
     */
    public int getCachedSize()
    {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    public boolean getIsHms()
    {
      return this.isHms;
    }
    
    public boolean getIsLogin()
    {
      return this.isLogin;
    }
    
    public String getModel()
    {
      return this.model;
    }
    
    public int getOsType()
    {
      return this.osType;
    }
    
    public String getOsVersion()
    {
      return this.osVersion;
    }
    
    /**
     * Example: osType 1 and model "abc": (1 + 1) + (1 + 1 + 3) = 7 bytes.
     */
    public int getSerializedSize()
    {
      int i = 0;
      if (hasOsType()) {
        i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getOsType());
      }
      int j = i;
      if (hasOsVersion()) {
        j = i + CodedOutputStreamMicro.computeStringSize(2, getOsVersion());
      }
      i = j;
      if (hasModel()) {
        i = j + CodedOutputStreamMicro.computeStringSize(3, getModel());
      }
      j = i;
      if (hasAppVersion()) {
        j = i + CodedOutputStreamMicro.computeStringSize(4, getAppVersion());
      }
      i = j;
      if (hasIsHms()) {
        i = j + CodedOutputStreamMicro.computeBoolSize(5, getIsHms());
      }
      j = i;
      if (hasIsLogin()) {
        j = i + CodedOutputStreamMicro.computeBoolSize(6, getIsLogin());
      }
      this.cachedSize = j;
      return j;
    }
    
    public boolean hasAppVersion()
    {
      return this.appVersionSet;
    }
    
    public boolean hasIsHms()
    {
      return this.isHmsSet;
    }
    
    public boolean hasIsLogin()
    {
      return this.isLoginSet;
    }
    
    public boolean hasModel()
    {
      return this.modelSet;
    }
    
    public boolean hasOsType()
    {
      return this.osTypeSet;
    }
    
    public boolean hasOsVersion()
    {
      return this.osVersionSet;
    }
    
    public final boolean isInitialized()
    {
      return true;
    }
    
    /**
     * Tags: 8 is the varint for field 1, 18, 26 and 34 are strings for fields 2 to 4, and 40 and
     * 48 are bools for fields 5 and 6. Later values overwrite earlier ones.
     */
    public CommonInfo mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      for (;;)
      {
        int i = input.readTag();
        switch (i)
        {
        default: 
          if (!parseUnknownField(input, i)) {
            return this;
          }
          break;
        case 0: 
          return this;
        case 8: 
          setOsType(input.readUInt32());
          break;
        case 18: 
          setOsVersion(input.readString());
          break;
        case 26: 
          setModel(input.readString());
          break;
        case 34: 
          setAppVersion(input.readString());
          break;
        case 40: 
          setIsHms(input.readBool());
          break;
        case 48: 
          setIsLogin(input.readBool());
        }
      }
    }
    
    public static CommonInfo parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new CommonInfo().mergeFrom(input);
    }
    
    public CommonInfo setAppVersion(String appVersion)
    {
      this.appVersionSet = true;
      this.appVersion = appVersion;
      return this;
    }
    
    public CommonInfo setIsHms(boolean isHms)
    {
      this.isHmsSet = true;
      this.isHms = isHms;
      return this;
    }
    
    public CommonInfo setIsLogin(boolean isLogin)
    {
      this.isLoginSet = true;
      this.isLogin = isLogin;
      return this;
    }
    
    public CommonInfo setModel(String model)
    {
      this.modelSet = true;
      this.model = model;
      return this;
    }
    
    public CommonInfo setOsType(int osType)
    {
      this.osTypeSet = true;
      this.osType = osType;
      return this;
    }
    
    public CommonInfo setOsVersion(String osVersion)
    {
      this.osVersionSet = true;
      this.osVersion = osVersion;
      return this;
    }
    
    /**
     * Writes in field order, with only flagged fields emitted.
     */
    public void writeTo(CodedOutputStreamMicro output)
      throws IOException
    {
      if (hasOsType()) {
        output.writeUInt32(1, getOsType());
      }
      if (hasOsVersion()) {
        output.writeString(2, getOsVersion());
      }
      if (hasModel()) {
        output.writeString(3, getModel());
      }
      if (hasAppVersion()) {
        output.writeString(4, getAppVersion());
      }
      if (hasIsHms()) {
        output.writeBool(5, getIsHms());
      }
      if (hasIsLogin()) {
        output.writeBool(6, getIsLogin());
      }
    }
  }
  
  /**
   * Sub-message for field 12. It holds a repeated sint32 field 1 and two optional strings, fields
   * 2 and 3, and has the same layout as Start.
   */
  public static final class End
    extends MessageMicro
  {
    public static final int SPT_FIELD_NUMBER = 1;
    public static final int UID_FIELD_NUMBER = 3;
    public static final int WD_FIELD_NUMBER = 2;
    private int cachedSize = -1;
    /**
     * Immutable empty list until addSpt first runs. Repeated fields have no presence flag.
     */
    private List<Integer> sptList = Collections.emptyList();
    private String uid = "";
    private boolean uidSet;
    private String wd = "";
    private boolean wdSet;
    
    public static End parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (End)new End().mergeFrom(data);
    }
    
    /**
     * Boxes the value and appends it. Any empty list, including the immutable default, is replaced
     * by a new ArrayList first.
     */
    public End addSpt(int value)
    {
      if (this.sptList.isEmpty()) {
        this.sptList = new ArrayList();
      }
      this.sptList.add(Integer.valueOf(value));
      return this;
    }
    
    /**
     * Empties the list, unsets both strings and invalidates the cached size.
     */
    public final End clear()
    {
      clearSpt();
      clearWd();
      clearUid();
      this.cachedSize = -1;
      return this;
    }
    
    public End clearSpt()
    {
      this.sptList = Collections.emptyList();
      return this;
    }
    
    public End clearUid()
    {
      this.uidSet = false;
      this.uid = "";
      return this;
    }
    
    public End clearWd()
    {
      this.wdSet = false;
      this.wd = "";
      return this;
    }
    
    public int getCachedSize()
    {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Spt values are sized without tags first, then one tag byte per element is added, because
     * field 1 with varint type has the one-byte tag 8 and each value is its own record. Example:
     * [-1, 5] zigzags to 1 and 10, one byte each, plus 2 tag bytes = 4.
     */
    public int getSerializedSize()
    {
      int i = 0;
      Iterator iterator = getSptList().iterator();
      while (iterator.hasNext())
      {
        Integer spt = (Integer)iterator.next();
        i += CodedOutputStreamMicro.computeSInt32SizeNoTag(spt.intValue());
      }
      // The element count times one is the tag-byte total, which matches writeTo's one writeSInt32
      // call per element.
      int j = 0 + i + getSptList().size() * 1;
      i = j;
      if (hasWd()) {
        i = j + CodedOutputStreamMicro.computeStringSize(2, getWd());
      }
      j = i;
      if (hasUid()) {
        j = i + CodedOutputStreamMicro.computeStringSize(3, getUid());
      }
      this.cachedSize = j;
      return j;
    }
    
    public int getSpt(int index)
    {
      return ((Integer)this.sptList.get(index)).intValue();
    }
    
    public int getSptCount()
    {
      return this.sptList.size();
    }
    
    public List<Integer> getSptList()
    {
      return this.sptList;
    }
    
    public String getUid()
    {
      return this.uid;
    }
    
    public String getWd()
    {
      return this.wd;
    }
    
    public boolean hasUid()
    {
      return this.uidSet;
    }
    
    public boolean hasWd()
    {
      return this.wdSet;
    }
    
    public final boolean isInitialized()
    {
      return true;
    }
    
    public End mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      for (;;)
      {
        int i = input.readTag();
        switch (i)
        {
        default: 
          if (!parseUnknownField(input, i)) {
            return this;
          }
          break;
        case 0: 
          return this;
        case 8: 
          // Each tag-8 record appends one value, and readSInt32 undoes the zigzag encoding. Packed
          // input would carry tag 10 and is not matched here, so it goes to the default branch.
          addSpt(input.readSInt32());
          break;
        case 18: 
          setWd(input.readString());
          break;
        case 26: 
          setUid(input.readString());
        }
      }
    }
    
    public static End parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new End().mergeFrom(input);
    }
    
    /**
     * Overwrites an existing position only. The index must be below getSptCount().
     */
    public End setSpt(int index, int value)
    {
      this.sptList.set(index, Integer.valueOf(value));
      return this;
    }
    
    public End setUid(String uid)
    {
      this.uidSet = true;
      this.uid = uid;
      return this;
    }
    
    public End setWd(String wd)
    {
      this.wdSet = true;
      this.wd = wd;
      return this;
    }
    
    /**
     * One unpacked sint32 record per element, in list order, then the two strings if flagged.
     */
    public void writeTo(CodedOutputStreamMicro output)
      throws IOException
    {
      Iterator iterator = getSptList().iterator();
      while (iterator.hasNext())
      {
        Integer spt = (Integer)iterator.next();
        output.writeSInt32(1, spt.intValue());
      }
      if (hasWd()) {
        output.writeString(2, getWd());
      }
      if (hasUid()) {
        output.writeString(3, getUid());
      }
    }
  }
  
  /**
   * Sub-message for field 13, made of repeated Step records in field 1. It has no scalar fields of
   * its own.
   */
  public static final class Route
    extends MessageMicro
  {
    public static final int STEP_LIST_FIELD_NUMBER = 1;
    private int cachedSize = -1;
    private List<Step> stepList = Collections.emptyList();
    
    public static Route parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (Route)new Route().mergeFrom(data);
    }
    
    public Route addStepList(Step step)
    {
      // A null step is ignored, so the list never contains null.
      if (step == null) {
        return this;
      }
      // Same swap as addItemList: an empty list is replaced by a mutable ArrayList before adding.
      if (this.stepList.isEmpty()) {
        this.stepList = new ArrayList();
      }
      this.stepList.add(step);
      return this;
    }
    
    public final Route clear()
    {
      clearStepList();
      this.cachedSize = -1;
      return this;
    }
    
    /**
     * Returns to the immutable empty list, so hasRoute on the parent can still be true with zero
     * steps.
     */
    public Route clearStepList()
    {
      this.stepList = Collections.emptyList();
      return this;
    }
    
    public int getCachedSize()
    {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * The sum of each step's tag, length prefix and body. A route with no steps sizes to 0 but is
     * still written by the parent as an empty field 13 when flagged.
     */
    public int getSerializedSize()
    {
      int i = 0;
      Iterator iterator = getStepListList().iterator();
      while (iterator.hasNext())
      {
        Step step = (Step)iterator.next();
        i += CodedOutputStreamMicro.computeMessageSize(1, step) + 0;
      }
      this.cachedSize = i;
      return i;
    }
    
    public Step getStepList(int index)
    {
      return (Step)this.stepList.get(index);
    }
    
    public int getStepListCount()
    {
      return this.stepList.size();
    }
    
    public List<Step> getStepListList()
    {
      return this.stepList;
    }
    
    public final boolean isInitialized()
    {
      return true;
    }
    
    /**
     * Tag 10 is field 1, length-delimited. Each occurrence parses into a new Step appended in wire
     * order.
     */
    public Route mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      for (;;)
      {
        int i = input.readTag();
        switch (i)
        {
        default: 
          if (!parseUnknownField(input, i)) {
            return this;
          }
          break;
        case 0: 
          return this;
        case 10: 
          Step step = new Step();
          input.readMessage(step);
          addStepList(step);
        }
      }
    }
    
    public static Route parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new Route().mergeFrom(input);
    }
    
    /**
     * Replaces an existing step. The index must be below getStepListCount(), and a null step
     * changes nothing.
     */
    public Route setStepList(int index, Step step)
    {
      if (step == null) {
        return this;
      }
      this.stepList.set(index, step);
      return this;
    }
    
    /**
     * Writes one field-1 record per step, in list order.
     */
    public void writeTo(CodedOutputStreamMicro output)
      throws IOException
    {
      Iterator iterator = getStepListList().iterator();
      while (iterator.hasNext())
      {
        Step step = (Step)iterator.next();
        output.writeMessage(1, step);
      }
    }
    
    /**
     * One route step with an optional uint32 type (field 1), an optional string name (field 2) and
     * a repeated unpacked sint32 spt (field 3).
     */
    public static final class Step
      extends MessageMicro
    {
      public static final int NAME_FIELD_NUMBER = 2;
      public static final int SPT_FIELD_NUMBER = 3;
      public static final int TYPE_FIELD_NUMBER = 1;
      private int cachedSize = -1;
      private String name = "";
      private boolean nameSet;
      /**
       * Immutable until the first addSpt. Emptied again by clearSpt.
       */
      private List<Integer> sptList = Collections.emptyList();
      private int type = 0;
      private boolean typeSet;
      
      public static Step parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException
      {
        return (Step)new Step().mergeFrom(data);
      }
      
      /**
       * Appends a boxed value, switching any empty list to a mutable ArrayList first.
       */
      public Step addSpt(int value)
      {
        if (this.sptList.isEmpty()) {
          this.sptList = new ArrayList();
        }
        this.sptList.add(Integer.valueOf(value));
        return this;
      }
      
      /**
       * Resets type, name and spt, then invalidates the cached size.
       */
      public final Step clear()
      {
        clearType();
        clearName();
        clearSpt();
        this.cachedSize = -1;
        return this;
      }
      
      public Step clearName()
      {
        this.nameSet = false;
        this.name = "";
        return this;
      }
      
      public Step clearSpt()
      {
        this.sptList = Collections.emptyList();
        return this;
      }
      
      public Step clearType()
      {
        this.typeSet = false;
        this.type = 0;
        return this;
      }
      
      public int getCachedSize()
      {
        if (this.cachedSize < 0) {
          getSerializedSize();
        }
        return this.cachedSize;
      }
      
      public String getName()
      {
        return this.name;
      }
      
      /**
       * j first totals type and name, then i is reused for the spt sum, and both are combined with
       * one tag byte per element. Example: type 2, name "x", spt [3]: 2 + 3 + (1 zigzag byte for 6
       * + 1 tag) = 7.
       */
      public int getSerializedSize()
      {
        int i = 0;
        if (hasType()) {
          i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getType());
        }
        int j = i;
        if (hasName()) {
          j = i + CodedOutputStreamMicro.computeStringSize(2, getName());
        }
        // Restarting i at 0 keeps the spt sum apart from the running total already held in j.
        i = 0;
        Iterator iterator = getSptList().iterator();
        while (iterator.hasNext())
        {
          Integer spt = (Integer)iterator.next();
          i += CodedOutputStreamMicro.computeSInt32SizeNoTag(spt.intValue());
        }
        // Tag 24 fits one byte, so each element adds exactly one tag byte on top of its varint.
        i = j + i + getSptList().size() * 1;
        this.cachedSize = i;
        return i;
      }
      
      public int getSpt(int index)
      {
        return ((Integer)this.sptList.get(index)).intValue();
      }
      
      public int getSptCount()
      {
        return this.sptList.size();
      }
      
      public List<Integer> getSptList()
      {
        return this.sptList;
      }
      
      public int getType()
      {
        return this.type;
      }
      
      public boolean hasName()
      {
        return this.nameSet;
      }
      
      public boolean hasType()
      {
        return this.typeSet;
      }
      
      public final boolean isInitialized()
      {
        return true;
      }
      
      public Step mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        for (;;)
        {
          int i = input.readTag();
          switch (i)
          {
          default: 
            if (!parseUnknownField(input, i)) {
              return this;
            }
            break;
          case 0: 
            return this;
          case 8: 
            setType(input.readUInt32());
            break;
          case 18: 
            setName(input.readString());
            break;
          // 24 = 3 << 3, a varint. Each record appends one decoded value, and packed input (tag
          // 26) falls through to parseUnknownField.
          case 24: 
            addSpt(input.readSInt32());
          }
        }
      }
      
      public static Step parseFrom(CodedInputStreamMicro input)
        throws IOException
      {
        return new Step().mergeFrom(input);
      }
      
      public Step setName(String name)
      {
        this.nameSet = true;
        this.name = name;
        return this;
      }
      
      /**
       * Only replaces an existing element. The index must be below getSptCount().
       */
      public Step setSpt(int index, int value)
      {
        this.sptList.set(index, Integer.valueOf(value));
        return this;
      }
      
      public Step setType(int type)
      {
        this.typeSet = true;
        this.type = type;
        return this;
      }
      
      public void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (hasType()) {
          output.writeUInt32(1, getType());
        }
        if (hasName()) {
          output.writeString(2, getName());
        }
        // Spt records follow type and name, one tag-3 record per value.
        Iterator iterator = getSptList().iterator();
        while (iterator.hasNext())
        {
          Integer spt = (Integer)iterator.next();
          output.writeSInt32(3, spt.intValue());
        }
      }
    }
  }
  
  /**
   * Sub-message for field 11 with the same layout as End: repeated sint32 spt (field 1), optional
   * string wd (field 2) and optional string uid (field 3).
   */
  public static final class Start
    extends MessageMicro
  {
    public static final int SPT_FIELD_NUMBER = 1;
    public static final int UID_FIELD_NUMBER = 3;
    public static final int WD_FIELD_NUMBER = 2;
    private int cachedSize = -1;
    /**
     * Immutable empty default. addSpt replaces it before the first append.
     */
    private List<Integer> sptList = Collections.emptyList();
    private String uid = "";
    private boolean uidSet;
    private String wd = "";
    private boolean wdSet;
    
    public static Start parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (Start)new Start().mergeFrom(data);
    }
    
    /**
     * Appends one boxed value after ensuring the list is mutable.
     */
    public Start addSpt(int value)
    {
      if (this.sptList.isEmpty()) {
        this.sptList = new ArrayList();
      }
      this.sptList.add(Integer.valueOf(value));
      return this;
    }
    
    /**
     * Empties spt, unsets both strings and invalidates the cached size.
     */
    public final Start clear()
    {
      clearSpt();
      clearWd();
      clearUid();
      this.cachedSize = -1;
      return this;
    }
    
    public Start clearSpt()
    {
      this.sptList = Collections.emptyList();
      return this;
    }
    
    public Start clearUid()
    {
      this.uidSet = false;
      this.uid = "";
      return this;
    }
    
    public Start clearWd()
    {
      this.wdSet = false;
      this.wd = "";
      return this;
    }
    
    public int getCachedSize()
    {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }
    
    /**
     * Spt values are sized without tags, then one tag byte per element is added. Example: spt [0,
     * -2], wd "a": zigzag 0 and 3 take 1 byte each, plus 2 tags = 4, then wd adds 1 + 1 + 1 = 3,
     * for a total of 7.
     */
    public int getSerializedSize()
    {
      int i = 0;
      Iterator iterator = getSptList().iterator();
      while (iterator.hasNext())
      {
        Integer spt = (Integer)iterator.next();
        i += CodedOutputStreamMicro.computeSInt32SizeNoTag(spt.intValue());
      }
      int j = 0 + i + getSptList().size() * 1;
      i = j;
      if (hasWd()) {
        i = j + CodedOutputStreamMicro.computeStringSize(2, getWd());
      }
      j = i;
      if (hasUid()) {
        j = i + CodedOutputStreamMicro.computeStringSize(3, getUid());
      }
      this.cachedSize = j;
      return j;
    }
    
    public int getSpt(int index)
    {
      return ((Integer)this.sptList.get(index)).intValue();
    }
    
    public int getSptCount()
    {
      return this.sptList.size();
    }
    
    public List<Integer> getSptList()
    {
      return this.sptList;
    }
    
    public String getUid()
    {
      return this.uid;
    }
    
    public String getWd()
    {
      return this.wd;
    }
    
    public boolean hasUid()
    {
      return this.uidSet;
    }
    
    public boolean hasWd()
    {
      return this.wdSet;
    }
    
    public final boolean isInitialized()
    {
      return true;
    }
    
    /**
     * Tag 8 appends a zigzag-decoded spt value, while 18 and 26 set wd and uid. A repeated string
     * tag keeps the last value.
     */
    public Start mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      for (;;)
      {
        int i = input.readTag();
        switch (i)
        {
        default: 
          if (!parseUnknownField(input, i)) {
            return this;
          }
          break;
        case 0: 
          return this;
        case 8: 
          addSpt(input.readSInt32());
          break;
        case 18: 
          setWd(input.readString());
          break;
        case 26: 
          setUid(input.readString());
        }
      }
    }
    
    public static Start parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new Start().mergeFrom(input);
    }
    
    /**
     * The index must already exist in the list. The list is never grown here.
     */
    public Start setSpt(int index, int value)
    {
      this.sptList.set(index, Integer.valueOf(value));
      return this;
    }
    
    public Start setUid(String uid)
    {
      this.uidSet = true;
      this.uid = uid;
      return this;
    }
    
    public Start setWd(String wd)
    {
      this.wdSet = true;
      this.wd = wd;
      return this;
    }
    
    /**
     * Writes each spt value as its own tag-1 record, then the flagged strings, matching the byte
     * count in getSerializedSize.
     */
    public void writeTo(CodedOutputStreamMicro output)
      throws IOException
    {
      Iterator iterator = getSptList().iterator();
      while (iterator.hasNext())
      {
        Integer spt = (Integer)iterator.next();
        output.writeSInt32(1, spt.intValue());
      }
      if (hasWd()) {
        output.writeString(2, getWd());
      }
      if (hasUid()) {
        output.writeString(3, getUid());
      }
    }
  }
}
