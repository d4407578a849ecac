/*
 * Holds seven optional values, four strings and three int32 numbers, and converts them to and from
 * the protobuf wire format. Each value has its own presence flag, and that flag alone decides
 * whether the value is counted and written. Reading goes from parseFrom into mergeFrom, which
 * loops over tags and routes each one to a setter. Writing needs no setup: getSerializedSize and
 * writeTo walk the same present fields in the same ascending field order. getSerializedSize also
 * stores its result in cachedSize for getCachedSize to reuse.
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

/** Map centre city information: code, names, type, uid, map level and centre point ("geo"). */
public final class Cen extends MessageMicro {
	public static final int CODE_FIELD_NUMBER = 1;
	public static final int NAME_FIELD_NUMBER = 2;
	public static final int CNAME_FIELD_NUMBER = 3;
	public static final int TYPE_FIELD_NUMBER = 4;
	public static final int UID_FIELD_NUMBER = 5;
	public static final int LEVEL_FIELD_NUMBER = 6;
	public static final int GEO_FIELD_NUMBER = 7;
	/**
	 * Presence is tracked by the flag, not by comparing with the default, so setCode(0) is still
	 * counted and written, taking 1 tag byte plus 1 value byte.
	 */
	private boolean codeSet;
	private int code = 0;
	private boolean nameSet;
	private String name = "";
	private boolean cnameSet;
	private String cname = "";
	private boolean typeSet;
	private int type = 0;
	private boolean uidSet;
	private String uid = "";
	private boolean levelSet;
	private int level = 0;
	private boolean geoSet;
	private String geo = "";
	/**
	 * Byte length from the last getSerializedSize call; -1 means none since construction or
	 * clear(). Setters leave it untouched, so it holds until the next getSerializedSize or clear.
	 */
	private int cachedSize = -1;

	public static Cen parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Cen().mergeFrom(input);
	}

	public static Cen parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Cen) new Cen().mergeFrom(data);
	}

	public boolean hasCode() {
		return codeSet;
	}

	public int getCode() {
		return code;
	}

	public Cen setCode(int value) {
		codeSet = true;
		this.code = value;
		return this;
	}

	public Cen clearCode() {
		codeSet = false;
		code = 0;
		return this;
	}

	public boolean hasName() {
		return nameSet;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null argument clears the field instead of storing null, so getName never returns null. The
	 * other string setters follow the same rule.
	 */
	public Cen setName(String value) {
		if (value == null) {
			return clearName();
		}
		nameSet = true;
		this.name = value;
		return this;
	}

	public Cen clearName() {
		nameSet = false;
		name = "";
		return this;
	}

	public boolean hasCname() {
		return cnameSet;
	}

	public String getCname() {
		return cname;
	}

	public Cen setCname(String value) {
		if (value == null) {
			return clearCname();
		}
		cnameSet = true;
		this.cname = value;
		return this;
	}

	public Cen clearCname() {
		cnameSet = false;
		cname = "";
		return this;
	}

	public boolean hasType() {
		return typeSet;
	}

	public int getType() {
		return type;
	}

	public Cen setType(int value) {
		typeSet = true;
		this.type = value;
		return this;
	}

	public Cen clearType() {
		typeSet = false;
		type = 0;
		return this;
	}

	public boolean hasUid() {
		return uidSet;
	}

	public String getUid() {
		return uid;
	}

	public Cen setUid(String value) {
		if (value == null) {
			return clearUid();
		}
		uidSet = true;
		this.uid = value;
		return this;
	}

	public Cen clearUid() {
		uidSet = false;
		uid = "";
		return this;
	}

	public boolean hasLevel() {
		return levelSet;
	}

	public int getLevel() {
		return level;
	}

	public Cen setLevel(int value) {
		levelSet = true;
		this.level = value;
		return this;
	}

	public Cen clearLevel() {
		levelSet = false;
		level = 0;
		return this;
	}

	public boolean hasGeo() {
		return geoSet;
	}

	public String getGeo() {
		return geo;
	}

	public Cen setGeo(String value) {
		if (value == null) {
			return clearGeo();
		}
		geoSet = true;
		this.geo = value;
		return this;
	}

	public Cen clearGeo() {
		geoSet = false;
		geo = "";
		return this;
	}

	public final Cen clear() {
		clearCode();
		clearName();
		clearCname();
		clearType();
		clearUid();
		clearLevel();
		clearGeo();
		// The old size would describe fields that were just cleared, so it is reset to force a
		// fresh computation.
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes only when nothing is cached; otherwise the stored value is returned as is, even
		// if fields changed after it was computed.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasCode()) {
			// Each present field adds its tag plus its encoded value. For example, code 300 gives
			// 1 tag byte plus 2 varint bytes, 3 in all, while a negative value takes 10 varint
			// bytes.
			size += CodedOutputStreamMicro.computeInt32Size(CODE_FIELD_NUMBER, getCode());
		}
		if (hasName()) {
			size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
		}
		if (hasCname()) {
			size += CodedOutputStreamMicro.computeStringSize(CNAME_FIELD_NUMBER, getCname());
		}
		if (hasType()) {
			size += CodedOutputStreamMicro.computeInt32Size(TYPE_FIELD_NUMBER, getType());
		}
		if (hasUid()) {
			size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
		}
		if (hasLevel()) {
			size += CodedOutputStreamMicro.computeInt32Size(LEVEL_FIELD_NUMBER, getLevel());
		}
		if (hasGeo()) {
			size += CodedOutputStreamMicro.computeStringSize(GEO_FIELD_NUMBER, getGeo());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Cen mergeFrom(CodedInputStreamMicro input) throws IOException {
		// A tag is (fieldNumber << 3) | wireType, so 8 is field 1 as a varint and 58 is field 7 as
		// length-delimited. When a field number repeats, the later value overwrites the earlier
		// one.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				// Tag 0 means the input is exhausted, which ends the merge normally.
				case 0:
					return this;
				case 8:
					setCode(input.readInt32());
					break;
				case 18:
					setName(input.readString());
					break;
				case 26:
					setCname(input.readString());
					break;
				case 32:
					setType(input.readInt32());
					break;
				case 42:
					setUid(input.readString());
					break;
				case 48:
					setLevel(input.readInt32());
					break;
				case 58:
					setGeo(input.readString());
					break;
				// Unrecognised tags are skipped by the base class. If it reports false, parsing
				// stops and the fields read so far are kept.
				default:
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Only present fields are emitted, in the same order and with the same encodings that
		// getSerializedSize counts, so the two agree on length.
		if (hasCode()) {
			output.writeInt32(CODE_FIELD_NUMBER, getCode());
		}
		if (hasName()) {
			output.writeString(NAME_FIELD_NUMBER, getName());
		}
		if (hasCname()) {
			output.writeString(CNAME_FIELD_NUMBER, getCname());
		}
		if (hasType()) {
			output.writeInt32(TYPE_FIELD_NUMBER, getType());
		}
		if (hasUid()) {
			output.writeString(UID_FIELD_NUMBER, getUid());
		}
		if (hasLevel()) {
			output.writeInt32(LEVEL_FIELD_NUMBER, getLevel());
		}
		if (hasGeo()) {
			output.writeString(GEO_FIELD_NUMBER, getGeo());
		}
	}
}
