/*
 * Holds twelve optional fields (int32 codes, byte-string texts and one nested CheckBox) and
 * converts them to and from the protobuf wire format through the micro runtime. Each field pairs a
 * value with a presence flag. Setters raise the flag, and clear methods drop it and restore the
 * default. Only flagged fields are counted by getSerializedSize or emitted by writeTo. Parsing
 * runs through mergeFrom, which maps each wire tag to the matching setter, so a parsed message has
 * the same state a caller would build by hand; getSerializedSize stores its result in cachedSize
 * for getCachedSize to reuse.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Each field number fixes both the wire tag and the output position, so it must stay in step with
 * the tag cases in mergeFrom and the numbers passed in getSerializedSize and writeTo.
 */
public final class BasicInfo extends MessageMicro {
	public static final int PRIORITY_FIELD_NUMBER = 1;
	/**
	 * The presence flag separates an explicit 0 from an unset value; writeTo emits priority
	 * whenever this is true, even when the value is 0.
	 */
	private boolean priorityPresent;
	private int priority = 0;

	public static final int ICON_ID_FIELD_NUMBER = 2;
	private boolean iconIdPresent;
	private int iconId = 0;

	public static final int TITLE_FIELD_NUMBER = 3;
	private boolean titlePresent;
	private ByteStringMicro title = ByteStringMicro.EMPTY;

	public static final int SUB_TITLE_FIELD_NUMBER = 4;
	private boolean subTitlePresent;
	private ByteStringMicro subTitle = ByteStringMicro.EMPTY;

	public static final int DESCRIPTION_FIELD_NUMBER = 5;
	private boolean descriptionPresent;
	private ByteStringMicro description = ByteStringMicro.EMPTY;

	public static final int BUSINESS_ID_FIELD_NUMBER = 6;
	private boolean businessIdPresent;
	private int businessId = 0;

	public static final int SHOWANCHOR_FIELD_NUMBER = 7;
	private boolean showAnchorPresent;
	private int showAnchor = 0;

	public static final int STYLE_FIELD_NUMBER = 8;
	private boolean stylePresent;
	private int style = 0;

	public static final int BKIMAGE_ID_FIELD_NUMBER = 9;
	private boolean bkimageIdPresent;
	private int bkimageId = 0;

	public static final int CHECK_BOX_FIELD_NUMBER = 10;
	private boolean checkBoxPresent;
	/**
	 * Stays null whenever checkBoxPresent is false, so getCheckBox returns null on a message that
	 * never received one.
	 */
	private CheckBox checkBox = null;

	public static final int TITLE_2_FIELD_NUMBER = 11;
	private boolean title2Present;
	private ByteStringMicro title2 = ByteStringMicro.EMPTY;

	public static final int SUB_TITLE_2_FIELD_NUMBER = 12;
	private boolean subTitle2Present;
	private ByteStringMicro subTitle2 = ByteStringMicro.EMPTY;

	/**
	 * -1 marks the size as not yet computed. clear resets it, but the individual setters and clear
	 * methods do not, so after a change call getSerializedSize rather than relying on
	 * getCachedSize.
	 */
	private int cachedSize = -1;

	/**
	 * Reads fields until the stream reports tag 0 or a field the base class will not skip; the
	 * fresh instance means nothing carries over from earlier parses.
	 */
	public static BasicInfo parseFrom(CodedInputStreamMicro input) throws IOException {
		return new BasicInfo().mergeFrom(input);
	}

