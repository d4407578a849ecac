/*
 * Holds five optional protobuf fields for one scenic drawing entry: day index, today index, city
 * id, a nested DrivingTravelMGData message and a guess-want-go value, each paired with a has-flag.
 * mergeFrom reads wire tags and passes each value to the matching setter, which raises that
 * field's flag. getSerializedSize and writeTo then visit only flagged fields, in field-number
 * order 1 to 5, so the computed size matches the bytes written. clear and the per-field clear
 * methods drop flags and restore defaults, which leaves a cleared field out of the output.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class ScenicDrawInfo extends MessageMicro
{
  public static final int CITY_ID_FIELD_NUMBER = 3;
  public static final int DAY_INDEX_FIELD_NUMBER = 1;
  public static final int GUESS_WANT_GO_FIELD_NUMBER = 5;
  public static final int SCENIC_MGDATA_FIELD_NUMBER = 4;
  public static final int TODAY_INDEX_FIELD_NUMBER = 2;
  /**
   * Presence is tracked apart from the value, so a field explicitly set to 0 is still written
   * while a field never set is skipped.
   */
  private boolean cityIdSet;
  private boolean dayIndexSet;
  private boolean guessWantGoSet;
  private boolean scenicMgdataSet;
  private boolean todayIndexSet;
  private int dayIndex = 0;
  private int todayIndex = 0;
  private int cityId = 0;
  private DrivingTravelMGData scenicMgdata = null;
  private int guessWantGo = 0;
  /**
   * Negative means no size has been computed yet. getSerializedSize stores each result here, but
   * setters leave it untouched, so it reflects the last computation only.
   */
  private int cachedSize = -1;

  public static ScenicDrawInfo parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new ScenicDrawInfo().mergeFrom(input);
  }

  public static ScenicDrawInfo parseFrom(byte[] bytes)
    throws InvalidProtocolBufferMicroException
  {
    // The inherited byte-array mergeFrom is typed as the base message class, hence the cast back.
    return (ScenicDrawInfo)new ScenicDrawInfo().mergeFrom(bytes);
  }

  public final ScenicDrawInfo clear()
  {
    clearDayIndex();
    clearTodayIndex();
    clearCityId();
    clearScenicMgdata();
    clearGuessWantGo();
    this.cachedSize = -1;
    return this;
  }

  public ScenicDrawInfo clearCityId()
  {
    this.cityIdSet = false;
    this.cityId = 0;
    return this;
  }

  public ScenicDrawInfo clearDayIndex()
  {
    this.dayIndexSet = false;
    this.dayIndex = 0;
    return this;
  }

  public ScenicDrawInfo clearGuessWantGo()
  {
    this.guessWantGoSet = false;
    this.guessWantGo = 0;
    return this;
  }

  public ScenicDrawInfo clearScenicMgdata()
  {
    this.scenicMgdataSet = false;
    this.scenicMgdata = null;
    return this;
  }

  public ScenicDrawInfo clearTodayIndex()
  {
    this.todayIndexSet = false;
    this.todayIndex = 0;
    return this;
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getCityId()
  {
    return this.cityId;
  }

  public int getDayIndex()
  {
    return this.dayIndex;
  }

  public int getGuessWantGo()
  {
    return this.guessWantGo;
  }

  public DrivingTravelMGData getScenicMgdata()
  {
    return this.scenicMgdata;
  }

  @Override
  public int getSerializedSize()
  {
    int size = 0;
    // Each int32 entry is a one-byte tag plus a varint. A dayIndex of 5 adds 2 bytes, while a
    // negative value is sign-extended to a 10-byte varint and adds 11.
    if (hasDayIndex())
      size += CodedOutputStreamMicro.computeInt32Size(1, getDayIndex());
    if (hasTodayIndex())
      size += CodedOutputStreamMicro.computeInt32Size(2, getTodayIndex());
    if (hasCityId())
      size += CodedOutputStreamMicro.computeInt32Size(3, getCityId());
    // An embedded message costs its tag, a length varint and the nested message's own serialized
    // size.
    if (hasScenicMgdata())
      size += CodedOutputStreamMicro.computeMessageSize(4, getScenicMgdata());
    if (hasGuessWantGo())
      size += CodedOutputStreamMicro.computeInt32Size(5, getGuessWantGo());
    this.cachedSize = size;
    return size;
  }

  public int getTodayIndex()
  {
    return this.todayIndex;
  }

  public boolean hasCityId()
  {
    return this.cityIdSet;
  }

  public boolean hasDayIndex()
  {
    return this.dayIndexSet;
  }

  public boolean hasGuessWantGo()
  {
    return this.guessWantGoSet;
  }

  public boolean hasScenicMgdata()
  {
    return this.scenicMgdataSet;
  }

  public boolean hasTodayIndex()
  {
    return this.todayIndexSet;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public ScenicDrawInfo mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    // Loops until readTag yields 0, which marks end of input, or until parseUnknownField returns
    // false for an unrecognized tag. Each tag is the field number shifted left by 3, ORed with the
    // wire type: 8 is field 1 as a varint and 34 is field 4 length-delimited.
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 8:
        setDayIndex(input.readInt32());
        break;
      case 16:
        setTodayIndex(input.readInt32());
        break;
      case 24:
        setCityId(input.readInt32());
        break;
      case 34:
        // A fresh message is filled and installed, so a repeated field 4 in the input replaces the
        // earlier one instead of merging into it.
        DrivingTravelMGData data = new DrivingTravelMGData();
        input.readMessage(data);
        setScenicMgdata(data);
        break;
      case 40:
        setGuessWantGo(input.readInt32());
      }
    }
  }

  public ScenicDrawInfo setCityId(int value)
  {
    this.cityIdSet = true;
    this.cityId = value;
    return this;
  }

  public ScenicDrawInfo setDayIndex(int value)
  {
    this.dayIndexSet = true;
    this.dayIndex = value;
    return this;
  }

  public ScenicDrawInfo setGuessWantGo(int value)
  {
    this.guessWantGoSet = true;
    this.guessWantGo = value;
    return this;
  }

  public ScenicDrawInfo setScenicMgdata(DrivingTravelMGData data)
  {
    // Null clears the field rather than storing a flagged null, so writeTo is never asked to write
    // a missing message.
    if (data == null)
      return clearScenicMgdata();
    this.scenicMgdataSet = true;
    this.scenicMgdata = data;
    return this;
  }

  public ScenicDrawInfo setTodayIndex(int value)
  {
    this.todayIndexSet = true;
    this.todayIndex = value;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    // Uses the same presence checks and order as getSerializedSize, so the written length equals
    // the computed size.
    if (hasDayIndex())
      output.writeInt32(1, getDayIndex());
    if (hasTodayIndex())
      output.writeInt32(2, getTodayIndex());
    if (hasCityId())
      output.writeInt32(3, getCityId());
    if (hasScenicMgdata())
      output.writeMessage(4, getScenicMgdata());
    if (hasGuessWantGo())
      output.writeInt32(5, getGuessWantGo());
  }
}
