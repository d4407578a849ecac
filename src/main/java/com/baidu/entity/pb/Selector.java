/*
 * Carries four optional fields: an int32 type, two int32 ability values and an extra-info byte
 * string, each with a has-flag. mergeFrom maps wire tags to setters that raise the flag.
 * getSerializedSize and writeTo include only flagged fields, in field-number order, so their
 * results agree. clear and the per-field clear methods reset flag and value together.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Selector extends MessageMicro
{
  public static final int C_ABILITY_FIELD_NUMBER = 3;
  public static final int EXTRA_INFO_FIELD_NUMBER = 4;
  public static final int E_ABILITY_FIELD_NUMBER = 2;
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Presence is tracked apart from the value, so setType(0) still emits field 1 while a type that
   * was never set is omitted.
   */
  private int cAbility = 0;
  private boolean cAbilitySet;
  /**
   * Stays -1 until getSerializedSize first runs. Setters do not reset it, so getCachedSize may
   * return a size computed before later changes.
   */
  private int cachedSize = -1;
  private int eAbility = 0;
  private boolean eAbilitySet;
  private ByteStringMicro extraInfo = ByteStringMicro.EMPTY;
  private boolean extraInfoSet;
  private int type = 0;
  private boolean typeSet;

  public static Selector parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new Selector().mergeFrom(input);
  }

  public static Selector parseFrom(byte[] bytes)
    throws InvalidProtocolBufferMicroException
  {
    return (Selector)new Selector().mergeFrom(bytes);
  }

  public final Selector clear()
  {
    clearType();
    clearEAbility();
    clearCAbility();
    clearExtraInfo();
    this.cachedSize = -1;
    return this;
  }

  public Selector clearCAbility()
  {
    this.cAbilitySet = false;
    this.cAbility = 0;
    return this;
  }

  public Selector clearEAbility()
  {
    this.eAbilitySet = false;
    this.eAbility = 0;
    return this;
  }

  public Selector clearExtraInfo()
  {
    this.extraInfoSet = false;
    this.extraInfo = ByteStringMicro.EMPTY;
    return this;
  }

  public Selector clearType()
  {
    this.typeSet = false;
    this.type = 0;
    return this;
  }

  public int getCAbility()
  {
    return this.cAbility;
  }

  @Override
  public int getCachedSize()
  {
    // Computes and stores the size only when none has been stored yet.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getEAbility()
  {
    return this.eAbility;
  }

  public ByteStringMicro getExtraInfo()
  {
    return this.extraInfo;
  }

  @Override
  public int getSerializedSize()
  {
    int size = 0;
    // Example: a type of 1 costs a tag byte plus one varint byte, 2 in all; a value of 200 needs a
    // 2-byte varint, 3 in all.
    if (hasType())
      size += CodedOutputStreamMicro.computeInt32Size(1, getType());
    if (hasEAbility())
      size += CodedOutputStreamMicro.computeInt32Size(2, getEAbility());
    if (hasCAbility())
      size += CodedOutputStreamMicro.computeInt32Size(3, getCAbility());
    // Extra info of n bytes costs 1 tag byte, the length varint, then the n bytes.
    if (hasExtraInfo())
      size += CodedOutputStreamMicro.computeBytesSize(4, getExtraInfo());
    this.cachedSize = size;
    return size;
  }

  public int getType()
  {
    return this.type;
  }

  public boolean hasCAbility()
  {
    return this.cAbilitySet;
  }

  public boolean hasEAbility()
  {
    return this.eAbilitySet;
  }

  public boolean hasExtraInfo()
  {
    return this.extraInfoSet;
  }

  public boolean hasType()
  {
    return this.typeSet;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public Selector mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // Tags 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 length-delimited.
      // parseUnknownField handles any other tag, and parsing stops at tag 0 or when that call
      // returns false.
      switch (tag)
      {
      default:
        if (!parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 8:
        setType(input.readInt32());
        break;
      case 16:
        setEAbility(input.readInt32());
        break;
      case 24:
        setCAbility(input.readInt32());
        break;
      case 34:
        setExtraInfo(input.readBytes());
      }
    }
  }

  public Selector setCAbility(int value)
  {
    this.cAbilitySet = true;
    this.cAbility = value;
    return this;
  }

  public Selector setEAbility(int value)
  {
    this.eAbilitySet = true;
    this.eAbility = value;
    return this;
  }

  public Selector setExtraInfo(ByteStringMicro value)
  {
    // The flag is raised for any value, so an empty byte string is still written as field 4 with
    // length 0.
    this.extraInfoSet = true;
    this.extraInfo = value;
    return this;
  }

  public Selector setType(int value)
  {
    this.typeSet = true;
    this.type = value;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasType())
      output.writeInt32(1, getType());
    if (hasEAbility())
      output.writeInt32(2, getEAbility());
    if (hasCAbility())
      output.writeInt32(3, getCAbility());
    if (hasExtraInfo())
      output.writeBytes(4, getExtraInfo());
  }
}
