/*
 * Encodes a bar description as a micro-runtime message with an optional type string (field 1), two
 * repeated lists of nested Barinfo entries (fields 2 and 3) and an optional ext string (field 4).
 * Parsing builds a fresh Barinfo for each embedded entry through readMessage and appends it, so
 * list order follows the input. Sizing and writing walk the same fields in number order, keeping
 * getSerializedSize and writeTo in step. Each Barinfo in turn holds five optional strings handled
 * the same way.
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

/** Indoor bar of a building: type, extra data and its entries. */
public final class PoiBarinfo extends MessageMicro {
	public static final int TYPE_FIELD_NUMBER = 1;
	private boolean typeSet;
	private String type = "";
	public static final int BARINFO_FETTER_FIELD_NUMBER = 2;
	/**
	 * Both lists start as the shared immutable empty list and are swapped for an ArrayList on the
	 * first add; until then, calling add on the list returned by the getter throws
	 * UnsupportedOperationException.
	 */
	private List<Barinfo> barinfoFetter = Collections.emptyList();
	public static final int BARINFO_FREE_FIELD_NUMBER = 3;
	private List<Barinfo> barinfoFree = Collections.emptyList();
	public static final int EXT_FIELD_NUMBER = 4;
	private boolean extSet;
	private String ext = "";
	private int cachedSize = -1;

	public static PoiBarinfo parseFrom(CodedInputStreamMicro input) throws IOException {
		return new PoiBarinfo().mergeFrom(input);
	}