	/**
	 * The cast is needed because the inherited byte-array mergeFrom returns the base message type.
	 */
	public static BasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (BasicInfo) new BasicInfo().mergeFrom(data);
	}

	/**
	 * Clears every field through its own clear method, then drops the cached size so the next
	 * getCachedSize recomputes it.
	 */
	public final BasicInfo clear() {
		clearPriority();
		clearIconId();
		clearTitle();
		clearSubTitle();
		clearDescription();
		clearBusinessId();
		clearShowAnchor();
		clearStyle();
		clearBkimageId();
		clearCheckBox();
		clearTitle2();
		clearSubTitle2();
		cachedSize = -1;
		return this;
	}

	public BasicInfo clearBkimageId() {
		bkimageIdPresent = false;
		bkimageId = 0;
		return this;
	}

	public BasicInfo clearBusinessId() {
		businessIdPresent = false;
		businessId = 0;
		return this;
	}

	public BasicInfo clearCheckBox() {
		checkBoxPresent = false;
		checkBox = null;
		return this;
	}

	public BasicInfo clearDescription() {
		descriptionPresent = false;
		description = ByteStringMicro.EMPTY;
		return this;
	}

	public BasicInfo clearIconId() {
		iconIdPresent = false;
		iconId = 0;
		return this;
	}

	public BasicInfo clearPriority() {
		priorityPresent = false;
		priority = 0;
		return this;
	}

	public BasicInfo clearShowAnchor() {
		showAnchorPresent = false;
		showAnchor = 0;
		return this;
	}

	public BasicInfo clearStyle() {
		stylePresent = false;
		style = 0;
		return this;
	}

	public BasicInfo clearSubTitle() {
		subTitlePresent = false;
		subTitle = ByteStringMicro.EMPTY;
		return this;
	}

	public BasicInfo clearSubTitle2() {
		subTitle2Present = false;
		subTitle2 = ByteStringMicro.EMPTY;
		return this;
	}

	public BasicInfo clearTitle() {
		titlePresent = false;
		title = ByteStringMicro.EMPTY;
		return this;
	}

	public BasicInfo clearTitle2() {
		title2Present = false;
		title2 = ByteStringMicro.EMPTY;
		return this;
	}

	public int getBkimageId() {
		return bkimageId;
	}

	public int getBusinessId() {
		return businessId;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public int getCachedSize() {
		// The test is for a negative value, so a computed size of 0 for an empty message is cached
		// like any other.
		if (this.cachedSize < 0) {
			getSerializedSize();
		}
		return this.cachedSize;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public ByteStringMicro getDescription() {
		return description;
	}

	public int getIconId() {
		return iconId;
	}

	public int getPriority() {
		return priority;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public int getSerializedSize() {
		int size = 0;
		int size2 = size;
		if (hasPriority()) {
			size2 = 0 + CodedOutputStreamMicro.computeInt32Size(1, getPriority());
		}
		size = size2;
		if (hasIconId()) {
			size = size2 + CodedOutputStreamMicro.computeInt32Size(2, getIconId());
		}
		size2 = size;
		if (hasTitle()) {
			size2 = size + CodedOutputStreamMicro.computeBytesSize(3, getTitle());
		}
		size = size2;
		if (hasSubTitle()) {
			size = size2 + CodedOutputStreamMicro.computeBytesSize(4, getSubTitle());
		}
		size2 = size;
		if (hasDescription()) {
			size2 = size + CodedOutputStreamMicro.computeBytesSize(5, getDescription());
		}
		size = size2;
		if (hasBusinessId()) {
			size = size2 + CodedOutputStreamMicro.computeInt32Size(6, getBusinessId());
		}
		size2 = size;
		if (hasShowAnchor()) {
			size2 = size + CodedOutputStreamMicro.computeInt32Size(7, getShowAnchor());
		}
		size = size2;
		if (hasStyle()) {
			size = size2 + CodedOutputStreamMicro.computeInt32Size(8, getStyle());
		}
		size2 = size;
		if (hasBkimageId()) {
			size2 = size + CodedOutputStreamMicro.computeInt32Size(9, getBkimageId());
		}
		size = size2;
		if (hasCheckBox()) {
			// Counts the tag, the length prefix and the nested CheckBox's own serialized size.
			size = size2 + CodedOutputStreamMicro.computeMessageSize(10, getCheckBox());
		}
		size2 = size;
		if (hasTitle2()) {
			size2 = size + CodedOutputStreamMicro.computeBytesSize(11, getTitle2());
		}
		size = size2;
		if (hasSubTitle2()) {
			size = size2 + CodedOutputStreamMicro.computeBytesSize(12, getSubTitle2());
		}
		this.cachedSize = size;
		return size;
	}

	public int getShowAnchor() {
		return showAnchor;
	}

	public int getStyle() {
		return style;
	}

	public ByteStringMicro getSubTitle() {
		return subTitle;
	}

	public ByteStringMicro getSubTitle2() {
		return subTitle2;
	}

	public ByteStringMicro getTitle() {
		return title;
	}

	public ByteStringMicro getTitle2() {
		return title2;
	}

	public boolean hasBkimageId() {
		return bkimageIdPresent;
	}

	public boolean hasBusinessId() {
		return businessIdPresent;
	}

	public boolean hasCheckBox() {
		return checkBoxPresent;
	}

	public boolean hasDescription() {
		return descriptionPresent;
	}

	public boolean hasIconId() {
		return iconIdPresent;
	}

	public boolean hasPriority() {
		return priorityPresent;
	}

	public boolean hasShowAnchor() {
		return showAnchorPresent;
	}

	public boolean hasStyle() {
		return stylePresent;
	}

	public boolean hasSubTitle() {
		return subTitlePresent;
	}

	public boolean hasSubTitle2() {
		return subTitle2Present;
	}

	public boolean hasTitle() {
		return titlePresent;
	}

	public boolean hasTitle2() {
		return title2Present;
	}

	/**
	 * Always reports true; a present CheckBox is not asked whether it is initialized.
	 */
	public final boolean isInitialized() {
		return true;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public BasicInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				// Tag 0 signals the end of input.
				case 0:
					return this;
				case 8:
					setPriority(input.readInt32());
					break;
				case 16:
					setIconId(input.readInt32());
					break;
				case 26:
					setTitle(input.readBytes());
					break;
				case 34:
					setSubTitle(input.readBytes());
					break;
				case 42:
					setDescription(input.readBytes());
					break;
				case 48:
					setBusinessId(input.readInt32());
					break;
				case 56:
					setShowAnchor(input.readInt32());
					break;
				case 64:
					setStyle(input.readInt32());
					break;
				case 72:
					setBkimageId(input.readInt32());
					break;
				case 82:
					CheckBox value = new CheckBox();
					input.readMessage(value);
					setCheckBox(value);
					break;
				case 90:
					setTitle2(input.readBytes());
					break;
				case 98:
					setSubTitle2(input.readBytes());
					break;
				default:
					// Unrecognised tags are handed to the base class to skip; when it returns
					// false, the loop stops and returns the message as merged so far.
					if (!parseUnknownField(input, tag)) {
						return this;
					}
					break;
			}
		}
	}

	public BasicInfo setBkimageId(int value) {
		bkimageIdPresent = true;
		bkimageId = value;
		return this;
	}

	public BasicInfo setBusinessId(int value) {
		businessIdPresent = true;
		businessId = value;
		return this;
	}

	/**
	 * A null argument behaves like clearCheckBox instead of storing null with the flag set.
	 */
	public BasicInfo setCheckBox(CheckBox value) {
		if (value == null) {
			return clearCheckBox();
		}
		checkBoxPresent = true;
		checkBox = value;
		return this;
	}

	public BasicInfo setDescription(ByteStringMicro value) {
		descriptionPresent = true;
		description = value;
		return this;
	}

	public BasicInfo setIconId(int value) {
		iconIdPresent = true;
		iconId = value;
		return this;
	}

	public BasicInfo setPriority(int value) {
		priorityPresent = true;
		priority = value;
		return this;
	}

	public BasicInfo setShowAnchor(int value) {
		showAnchorPresent = true;
		showAnchor = value;
		return this;
	}

	public BasicInfo setStyle(int value) {
		stylePresent = true;
		style = value;
		return this;
	}

	public BasicInfo setSubTitle(ByteStringMicro value) {
		subTitlePresent = true;
		subTitle = value;
		return this;
	}

	public BasicInfo setSubTitle2(ByteStringMicro value) {
		subTitle2Present = true;
		subTitle2 = value;
		return this;
	}

	public BasicInfo setTitle(ByteStringMicro value) {
		titlePresent = true;
		title = value;
		return this;
	}

	public BasicInfo setTitle2(ByteStringMicro value) {
		title2Present = true;
		title2 = value;
		return this;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasPriority()) {
			output.writeInt32(1, getPriority());
		}
		if (hasIconId()) {
			output.writeInt32(2, getIconId());
		}
		if (hasTitle()) {
			output.writeBytes(3, getTitle());
		}
		if (hasSubTitle()) {
			output.writeBytes(4, getSubTitle());
		}
		if (hasDescription()) {
			output.writeBytes(5, getDescription());
		}
		if (hasBusinessId()) {
			output.writeInt32(6, getBusinessId());
		}
		if (hasShowAnchor()) {
			output.writeInt32(7, getShowAnchor());
		}
		if (hasStyle()) {
			output.writeInt32(8, getStyle());
		}
		if (hasBkimageId()) {
			output.writeInt32(9, getBkimageId());
		}
		if (hasCheckBox()) {
			output.writeMessage(10, getCheckBox());
		}
		if (hasTitle2()) {
			output.writeBytes(11, getTitle2());
		}
		if (hasSubTitle2()) {
			output.writeBytes(12, getSubTitle2());
		}
	}
}
