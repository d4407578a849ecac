/*
 * Holds an error number, an error message, a byte-string label and an ordered list of
 * RouteLastWeekCost entries, and converts them to and from the protobuf wire format. The three
 * singular fields each have a presence flag that controls counting and writing. The route list is
 * appended to as field 4 entries arrive in mergeFrom and is written back in that order.
 * getSerializedSize stores its total in cachedSize for getCachedSize to reuse.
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

/** Last week's travel time response. */
public final class LastWeekEtaResponseMessage extends MessageMicro {
	public static final int ERROR_NO_FIELD_NUMBER = 1;
	private boolean errorNoSet;
	/**
	 * Encoded as an int32 varint under tag 8, (1 << 3) | 0. A negative value takes 10 bytes.
	 */
	private int errorNo = 0;
	public static final int ERROR_MSG_FIELD_NUMBER = 2;
	private boolean errorMsgSet;
	private String errorMsg = "";
	public static final int MODEL_TYPE_LABEL_FIELD_NUMBER = 3;
	private boolean modelTypeLabelSet;
	private ByteStringMicro modelTypeLabel = ByteStringMicro.EMPTY;
	public static final int ROUTES_FIELD_NUMBER = 4;
	/**
	 * Starts as the immutable empty list. addRoutes replaces it with an ArrayList before the first
	 * add.
	 */
	private List<RouteLastWeekCost> routes = Collections.emptyList();
	private int cachedSize = -1;

	public static LastWeekEtaResponseMessage parseFrom(CodedInputStreamMicro input) throws IOException {
		return new LastWeekEtaResponseMessage().mergeFrom(input);
	}

	public static LastWeekEtaResponseMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (LastWeekEtaResponseMessage) new LastWeekEtaResponseMessage().mergeFrom(data);
	}

	public boolean hasErrorNo() {
		return errorNoSet;
	}

	public int getErrorNo() {
		return errorNo;
	}

	public LastWeekEtaResponseMessage setErrorNo(int value) {
		errorNoSet = true;
		this.errorNo = value;
		return this;
	}

	public LastWeekEtaResponseMessage clearErrorNo() {
		errorNoSet = false;
		errorNo = 0;
		return this;
	}

	public boolean hasErrorMsg() {
		return errorMsgSet;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public LastWeekEtaResponseMessage setErrorMsg(String value) {
		errorMsgSet = true;
		this.errorMsg = value;
		return this;
	}

	public LastWeekEtaResponseMessage clearErrorMsg() {
		errorMsgSet = false;
		errorMsg = "";
		return this;
	}

	public boolean hasModelTypeLabel() {
		return modelTypeLabelSet;
	}

	public ByteStringMicro getModelTypeLabel() {
		return modelTypeLabel;
	}

	public LastWeekEtaResponseMessage setModelTypeLabel(ByteStringMicro value) {
		modelTypeLabelSet = true;
		this.modelTypeLabel = value;
		return this;
	}

	public LastWeekEtaResponseMessage clearModelTypeLabel() {
		modelTypeLabelSet = false;
		modelTypeLabel = ByteStringMicro.EMPTY;
		return this;
	}

	public LastWeekEtaResponseMessage addRoutes(RouteLastWeekCost value) {
		// Null entries are ignored, so the list never contains null.
		if (value == null) {
			return this;
		}
		if (this.routes.isEmpty()) {
			this.routes = new ArrayList<RouteLastWeekCost>();
		}
		this.routes.add(value);
		return this;
	}

	public RouteLastWeekCost getRoutes(int index) {
		return routes.get(index);
	}

	public int getRoutesCount() {
		return routes.size();
	}

	public List<RouteLastWeekCost> getRoutesList() {
		// Returns the field itself. While nothing has been added it is immutable, so callers
		// cannot add through it.
		return routes;
	}

	public LastWeekEtaResponseMessage clearRoutes() {
		routes = Collections.emptyList();
		return this;
	}

	public final LastWeekEtaResponseMessage clear() {
		clearErrorNo();
		clearErrorMsg();
		clearModelTypeLabel();
		clearRoutes();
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
		if (hasErrorNo()) {
			size += CodedOutputStreamMicro.computeInt32Size(ERROR_NO_FIELD_NUMBER, getErrorNo());
		}
		if (hasErrorMsg()) {
			size += CodedOutputStreamMicro.computeStringSize(ERROR_MSG_FIELD_NUMBER, getErrorMsg());
		}
		if (hasModelTypeLabel()) {
			size += CodedOutputStreamMicro.computeBytesSize(MODEL_TYPE_LABEL_FIELD_NUMBER, getModelTypeLabel());
		}
		// Example: three routes of 4 bytes each add 3 × (1 tag + 1 length + 4) = 18 bytes.
		for (RouteLastWeekCost value : getRoutesList()) {
			size += CodedOutputStreamMicro.computeMessageSize(ROUTES_FIELD_NUMBER, value);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public LastWeekEtaResponseMessage mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 as a varint. Tags 18, 26 and 34 are fields 2, 3 and 4 with wire
				// type 2. Singular fields are overwritten; routes are appended in input order.
				case 8:
					setErrorNo(input.readInt32());
					break;
				case 18:
					setErrorMsg(input.readString());
					break;
				case 26:
					setModelTypeLabel(input.readBytes());
					break;
				case 34:
					RouteLastWeekCost routes = new RouteLastWeekCost();
					input.readMessage(routes);
					addRoutes(routes);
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
		// The write order and the presence checks mirror getSerializedSize, so the size and the
		// output agree.
		if (hasErrorNo()) {
			output.writeInt32(ERROR_NO_FIELD_NUMBER, getErrorNo());
		}
		if (hasErrorMsg()) {
			output.writeString(ERROR_MSG_FIELD_NUMBER, getErrorMsg());
		}
		if (hasModelTypeLabel()) {
			output.writeBytes(MODEL_TYPE_LABEL_FIELD_NUMBER, getModelTypeLabel());
		}
		for (RouteLastWeekCost value : getRoutesList()) {
			output.writeMessage(ROUTES_FIELD_NUMBER, value);
		}
	}
}
