/*
 * Holds a protobuf-micro message made of two repeated sub-message lists: PoiInfo entries under
 * field 1 and PassageCost entries under field 2. mergeFrom appends each decoded sub-message to its
 * list in arrival order. writeTo writes all PoiInfo entries first and then all PassageCost
 * entries, and getSerializedSize counts them in that same order, so interleaved input comes back
 * grouped by field.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DayBasicInfo extends MessageMicro {
  public static final int POI_INFO_FIELD_NUMBER = 1;
  public static final int PASSAGE_COST_FIELD_NUMBER = 2;
  /**
   * Both lists start as the shared immutable empty list and are replaced by an ArrayList on the
   * first add.
   */
  private List<PoiInfo> poiInfoList = Collections.emptyList();
  private List<PassageCost> passageCostList = Collections.emptyList();
  /**
   * -1 means no size is stored yet; getSerializedSize writes its result here and clear resets it.
   */
  private int cachedSize = -1;

  public static DayBasicInfo parseFrom(final CodedInputStreamMicro input)
      throws IOException {
    return new DayBasicInfo().mergeFrom(input);
  }

  public static DayBasicInfo parseFrom(final byte[] data)
      throws InvalidProtocolBufferMicroException {
    // The byte-array mergeFrom inherited from MessageMicro is typed to the base class, hence the
    // cast.
    return (DayBasicInfo) new DayBasicInfo().mergeFrom(data);
  }

  public final DayBasicInfo clear() {
    clearPoiInfo();
    clearPassageCost();
    this.cachedSize = -1;
    return this;
  }

  public DayBasicInfo addPassageCost(PassageCost passageCost) {
    if (passageCost == null) {
      return this;
    }
    // An immutable empty list cannot be added to, so a fresh ArrayList replaces it; a null entry
    // is dropped silently.
    if (this.passageCostList.isEmpty()) {
      this.passageCostList = new ArrayList();
    }
    this.passageCostList.add(passageCost);
    return this;
  }

  public DayBasicInfo addPoiInfo(PoiInfo poiInfo) {
    if (poiInfo == null) {
      return this;
    }
    if (this.poiInfoList.isEmpty()) {
      this.poiInfoList = new ArrayList();
    }
    this.poiInfoList.add(poiInfo);
    return this;
  }

  public DayBasicInfo clearPassageCost() {
    this.passageCostList = Collections.emptyList();
    return this;
  }

  public DayBasicInfo clearPoiInfo() {
    this.poiInfoList = Collections.emptyList();
    return this;
  }

  @Override
  public int getCachedSize() {
    // Computes only when no size is stored; otherwise returns the value from the last
    // getSerializedSize call.
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }

  public PassageCost getPassageCost(int index) {
    return this.passageCostList.get(index);
  }

  public int getPassageCostCount() {
    return this.passageCostList.size();
  }

  public List<PassageCost> getPassageCostList() {
    return this.passageCostList;
  }

  public PoiInfo getPoiInfo(int index) {
    return this.poiInfoList.get(index);
  }

  public int getPoiInfoCount() {
    return this.poiInfoList.size();
  }

  public List<PoiInfo> getPoiInfoList() {
    return this.poiInfoList;
  }

  @Override
  public int getSerializedSize() {
    int i = 0;
    for (PoiInfo poiInfo : getPoiInfoList()) {
      // Each entry carries its own tag and length prefix, so a 20-byte PoiInfo adds 1 + 1 + 20 =
      // 22.
      i += CodedOutputStreamMicro.computeMessageSize(1, poiInfo);
    }

    for (PassageCost passageCost : getPassageCostList()) {
      i += CodedOutputStreamMicro.computeMessageSize(2, passageCost);
    }
    this.cachedSize = i;
    return i;
  }

  public final boolean isInitialized() {
    return true;
  }

  @Override
  public DayBasicInfo mergeFrom(CodedInputStreamMicro input)
      throws IOException {
    while (true) {
      // Tags 10 and 18 are fields 1 and 2, both length-delimited sub-messages; 0 means input
      // ended.
      int i = input.readTag();
      switch (i) {
        // Unrecognized tags are skipped by parseUnknownField; when it returns false, control falls
        // into case 0 and parsing stops.
        default:
          if (parseUnknownField(input, i)) {
            break;
          }
        case 0:
          return this;
        case 10:
          PoiInfo poiInfo = new PoiInfo();
          input.readMessage(poiInfo);
          addPoiInfo(poiInfo);
          break;
        // As the last case it needs no break; leaving the switch loops back for the next tag.
        case 18:

          PassageCost passageCost = new PassageCost();
          input.readMessage(passageCost);
          addPassageCost(passageCost);
      }
    }
  }

  /**
   * Replaces an existing entry, so index must already be within the list; a null entry leaves the
   * list unchanged.
   */
  public DayBasicInfo setPassageCost(int index, PassageCost passageCost) {
    if (passageCost == null) {
      return this;
    }
    this.passageCostList.set(index, passageCost);
    return this;
  }

  public DayBasicInfo setPoiInfo(int index, PoiInfo poiInfo) {
    if (poiInfo == null) {
      return this;
    }
    this.poiInfoList.set(index, poiInfo);
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
      throws IOException {
    for (PoiInfo poiInfo : getPoiInfoList()) {
      output.writeMessage(1, poiInfo);
    }
    for (PassageCost passageCost : getPassageCostList()) {
      output.writeMessage(2, passageCost);
    }
  }
}
