/*
 * Holds a protobuf-micro message with a repeated PoiInfo list (field 1) and three optional int32
 * values (fields 2 to 4), each paired with a flag recording whether it was set. mergeFrom reads
 * tags until input ends and routes each one to the matching adder or setter. writeTo and
 * getSerializedSize walk the same fields in the same order, so the computed size matches the bytes
 * written. Unset values are skipped on output, while a set value is written even when it is zero.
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

public final class CustomizeInfo extends MessageMicro {
  public static final int CUSTOMIZE_LIST_FIELD_NUMBER = 1;
  public static final int CUSTOMIZE_DAY_COUNT_FIELD_NUMBER = 2;
  public static final int CUSTOMIZE_DAY_MAX_FIELD_NUMBER = 3;
  public static final int CUSTOMIZE_POI_MAX_FIELD_NUMBER = 4;
  /**
   * Starts as the shared immutable empty list; addCustomizeList swaps in an ArrayList before the
   * first add, and clearCustomizeList puts the empty list back.
   */
  private List<PoiInfo> customizeList = Collections.emptyList();
  private boolean customizeDayCountSet;
  private int customizeDayCount = 0;

  private boolean customizeDayMaxSet;
  private int customizeDayMax = 0;

  private boolean customizePoiMaxSet;
  private int customizePoiMax = 0;

  /**
   * -1 means no size is stored yet; getSerializedSize writes its result here and clear resets it.
   */
  private int cachedSize = -1;

  public static CustomizeInfo parseFrom(final CodedInputStreamMicro input)
      throws IOException {
    return new CustomizeInfo().mergeFrom(input);
  }

  public static CustomizeInfo parseFrom(final byte[] data)
      throws InvalidProtocolBufferMicroException {
    // The byte-array mergeFrom inherited from MessageMicro is typed to the base class, hence the
    // cast.
    return (CustomizeInfo) new CustomizeInfo().mergeFrom(data);
  }

  public final CustomizeInfo clear() {
    clearCustomizeList();
    clearCustomizeDayCount();
    clearCustomizeDayMax();
    clearCustomizePoiMax();
    this.cachedSize = -1;
    return this;
  }

  public CustomizeInfo addCustomizeList(PoiInfo poiInfo) {
    if (poiInfo == null) {
      return this;
    }
    // The empty list may be the immutable Collections.emptyList(), so a fresh ArrayList replaces
    // it before adding; a null element is dropped silently.
    if (this.customizeList.isEmpty()) {
      this.customizeList = new ArrayList();
    }
    this.customizeList.add(poiInfo);
    return this;
  }

  public CustomizeInfo clearCustomizeDayCount() {
    this.customizeDayCountSet = false;
    this.customizeDayCount = 0;
    return this;
  }

  public CustomizeInfo clearCustomizeDayMax() {
    this.customizeDayMaxSet = false;
    this.customizeDayMax = 0;
    return this;
  }

  public CustomizeInfo clearCustomizeList() {
    this.customizeList = Collections.emptyList();
    return this;
  }

  public CustomizeInfo clearCustomizePoiMax() {
    this.customizePoiMaxSet = false;
    this.customizePoiMax = 0;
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

  public int getCustomizeDayCount() {
    return this.customizeDayCount;
  }

  public int getCustomizeDayMax() {
    return this.customizeDayMax;
  }

  public PoiInfo getCustomizeList(int index) {
    return this.customizeList.get(index);
  }

  public int getCustomizeListCount() {
    return this.customizeList.size();
  }

  public List<PoiInfo> getCustomizeListList() {
    return this.customizeList;
  }

  public int getCustomizePoiMax() {
    return this.customizePoiMax;
  }

  @Override
  public int getSerializedSize() {
    int j = 0;
    for (PoiInfo poiInfo : getCustomizeListList()) {
      // Each element is written under its own tag with a length prefix, so it costs tag byte,
      // length varint and message body.
      j += CodedOutputStreamMicro.computeMessageSize(1, poiInfo);
    }
    if (hasCustomizeDayCount()) {
      // Value 7 in field 2 costs 1 tag byte + 1 varint byte = 2, while a negative int32 is
      // sign-extended to a 10-byte varint, giving 11.
      j += CodedOutputStreamMicro.computeInt32Size(2, getCustomizeDayCount());
    }
    if (hasCustomizeDayMax()) {
      j += CodedOutputStreamMicro.computeInt32Size(3, getCustomizeDayMax());
    }
    if (hasCustomizePoiMax()) {
      j += CodedOutputStreamMicro.computeInt32Size(4, getCustomizePoiMax());
    }
    this.cachedSize = j;
    return j;
  }

  public boolean hasCustomizeDayCount() {
    return this.customizeDayCountSet;
  }

  public boolean hasCustomizeDayMax() {
    return this.customizeDayMaxSet;
  }

  public boolean hasCustomizePoiMax() {
    return this.customizePoiMaxSet;
  }

  public final boolean isInitialized() {
    return true;
  }

  @Override
  public CustomizeInfo mergeFrom(CodedInputStreamMicro input)
      throws IOException {
    while (true) {
      // A tag is field number * 8 + wire type: 10 is field 1 length-delimited, 16, 24 and 32 are
      // fields 2 to 4 as varints, and 0 means input ended.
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
          addCustomizeList(poiInfo);
          break;
        case 16:
          setCustomizeDayCount(input.readInt32());
          break;
        case 24:
          setCustomizeDayMax(input.readInt32());
          break;
        // As the last case it needs no break; leaving the switch loops back for the next tag.
        case 32:

          setCustomizePoiMax(input.readInt32());
      }
    }
  }

  public CustomizeInfo setCustomizeDayCount(int value) {
    this.customizeDayCountSet = true;
    this.customizeDayCount = value;
    return this;
  }

  public CustomizeInfo setCustomizeDayMax(int value) {
    this.customizeDayMaxSet = true;
    this.customizeDayMax = value;
    return this;
  }

  /**
   * Replaces an existing element, so index must already be within the list; a null element leaves
   * the list unchanged.
   */
  public CustomizeInfo setCustomizeList(int index, PoiInfo poiInfo) {
    if (poiInfo == null) {
      return this;
    }
    this.customizeList.set(index, poiInfo);
    return this;
  }

  public CustomizeInfo setCustomizePoiMax(int value) {
    this.customizePoiMaxSet = true;
    this.customizePoiMax = value;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
      throws IOException {
    for (PoiInfo poiInfo : getCustomizeListList()) {
      output.writeMessage(1, poiInfo);
    }
    if (hasCustomizeDayCount()) {
      output.writeInt32(2, getCustomizeDayCount());
    }
    if (hasCustomizeDayMax()) {
      output.writeInt32(3, getCustomizeDayMax());
    }
    if (hasCustomizePoiMax()) {
      output.writeInt32(4, getCustomizePoiMax());
    }
  }
}
