/*
 * Wraps an optional title and a list of PoiInfo messages into one protocol buffer card, using the
 * same presence-flag and lazily cached size scheme as PoiInfo. mergeFrom reads tag 10 into the
 * title and turns each tag 18 into a new PoiInfo appended to the list. getSerializedSize and
 * writeTo walk the same two fields in the same order.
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

public final class PoiInfoCard extends MessageMicro
{
	public static final int POI_INFO_FIELD_NUMBER = 2;

	public static final int TITLE_FIELD_NUMBER = 1;
	private int cachedSize;
	/**
	 * Starts as the immutable empty list; addPoiInfo swaps in an ArrayList on first use, and
	 * clearPoiInfo restores the empty list.
	 */
	private List<PoiInfo> poiInfoList;
	private boolean titleSet;
	private ByteStringMicro title;

	public PoiInfoCard()
	{
		this.title = ByteStringMicro.EMPTY;
		this.poiInfoList = Collections.emptyList();
		this.cachedSize = -1;
	}

	public static PoiInfoCard parseFrom(CodedInputStreamMicro input)
			throws IOException
   {
		return new PoiInfoCard().mergeFrom(input);
	}

	public static PoiInfoCard parseFrom(byte[] data)
			throws InvalidProtocolBufferMicroException
   {
		return (PoiInfoCard) new PoiInfoCard().mergeFrom(data);
	}

	/**
	 * Ignores null, and replaces the immutable empty default before the first add, because adding
	 * to it would throw.
	 */
	public PoiInfoCard addPoiInfo(PoiInfo poiInfo)
	{
		if (poiInfo == null)
			return this;
		if (this.poiInfoList.isEmpty())
			this.poiInfoList = new ArrayList();
		this.poiInfoList.add(poiInfo);
		return this;
	}

	public final PoiInfoCard clear()
	{
		clearTitle();
		clearPoiInfo();
		this.cachedSize = -1;
		return this;
	}

	public PoiInfoCard clearPoiInfo()
	{
		this.poiInfoList = Collections.emptyList();
		return this;
	}

	public PoiInfoCard clearTitle()
	{
		this.titleSet = false;
		this.title = ByteStringMicro.EMPTY;
		return this;
	}

	@Override
	public int getCachedSize()
	{
		// Computes the size on demand only while cachedSize is still -1; otherwise the stored
		// value is returned.
		if (this.cachedSize < 0)
			getSerializedSize();
		return this.cachedSize;
	}

	public PoiInfo getPoiInfo(int index)
	{
		return this.poiInfoList.get(index);
	}

	public int getPoiInfoCount()
	{
		return this.poiInfoList.size();
	}

	public List<PoiInfo> getPoiInfoList()
	{
		return this.poiInfoList;
	}

	@Override
	public int getSerializedSize()
	{
		// The title costs its tag, a length prefix and its bytes, and each PoiInfo adds its tag, a
		// length prefix and its own serialized size; a card with no title and no entries is 0
		// bytes.
		int i = 0;
		if (hasTitle())
			i = 0 + CodedOutputStreamMicro.computeBytesSize(1, getTitle());
		for (PoiInfo poiInfo : getPoiInfoList())
			i += CodedOutputStreamMicro.computeMessageSize(2, poiInfo);
		this.cachedSize = i;
		return i;
	}

	public ByteStringMicro getTitle()
	{
		return this.title;
	}

	public boolean hasTitle()
	{
		return this.titleSet;
	}

	public final boolean isInitialized()
	{
		return true;
	}

	@Override
	public PoiInfoCard mergeFrom(CodedInputStreamMicro input)
			throws IOException
   {
		// Stops at tag 0 or when parseUnknownField returns false; tag 18 is field 2 with the
		// length-delimited wire type (2 * 8 + 2).
		while (true)
		{
			int tag = input.readTag();
			switch (tag)
			{
				case 0:
					return this;

				case 10:
					setTitle(input.readBytes());
					break;

				case 18:
					// Each nested record is parsed into a new PoiInfo and appended, so merging
					// into a card that already has entries adds to them.
					PoiInfo poiInfo = new PoiInfo();
					input.readMessage(poiInfo);
					addPoiInfo(poiInfo);
					break;

				default:
					if (!parseUnknownField(input, tag))
						return this;
					break;
			}
		}
	}

	/**
	 * Replaces an existing index only. A null argument is ignored, and on the empty default list
	 * the call throws.
	 */
	public PoiInfoCard setPoiInfo(int index, PoiInfo poiInfo)
	{
		if (poiInfo == null)
			return this;
		this.poiInfoList.set(index, poiInfo);
		return this;
	}

	public PoiInfoCard setTitle(ByteStringMicro title)
	{
		this.titleSet = true;
		this.title = title;
		return this;
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output)
			throws IOException
   {
		// Writes the title first and then each entry in list order, which matches field-number
		// order.
		if (hasTitle())
			output.writeBytes(1, getTitle());
		for (PoiInfo poiInfo : getPoiInfoList())
			output.writeMessage(2, poiInfo);
	}
}
