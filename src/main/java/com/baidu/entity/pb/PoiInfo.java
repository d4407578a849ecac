/*
 * Holds one point-of-interest record as a protocol buffer message on the micro runtime, with
 * eleven single fields and two repeated ones: extra info byte strings and nested FlagInfo
 * messages. Each single field pairs a value with a boolean presence flag that its setter turns on
 * and its clear method turns off. getSerializedSize counts, and writeTo emits, only flagged fields
 * plus every list entry, in ascending field-number order. mergeFrom decodes wire tags back into
 * the same setters and adders, so parsing and building go through one path.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiInfo extends MessageMicro
{
	/**
	 * Each field number fixes a wire tag used in mergeFrom: tag = number * 8 + wire type, so field
	 * 11 with varint type 0 gives tag 88.
	 */
	public static final int ARRIVE_TIME_FIELD_NUMBER = 11;

	public static final int CITY_ID_FIELD_NUMBER = 5;

	public static final int CITY_NAME_FIELD_NUMBER = 6;

	public static final int EXTRA_INFO_FIELD_NUMBER = 8;

	public static final int FLAG_INFO_FIELD_NUMBER = 9;

	public static final int IMAGE_URL_FIELD_NUMBER = 7;

	public static final int PLAY_TIME_FIELD_NUMBER = 13;

	public static final int POI_ID_FIELD_NUMBER = 2;

	public static final int POI_NAME_FIELD_NUMBER = 1;

	public static final int POI_STATUS_FIELD_NUMBER = 10;

	public static final int POI_TYPE_FIELD_NUMBER = 3;

	public static final int POI_XY_FIELD_NUMBER = 4;

	public static final int START_END_INFO_FIELD_NUMBER = 12;
	private boolean arriveTimeSet;
	/**
	 * -1 means no size has been computed yet; getSerializedSize stores its result here, and
	 * getCachedSize computes the size on demand while the value is still negative.
	 */
	private int cachedSize;
	private int cityId;
	private boolean cityIdSet;
	private ByteStringMicro cityName;
	private boolean cityNameSet;
	/**
	 * Starts as the shared immutable empty list, which cannot be added to, so the add method swaps
	 * in an ArrayList on first use; clearExtraInfo restores the empty list instead of clearing it
	 * in place.
	 */
	private List<ByteStringMicro> extraInfoList;
	private List<FlagInfo> flagInfoList;
	private boolean imageUrlSet;
	private boolean playTimeSet;
	private ByteStringMicro poiId;
	private boolean poiIdSet;
	private ByteStringMicro poiName;
	private boolean poiNameSet;
	private boolean poiStatusSet;
	private boolean poiTypeSet;
	/**
	 * Nested message for field 4; it is null whenever poiXySet is false, because setPoiXy turns a
	 * null argument into a clear.
	 */
	private DrivingTravelPoint poiXy;
	private boolean poiXySet;
	private boolean startEndInfoSet;
	private long arriveTime;
	private ByteStringMicro imageUrl;
	private int poiStatus;
	private int poiType;
	private int startEndInfo;
	private ByteStringMicro playTime;

	public PoiInfo()
	{
		// Byte fields start as the empty byte string rather than null, so their getters return a
		// usable value even when the matching has method is false.
		ByteStringMicro empty = ByteStringMicro.EMPTY;
		this.poiName = empty;
		this.poiId = empty;
		this.poiType = 0;
		this.poiXy = null;
		this.cityId = 0;
		this.cityName = empty;
		this.imageUrl = empty;
		this.extraInfoList = Collections.emptyList();
		this.flagInfoList = Collections.emptyList();
		this.poiStatus = 0;
		this.arriveTime = 0L;
		this.startEndInfo = 0;
		this.playTime = empty;
		this.cachedSize = -1;
	}

	public static PoiInfo parseFrom(CodedInputStreamMicro input)
			throws IOException
   {
		return new PoiInfo().mergeFrom(input);
	}

	public static PoiInfo parseFrom(byte[] data)
			throws InvalidProtocolBufferMicroException
   {
		// The byte-array mergeFrom is inherited from MessageMicro, so its result is cast back to
		// PoiInfo.
		return (PoiInfo) new PoiInfo().mergeFrom(data);
	}

	/**
	 * Rejects null with a NullPointerException, unlike addFlagInfo, which ignores a null argument.
	 */
	public PoiInfo addExtraInfo(ByteStringMicro extraInfo)
	{
		if (extraInfo == null)
			throw new NullPointerException();
		// Swaps out the immutable empty default before the first add; adding to it directly would
		// throw UnsupportedOperationException.
		if (this.extraInfoList.isEmpty())
			this.extraInfoList = new ArrayList();
		this.extraInfoList.add(extraInfo);
		return this;
	}

	public PoiInfo addFlagInfo(FlagInfo flagInfo)
	{
		if (flagInfo == null)
			return this;
		if (this.flagInfoList.isEmpty())
			this.flagInfoList = new ArrayList();
		this.flagInfoList.add(flagInfo);
		return this;
	}

	/**
	 * Resets every field through its own clear method and drops the cached size, so the next
	 * getCachedSize call recomputes it.
	 */
	public final PoiInfo clear()
	{
		clearPoiName();
		clearPoiId();
		clearPoiType();
		clearPoiXy();
		clearCityId();
		clearCityName();
		clearImageUrl();
		clearExtraInfo();
		clearFlagInfo();
		clearPoiStatus();
		clearArriveTime();
		clearStartEndInfo();
		clearPlayTime();
		this.cachedSize = -1;
		return this;
	}

	public PoiInfo clearArriveTime()
	{
		this.arriveTimeSet = false;
		this.arriveTime = 0L;
		return this;
	}

	public PoiInfo clearCityId()
	{
		this.cityIdSet = false;
		this.cityId = 0;
		return this;
	}

	public PoiInfo clearCityName()
	{
		this.cityNameSet = false;
		this.cityName = ByteStringMicro.EMPTY;
		return this;
	}

	/**
	 * Repeated fields have no presence flag; an empty list means absent, so replacing the list is
	 * the whole reset.
	 */
	public PoiInfo clearExtraInfo()
	{
		this.extraInfoList = Collections.emptyList();
		return this;
	}

	public PoiInfo clearFlagInfo()
	{
		this.flagInfoList = Collections.emptyList();
		return this;
	}

	public PoiInfo clearImageUrl()
	{
		this.imageUrlSet = false;
		this.imageUrl = ByteStringMicro.EMPTY;
		return this;
	}

	public PoiInfo clearPlayTime()
	{
		this.playTimeSet = false;
		this.playTime = ByteStringMicro.EMPTY;
		return this;
	}

	public PoiInfo clearPoiId()
	{
		this.poiIdSet = false;
		this.poiId = ByteStringMicro.EMPTY;
		return this;
	}

	public PoiInfo clearPoiName()
	{
		this.poiNameSet = false;
		this.poiName = ByteStringMicro.EMPTY;
		return this;
	}

	public PoiInfo clearPoiStatus()
	{
		this.poiStatusSet = false;
		this.poiStatus = 0;
		return this;
	}

	public PoiInfo clearPoiType()
	{
		this.poiTypeSet = false;
		this.poiType = 0;
		return this;
	}

	public PoiInfo clearPoiXy()
	{
		this.poiXySet = false;
		this.poiXy = null;
		return this;
	}

	public PoiInfo clearStartEndInfo()
	{
		this.startEndInfoSet = false;
		this.startEndInfo = 0;
		return this;
	}

	public long getArriveTime()
	{
		return this.arriveTime;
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

	public ByteStringMicro getCityName()
	{
		return this.cityName;
	}

	public ByteStringMicro getExtraInfo(int index)
	{
		return this.extraInfoList.get(index);
	}

	public int getExtraInfoCount()
	{
		return this.extraInfoList.size();
	}

	public List<ByteStringMicro> getExtraInfoList()
	{
		// Returns the live internal list, not a copy; while it is still the empty default, adding
		// to the returned list throws.
		return this.extraInfoList;
	}

	public FlagInfo getFlagInfo(int index)
	{
		return this.flagInfoList.get(index);
	}

	public int getFlagInfoCount()
	{
		return this.flagInfoList.size();
	}

	public List<FlagInfo> getFlagInfoList()
	{
		return this.flagInfoList;
	}

	public ByteStringMicro getImageUrl()
	{
		return this.imageUrl;
	}

	public ByteStringMicro getPlayTime()
	{
		return this.playTime;
	}

	public ByteStringMicro getPoiId()
	{
		return this.poiId;
	}

	public ByteStringMicro getPoiName()
	{
		return this.poiName;
	}

	public int getPoiStatus()
	{
		return this.poiStatus;
	}

	public int getPoiType()
	{
		return this.poiType;
	}

	public DrivingTravelPoint getPoiXy()
	{
		return this.poiXy;
	}

	@Override
	public int getSerializedSize()
	{
		// Sums the encoded length of each present field, and each compute...Size call includes the
		// field's tag. For example, a 5-byte poiName costs 1 tag byte, 1 length byte and 5 data
		// bytes, 7 in total.
		int i = 0;
		if (hasPoiName())
			i = 0 + CodedOutputStreamMicro.computeBytesSize(1, getPoiName());
		if (hasPoiId())
			i += CodedOutputStreamMicro.computeBytesSize(2, getPoiId());
		if (hasPoiType())
			i += CodedOutputStreamMicro.computeInt32Size(3, getPoiType());
		if (hasPoiXy())
			i += CodedOutputStreamMicro.computeMessageSize(4, getPoiXy());
		if (hasCityId())
			i += CodedOutputStreamMicro.computeInt32Size(5, getCityId());
		if (hasCityName())
			i += CodedOutputStreamMicro.computeBytesSize(6, getCityName());
		if (hasImageUrl())
			i += CodedOutputStreamMicro.computeBytesSize(7, getImageUrl());
		// Extra info entries are measured without their tags, and the tag bytes are added in bulk
		// on the next line. Two 3-byte entries give 4 + 4 = 8, plus 2 tag bytes, for 10.
		int extraInfoSize = 0;
		for (ByteStringMicro extraInfo : getExtraInfoList())
			extraInfoSize += CodedOutputStreamMicro.computeBytesSizeNoTag(extraInfo);
		// every extra info entry carries a one-byte tag
		int j = i + extraInfoSize + 1 * getExtraInfoList().size();
		// Each FlagInfo adds its tag, a length prefix and its own serialized size.
		for (FlagInfo flagInfo : getFlagInfoList())
			j += CodedOutputStreamMicro.computeMessageSize(9, flagInfo);
		if (hasPoiStatus())
			j += CodedOutputStreamMicro.computeInt32Size(10, getPoiStatus());
		if (hasArriveTime())
			j += CodedOutputStreamMicro.computeInt64Size(11, getArriveTime());
		if (hasStartEndInfo())
			j += CodedOutputStreamMicro.computeInt32Size(12, getStartEndInfo());
		if (hasPlayTime())
			j += CodedOutputStreamMicro.computeBytesSize(13, getPlayTime());
		this.cachedSize = j;
		return j;
	}

	public int getStartEndInfo()
	{
		return this.startEndInfo;
	}

	public boolean hasArriveTime()
	{
		return this.arriveTimeSet;
	}

	public boolean hasCityId()
	{
		return this.cityIdSet;
	}

	public boolean hasCityName()
	{
		return this.cityNameSet;
	}

	public boolean hasImageUrl()
	{
		return this.imageUrlSet;
	}

	public boolean hasPlayTime()
	{
		return this.playTimeSet;
	}

	public boolean hasPoiId()
	{
		return this.poiIdSet;
	}

	public boolean hasPoiName()
	{
		return this.poiNameSet;
	}

	public boolean hasPoiStatus()
	{
		return this.poiStatusSet;
	}

	public boolean hasPoiType()
	{
		return this.poiTypeSet;
	}

	public boolean hasPoiXy()
	{
		return this.poiXySet;
	}

	public boolean hasStartEndInfo()
	{
		return this.startEndInfoSet;
	}

	/**
	 * No field of this message is required, so every state counts as initialized.
	 */
	public final boolean isInitialized()
	{
		return true;
	}

	@Override
	public PoiInfo mergeFrom(CodedInputStreamMicro input)
			throws IOException
   {
		// Reads tags until the stream returns 0 at end of input or parseUnknownField returns
		// false. Each tag is the field number shifted left three bits plus the wire type; for
		// example, 34 = 4 * 8 + 2 is the length-delimited poiXy message.
		while (true)
		{
			int tag = input.readTag();
			switch (tag)
			{
				case 0:
					return this;

				// Single fields overwrite any earlier value, so when a field appears twice, or the
				// object already holds a value, the last one read wins.
				case 10:
					setPoiName(input.readBytes());
					break;

				case 18:
					setPoiId(input.readBytes());
					break;

				case 24:
					setPoiType(input.readInt32());
					break;

				case 34:
					// A fresh DrivingTravelPoint is filled from the length-delimited bytes and
					// then stored, which replaces any earlier point rather than merging into it.
					DrivingTravelPoint point = new DrivingTravelPoint();
					input.readMessage(point);
					setPoiXy(point);
					break;

				case 40:
					setCityId(input.readInt32());
					break;

				case 50:
					setCityName(input.readBytes());
					break;

				case 58:
					setImageUrl(input.readBytes());
					break;

				// Repeated fields append, so merging twice into the same object collects entries
				// from both inputs.
				case 66:
					addExtraInfo(input.readBytes());
					break;

				case 74:
					FlagInfo flagInfo = new FlagInfo();
					input.readMessage(flagInfo);
					addFlagInfo(flagInfo);
					break;

				case 80:
					setPoiStatus(input.readInt32());
					break;

				case 88:
					setArriveTime(input.readInt64());
					break;

				case 96:
					setStartEndInfo(input.readInt32());
					break;

				case 106:
					setPlayTime(input.readBytes());
					break;

				// parseUnknownField skips tags it does not recognize; a false result ends parsing
				// and keeps the fields read so far.
				default:
					if (!parseUnknownField(input, tag))
						return this;
					break;
			}
		}
	}

	public PoiInfo setArriveTime(long arriveTime)
	{
		this.arriveTimeSet = true;
		this.arriveTime = arriveTime;
		return this;
	}

	public PoiInfo setCityId(int cityId)
	{
		this.cityIdSet = true;
		this.cityId = cityId;
		return this;
	}

	public PoiInfo setCityName(ByteStringMicro cityName)
	{
		this.cityNameSet = true;
		this.cityName = cityName;
		return this;
	}

	/**
	 * Replaces an existing entry only, so the index must already exist; on the empty default list
	 * every call throws.
	 */
	public PoiInfo setExtraInfo(int index, ByteStringMicro extraInfo)
	{
		if (extraInfo == null)
			throw new NullPointerException();
		this.extraInfoList.set(index, extraInfo);
		return this;
	}

	/**
	 * A null flagInfo leaves the list unchanged instead of throwing.
	 */
	public PoiInfo setFlagInfo(int index, FlagInfo flagInfo)
	{
		if (flagInfo == null)
			return this;
		this.flagInfoList.set(index, flagInfo);
		return this;
	}

	public PoiInfo setImageUrl(ByteStringMicro imageUrl)
	{
		this.imageUrlSet = true;
		this.imageUrl = imageUrl;
		return this;
	}

	public PoiInfo setPlayTime(ByteStringMicro playTime)
	{
		this.playTimeSet = true;
		this.playTime = playTime;
		return this;
	}

	public PoiInfo setPoiId(ByteStringMicro poiId)
	{
		this.poiIdSet = true;
		this.poiId = poiId;
		return this;
	}

	public PoiInfo setPoiName(ByteStringMicro poiName)
	{
		this.poiNameSet = true;
		this.poiName = poiName;
		return this;
	}

	public PoiInfo setPoiStatus(int poiStatus)
	{
		this.poiStatusSet = true;
		this.poiStatus = poiStatus;
		return this;
	}

	public PoiInfo setPoiType(int poiType)
	{
		this.poiTypeSet = true;
		this.poiType = poiType;
		return this;
	}

	/**
	 * A null point clears the field, which keeps poiXy null exactly when poiXySet is false.
	 */
	public PoiInfo setPoiXy(DrivingTravelPoint poiXy)
	{
		if (poiXy == null)
			return clearPoiXy();
		this.poiXySet = true;
		this.poiXy = poiXy;
		return this;
	}

	public PoiInfo setStartEndInfo(int startEndInfo)
	{
		this.startEndInfoSet = true;
		this.startEndInfo = startEndInfo;
		return this;
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output)
			throws IOException
   {
		// Emits present fields in ascending field-number order, the same fields that
		// getSerializedSize sums.
		if (hasPoiName())
			output.writeBytes(1, getPoiName());
		if (hasPoiId())
			output.writeBytes(2, getPoiId());
		if (hasPoiType())
			output.writeInt32(3, getPoiType());
		if (hasPoiXy())
			output.writeMessage(4, getPoiXy());
		if (hasCityId())
			output.writeInt32(5, getCityId());
		if (hasCityName())
			output.writeBytes(6, getCityName());
		if (hasImageUrl())
			output.writeBytes(7, getImageUrl());
		// Each extra info entry becomes its own tag-66 record (field 8, length-delimited), written
		// in list order.
		for (ByteStringMicro extraInfo : getExtraInfoList())
			output.writeBytes(8, extraInfo);
		for (FlagInfo flagInfo : getFlagInfoList())
			output.writeMessage(9, flagInfo);
		if (hasPoiStatus())
			output.writeInt32(10, getPoiStatus());
		if (hasArriveTime())
			output.writeInt64(11, getArriveTime());
		if (hasStartEndInfo())
			output.writeInt32(12, getStartEndInfo());
		if (hasPlayTime())
			output.writeBytes(13, getPlayTime());
	}
}