	public static PoiBarinfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (PoiBarinfo) new PoiBarinfo().mergeFrom(data);
	}

	public boolean hasType() {
		return typeSet;
	}

	public String getType() {
		return type;
	}

	public PoiBarinfo setType(String value) {
		typeSet = true;
		this.type = value;
		return this;
	}

	public PoiBarinfo clearType() {
		typeSet = false;
		type = "";
		return this;
	}

	/**
	 * Null entries are ignored rather than stored, so the count only grows for real elements.
	 */
	public PoiBarinfo addBarinfoFetter(Barinfo value) {
		if (value == null) {
			return this;
		}
		// The isEmpty test also fires if a caller emptied the returned ArrayList; a new list then
		// replaces it and the caller's reference stops tracking this message.
		if (this.barinfoFetter.isEmpty()) {
			this.barinfoFetter = new ArrayList<Barinfo>();
		}
		this.barinfoFetter.add(value);
		return this;
	}

	public Barinfo getBarinfoFetter(int index) {
		return barinfoFetter.get(index);
	}

	public int getBarinfoFetterCount() {
		return barinfoFetter.size();
	}

	/**
	 * Returns the live backing list, not a copy, so changes a caller makes to a non-empty list
	 * show up in later sizing and writing.
	 */
	public List<Barinfo> getBarinfoFetterList() {
		return barinfoFetter;
	}

	public PoiBarinfo clearBarinfoFetter() {
		barinfoFetter = Collections.emptyList();
		return this;
	}

	public PoiBarinfo addBarinfoFree(Barinfo value) {
		if (value == null) {
			return this;
		}
		if (this.barinfoFree.isEmpty()) {
			this.barinfoFree = new ArrayList<Barinfo>();
		}
		this.barinfoFree.add(value);
		return this;
	}

	public Barinfo getBarinfoFree(int index) {
		return barinfoFree.get(index);
	}

	public int getBarinfoFreeCount() {
		return barinfoFree.size();
	}

	public List<Barinfo> getBarinfoFreeList() {
		return barinfoFree;
	}

	public PoiBarinfo clearBarinfoFree() {
		barinfoFree = Collections.emptyList();
		return this;
	}

	public boolean hasExt() {
		return extSet;
	}

	public String getExt() {
		return ext;
	}

	public PoiBarinfo setExt(String value) {
		extSet = true;
		this.ext = value;
		return this;
	}

	public PoiBarinfo clearExt() {
		extSet = false;
		ext = "";
		return this;
	}

	public final PoiBarinfo clear() {
		clearType();
		// The list clears assign a new empty list instead of emptying the old one, so a list
		// fetched before clear keeps its elements.
		clearBarinfoFetter();
		clearBarinfoFree();
		clearExt();
		// Resetting to -1 makes the next getCachedSize recompute instead of returning the size of
		// the old content.
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasType()) {
			size += CodedOutputStreamMicro.computeStringSize(TYPE_FIELD_NUMBER, getType());
		}
		// Each entry costs its tag, a length prefix and its own encoded size: a Barinfo holding
		// only name "ab" encodes to 1 + 1 + 2 = 4 bytes, so it adds 1 + 1 + 4 = 6 here.
		for (Barinfo value : getBarinfoFetterList()) {
			size += CodedOutputStreamMicro.computeMessageSize(BARINFO_FETTER_FIELD_NUMBER, value);
		}
		for (Barinfo value : getBarinfoFreeList()) {
			size += CodedOutputStreamMicro.computeMessageSize(BARINFO_FREE_FIELD_NUMBER, value);
		}
		if (hasExt()) {
			size += CodedOutputStreamMicro.computeStringSize(EXT_FIELD_NUMBER, getExt());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public PoiBarinfo mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			// Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited (wire type 2).
			switch (tag) {
				case 0:
					return this;
				case 10:
					setType(input.readString());
					break;
				// A new Barinfo is created per occurrence and filled by readMessage before being
				// appended; fetter and free entries may interleave in the input, but writeTo later
				// emits all fetter entries before all free ones.
				case 18:
					Barinfo barinfoFetter = new Barinfo();
					input.readMessage(barinfoFetter);
					addBarinfoFetter(barinfoFetter);
					break;
				case 26:
					Barinfo barinfoFree = new Barinfo();
					input.readMessage(barinfoFree);
					addBarinfoFree(barinfoFree);
					break;
				// A repeated singular string overwrites the earlier value, so the last occurrence
				// in the input wins.
				case 34:
					setExt(input.readString());
					break;
				default:
					// When parseUnknownField returns false the method returns with the fields read
					// so far rather than throwing.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Emits exactly the fields getSerializedSize counts, in the same order, so the size
		// computed there equals the bytes written.
		if (hasType()) {
			output.writeString(TYPE_FIELD_NUMBER, getType());
		}
		for (Barinfo value : getBarinfoFetterList()) {
			output.writeMessage(BARINFO_FETTER_FIELD_NUMBER, value);
		}
		for (Barinfo value : getBarinfoFreeList()) {
			output.writeMessage(BARINFO_FREE_FIELD_NUMBER, value);
		}
		if (hasExt()) {
			output.writeString(EXT_FIELD_NUMBER, getExt());
		}
	}

	/**
	 * Nested message of five optional strings, fields 1 to 5, each behind its own presence flag;
	 * unset ones are neither sized nor written.
	 */
	public static final class Barinfo extends MessageMicro {
		public static final int ICON_ID_FIELD_NUMBER = 1;
		private boolean iconIdSet;
		private String iconId = "";
		public static final int ICON_URL_FIELD_NUMBER = 2;
		private boolean iconUrlSet;
		private String iconUrl = "";
		public static final int ACTION_FIELD_NUMBER = 3;
		private boolean actionSet;
		private String action = "";
		public static final int ACTION_TYPE_FIELD_NUMBER = 4;
		private boolean actionTypeSet;
		private String actionType = "";
		public static final int NAME_FIELD_NUMBER = 5;
		private boolean nameSet;
		private String name = "";
		private int cachedSize = -1;

		public static Barinfo parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Barinfo().mergeFrom(input);
		}

		public static Barinfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Barinfo) new Barinfo().mergeFrom(data);
		}

		public boolean hasIconId() {
			return iconIdSet;
		}

		public String getIconId() {
			return iconId;
		}

		/**
		 * The string is stored without a null check and the flag is raised regardless.
		 */
		public Barinfo setIconId(String value) {
			iconIdSet = true;
			this.iconId = value;
			return this;
		}

		public Barinfo clearIconId() {
			iconIdSet = false;
			iconId = "";
			return this;
		}

		public boolean hasIconUrl() {
			return iconUrlSet;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public Barinfo setIconUrl(String value) {
			iconUrlSet = true;
			this.iconUrl = value;
			return this;
		}

		public Barinfo clearIconUrl() {
			iconUrlSet = false;
			iconUrl = "";
			return this;
		}

		public boolean hasAction() {
			return actionSet;
		}

		public String getAction() {
			return action;
		}

		public Barinfo setAction(String value) {
			actionSet = true;
			this.action = value;
			return this;
		}

		public Barinfo clearAction() {
			actionSet = false;
			action = "";
			return this;
		}

		public boolean hasActionType() {
			return actionTypeSet;
		}

		public String getActionType() {
			return actionType;
		}

		public Barinfo setActionType(String value) {
			actionTypeSet = true;
			this.actionType = value;
			return this;
		}

		public Barinfo clearActionType() {
			actionTypeSet = false;
			actionType = "";
			return this;
		}

		public boolean hasName() {
			return nameSet;
		}

		public String getName() {
			return name;
		}

		public Barinfo setName(String value) {
			nameSet = true;
			this.name = value;
			return this;
		}

		public Barinfo clearName() {
			nameSet = false;
			name = "";
			return this;
		}

		public final Barinfo clear() {
			clearIconId();
			clearIconUrl();
			clearAction();
			clearActionType();
			clearName();
			cachedSize = -1;
			return this;
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		@Override
		public int getSerializedSize() {
			int size = 0;
			// A set but empty iconId still costs 2 bytes, tag and zero length, while an unset one
			// costs nothing.
			if (hasIconId()) {
				size += CodedOutputStreamMicro.computeStringSize(ICON_ID_FIELD_NUMBER, getIconId());
			}
			if (hasIconUrl()) {
				size += CodedOutputStreamMicro.computeStringSize(ICON_URL_FIELD_NUMBER, getIconUrl());
			}
			if (hasAction()) {
				size += CodedOutputStreamMicro.computeStringSize(ACTION_FIELD_NUMBER, getAction());
			}
			if (hasActionType()) {
				size += CodedOutputStreamMicro.computeStringSize(ACTION_TYPE_FIELD_NUMBER, getActionType());
			}
			if (hasName()) {
				size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Barinfo mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				// Tags 10, 18, 26, 34 and 42 are fields 1 to 5 in length-delimited form; any other
				// tag ends parsing only if parseUnknownField returns false.
				switch (tag) {
					case 0:
						return this;
					case 10:
						setIconId(input.readString());
						break;
					case 18:
						setIconUrl(input.readString());
						break;
					case 26:
						setAction(input.readString());
						break;
					case 34:
						setActionType(input.readString());
						break;
					case 42:
						setName(input.readString());
						break;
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
			if (hasIconId()) {
				output.writeString(ICON_ID_FIELD_NUMBER, getIconId());
			}
			if (hasIconUrl()) {
				output.writeString(ICON_URL_FIELD_NUMBER, getIconUrl());
			}
			if (hasAction()) {
				output.writeString(ACTION_FIELD_NUMBER, getAction());
			}
			if (hasActionType()) {
				output.writeString(ACTION_TYPE_FIELD_NUMBER, getActionType());
			}
			if (hasName()) {
				output.writeString(NAME_FIELD_NUMBER, getName());
			}
		}
	}
}
