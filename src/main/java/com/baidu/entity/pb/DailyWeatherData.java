/*
 * Holds a protobuf-micro message of five optional fields: two byte strings (fields 1 and 2) and
 * three int32 values (fields 3 to 5), each with a flag recording whether it was set. mergeFrom
 * reads tags until input ends and passes each value to its setter, which raises the flag. writeTo
 * and getSerializedSize emit and count only flagged fields, in field-number order, so the computed
 * size matches the written bytes. clear resets every field to its default and drops the stored
 * size.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class DailyWeatherData extends MessageMicro {
  public static final int WHICH_DAY_FIELD_NUMBER = 1;
  public static final int DATE_FIELD_NUMBER = 2;
  public static final int MIN_TEMPERATURE_FIELD_NUMBER = 3;
  public static final int MAX_TEMPERATURE_FIELD_NUMBER = 4;
  public static final int IMAGE_ID_FIELD_NUMBER = 5;
  private boolean whichDaySet;
  /**
   * Defaults to the empty byte string; the flag, not the contents, decides whether the field is
   * written.
   */
  private ByteStringMicro whichDay = ByteStringMicro.EMPTY;
  private boolean dateSet;
  private ByteStringMicro date = ByteStringMicro.EMPTY;
  private boolean minTemperatureSet;
  private int minTemperature = 0;
  private boolean maxTemperatureSet;
  private int maxTemperature = 0;
  private boolean imageIdSet;
  private int imageId = 0;
  /**
   * -1 until getSerializedSize runs; clear sets it back so the next getCachedSize recomputes.
   */
  private int cachedSize = -1;

  public static DailyWeatherData parseFrom(final CodedInputStreamMicro input)
      throws IOException {
    return new DailyWeatherData().mergeFrom(input);
  }

  public static DailyWeatherData parseFrom(final byte[] data)
      throws InvalidProtocolBufferMicroException {
    // The byte-array mergeFrom inherited from MessageMicro is typed to the base class, hence the
    // cast.
    return (DailyWeatherData) new DailyWeatherData().mergeFrom(data);
  }

  public final DailyWeatherData clear() {
    clearWhichDay();
    clearDate();
    clearMinTemperature();
    clearMaxTemperature();
    clearImageId();
    this.cachedSize = -1;
    return this;
  }

  public DailyWeatherData clearDate() {
    this.dateSet = false;
    this.date = ByteStringMicro.EMPTY;
    return this;
  }

  public DailyWeatherData clearImageId() {
    this.imageIdSet = false;
    this.imageId = 0;
    return this;
  }

  public DailyWeatherData clearMaxTemperature() {
    this.maxTemperatureSet = false;
    this.maxTemperature = 0;
    return this;
  }

  public DailyWeatherData clearMinTemperature() {
    this.minTemperatureSet = false;
    this.minTemperature = 0;
    return this;
  }

  public DailyWeatherData clearWhichDay() {
    this.whichDaySet = false;
    this.whichDay = ByteStringMicro.EMPTY;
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

  public ByteStringMicro getDate() {
    return this.date;
  }

  public int getImageId() {
    return this.imageId;
  }

  public int getMaxTemperature() {
    return this.maxTemperature;
  }

  public int getMinTemperature() {
    return this.minTemperature;
  }

  @Override
  public int getSerializedSize() {
    int i = 0;
    if (hasWhichDay()) {
      // A bytes field costs tag, length varint and contents: a 5-byte value in field 1 gives 1 + 1
      // + 5 = 7.
      i += CodedOutputStreamMicro.computeBytesSize(1, getWhichDay());
    }
    if (hasDate()) {
      i += CodedOutputStreamMicro.computeBytesSize(2, getDate());
    }
    if (hasMinTemperature()) {
      // Temperatures are int32 varints, so a negative reading becomes 10 bytes and the field costs
      // 11, against 2 for a value such as 25.
      i += CodedOutputStreamMicro.computeInt32Size(3, getMinTemperature());
    }
    if (hasMaxTemperature()) {
      i += CodedOutputStreamMicro.computeInt32Size(4, getMaxTemperature());
    }
    if (hasImageId()) {
      i = i + CodedOutputStreamMicro.computeInt32Size(5, getImageId());
    }
    this.cachedSize = i;
    return i;
  }

  public ByteStringMicro getWhichDay() {
    return this.whichDay;
  }

  public boolean hasDate() {
    return this.dateSet;
  }

  public boolean hasImageId() {
    return this.imageIdSet;
  }

  public boolean hasMaxTemperature() {
    return this.maxTemperatureSet;
  }

  public boolean hasMinTemperature() {
    return this.minTemperatureSet;
  }

  public boolean hasWhichDay() {
    return this.whichDaySet;
  }

  /**
   * No field is required, so every state counts as complete.
   */
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public DailyWeatherData mergeFrom(CodedInputStreamMicro input)
      throws IOException {
    while (true) {
      // A tag is field number * 8 + wire type: 10 and 18 are fields 1 and 2 as length-delimited
      // bytes, 24, 32 and 40 are fields 3 to 5 as varints, and 0 means input ended.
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
          setWhichDay(input.readBytes());
          break;
        case 18:
          setDate(input.readBytes());
          break;
        case 24:
          setMinTemperature(input.readInt32());
          break;
        case 32:
          setMaxTemperature(input.readInt32());
          break;
        // As the last case it needs no break; leaving the switch loops back for the next tag.
        case 40:

          setImageId(input.readInt32());
      }
    }
  }

  public DailyWeatherData setDate(ByteStringMicro value) {
    // Marking the field present even for an empty value means it is still written, with a zero
    // length.
    this.dateSet = true;
    this.date = value;
    return this;
  }

  public DailyWeatherData setImageId(int value) {
    this.imageIdSet = true;
    this.imageId = value;
    return this;
  }

  public DailyWeatherData setMaxTemperature(int value) {
    this.maxTemperatureSet = true;
    this.maxTemperature = value;
    return this;
  }

  public DailyWeatherData setMinTemperature(int value) {
    this.minTemperatureSet = true;
    this.minTemperature = value;
    return this;
  }

  public DailyWeatherData setWhichDay(ByteStringMicro value) {
    this.whichDaySet = true;
    this.whichDay = value;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
      throws IOException {
    if (hasWhichDay()) {
      output.writeBytes(1, getWhichDay());
    }
    if (hasDate()) {
      output.writeBytes(2, getDate());
    }
    if (hasMinTemperature()) {
      output.writeInt32(3, getMinTemperature());
    }
    if (hasMaxTemperature()) {
      output.writeInt32(4, getMaxTemperature());
    }
    if (hasImageId()) {
      output.writeInt32(5, getImageId());
    }
  }
}
