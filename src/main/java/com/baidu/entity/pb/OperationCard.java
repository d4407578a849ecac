/*
 * Holds a protobuf-micro message and converts it to and from the protobuf wire format. It has an
 * optional OperationData at field 1, an optional Button at field 2 and a repeated list of Selector
 * at field 3. mergeFrom reads tagged fields and routes each one through the setters or
 * addSelectors. getSerializedSize and writeTo walk the same fields in the same order, each
 * singular field guarded by its has-flag. The two boolean flags are kept in step with their values
 * by the set and clear methods, and the last computed encoded length is kept in cachedSize for
 * getCachedSize.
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

public final class OperationCard extends MessageMicro {

	/**
	 * Presence flags decide whether writeTo emits a singular field, so a set field is written even
	 * when its message holds nothing.
	 */
	private boolean operationDataSet;
    private boolean buttonSet;

    private OperationData operationData = null;

    private Button button = null;

    /**
     * Starts as the shared immutable empty list; addSelectors swaps in an ArrayList on the first
     * add, and clearSelectors puts the empty list back.
     */
    private List<Selector> selectors = Collections.emptyList();

    public static final int OPERATION_DATA_FIELD_NUMBER = 1;
    public static final int BUTTON_FIELD_NUMBER = 2;
    public static final int SELECTORS_FIELD_NUMBER = 3;

    /**
     * A null value is skipped rather than stored, so the list never holds null and writeTo never
     * meets one.
     */
    public OperationCard addSelectors(final Selector value) {
        if (value == null) {
            return this;
        }
        // The immutable empty list cannot be added to, so it is replaced before the first add;
        // later adds reuse the ArrayList.
        if (selectors.isEmpty()) {
            selectors = new ArrayList<Selector>();
        }
        selectors.add(value);
        return this;
    }

    public final OperationCard clear() {
        clearOperationData();
        clearButton();
        clearSelectors();
        // Marks the cached length stale so the next getCachedSize recomputes it.
        cachedSize = -1;
        return this;
    }

    public OperationCard clearButton() {
        buttonSet = false;
        button = null;
        return this;
    }

    public OperationCard clearOperationData() {
        operationDataSet = false;
        operationData = null;
        return this;
    }

    public OperationCard clearSelectors() {
        selectors = Collections.emptyList();
        return this;
    }

    @Override
    public int getCachedSize() {
        // A negative value means no size has been computed since construction or clear;
        // getSerializedSize fills the cache as a side effect.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    public Button getButton() {
        return button;
    }

    public OperationData getOperationData() {
        return operationData;
    }

    public Selector getSelectors(final int index) {
        return selectors.get(index);
    }

    public int getSelectorsCount() {
        return selectors.size();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<Selector> getSelectorsList() {
        return selectors;
    }

    @Override
    public int getSerializedSize() {
        // Sums the encoded length of each present field, tag included, in the order writeTo uses,
        // and stores the total in cachedSize; an empty card gives 0.
        int size = 0;
        if (hasOperationData()) {
            size += CodedOutputStreamMicro.computeMessageSize(OPERATION_DATA_FIELD_NUMBER, getOperationData());
        }
        if (hasButton()) {
            size += CodedOutputStreamMicro.computeMessageSize(BUTTON_FIELD_NUMBER, getButton());
        }
        for (final Selector element : getSelectorsList()) {
            size += CodedOutputStreamMicro.computeMessageSize(SELECTORS_FIELD_NUMBER, element);
        }
        cachedSize = size;
        return size;
    }

    public boolean hasButton() {
        return buttonSet;
    }

    public boolean hasOperationData() {
        return operationDataSet;
    }

    public static OperationCard parseFrom(final CodedInputStreamMicro input) throws java.io.IOException {
        return new OperationCard().mergeFrom(input);
    }

    public static OperationCard parseFrom(final byte[] data) throws InvalidProtocolBufferMicroException {
        return (OperationCard) new OperationCard().mergeFrom(data);
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public OperationCard mergeFrom(final CodedInputStreamMicro input) throws java.io.IOException {
        // Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
        // left by three, ORed with wire type 2 for a length-delimited message, so 10, 18 and 26
        // are fields 1, 2 and 3; for example (3 << 3) | 2 = 26.
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Tags not listed are handed to parseUnknownField; when it reports false,
                    // parsing stops and the fields read so far are kept.
                    if (parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                case 10:
                    final OperationData initOperationData = new OperationData();
                    input.readMessage(initOperationData);
                    // A repeated field 1 or 2 in the input replaces the earlier value. Each field
                    // 3 entry is appended instead, so merging into a used card adds to its
                    // selectors.
                    setOperationData(initOperationData);
                    break;
                case 18:
                    final Button initButton = new Button();
                    input.readMessage(initButton);
                    setButton(initButton);
                    break;
                case 26:
                    final Selector initSelectors = new Selector();
                    input.readMessage(initSelectors);
                    addSelectors(initSelectors);
            }
        }
    }

    public OperationCard setButton(final Button value) {
        if (value == null) {
            return clearButton();
        }
        buttonSet = true;
        button = value;
        return this;
    }

    public OperationCard setOperationData(final OperationData value) {
        if (value == null) {
            return clearOperationData();
        }
        operationDataSet = true;
        operationData = value;
        return this;
    }

    /**
     * The index must lie within the current count; a null value leaves the list unchanged.
     */
    public OperationCard setSelectors(final int index, final Selector value) {
        if (value == null) {
            return this;
        }
        selectors.set(index, value);
        return this;
    }

    @Override
    public void writeTo(final CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasOperationData()) {
            output.writeMessage(OPERATION_DATA_FIELD_NUMBER, getOperationData());
        }
        if (hasButton()) {
            output.writeMessage(BUTTON_FIELD_NUMBER, getButton());
        }
        for (final Selector element : getSelectorsList()) {
            output.writeMessage(SELECTORS_FIELD_NUMBER, element);
        }
    }

    /**
     * -1 means not yet computed; see getCachedSize.
     */
    private int cachedSize = -1;
}
