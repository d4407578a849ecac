/*
 * Holds a response message in the protobuf-micro wire format: an error number and message, a
 * repeated list of nested Plan entries (each a name plus a raw byte payload), and several optional
 * int and string fields. Each scalar field pairs a value with a presence flag. Setters raise the
 * flag, clear methods drop it and restore the default, and getSerializedSize and writeTo emit only
 * flagged fields. mergeFrom reads tags from a coded stream and routes each one to the matching
 * setter, building Plan entries through the nested class's own mergeFrom. The plan list has no
 * flag: it counts as present exactly when it holds elements.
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

/**
 * All setters and clear methods return this, so calls can be chained; the protobuf-micro base
 * class supplies the byte-array mergeFrom and the unknown-field skipping used here.
 */
public final class AtPlan extends MessageMicro{

/**
 * A value of -1 means no size has been computed yet; getSerializedSize stores its result here and
 * clear() resets it to -1.
 */
private int cachedSize = -1;
private boolean errNoSet;
private int errNo = 0;
private boolean errMsgSet;
private String errMsg = "";
/**
 * Starts as the shared immutable empty list; addPlanList swaps in a private ArrayList on the first
 * add, so the list must never be modified through this initial instance.
 */
private List<Plan> planList = Collections.emptyList();
private boolean resultTypeSet;
private int resultType = 0;
private boolean bilRecommendSet;
private int bilRecommend = 0;
private boolean bilStatSet;
private String bilStat = "";
private boolean serverSortSet;
private String serverSort = "";
private boolean isBookSet;
private int isBook = 0;
private boolean tabDescSet;
private String tabDesc = "";
private boolean clientStatSet;
private String clientStat = "";
private boolean isForeignSet;
private int isForeign = 0;
private boolean sessionIdSet;
private String sessionId = "";

/**
 * Each field number is the upper part of the wire tag, tag = number << 3 | wire type, which is how
 * mergeFrom's case labels are derived.
 */
public static final int ERR_NO_FIELD_NUMBER = 1;
public static final int ERR_MSG_FIELD_NUMBER = 2;
public static final int PLAN_LIST_FIELD_NUMBER = 3;
public static final int RESULT_TYPE_FIELD_NUMBER = 4;
public static final int BIL_RECOMMEND_FIELD_NUMBER = 5;
public static final int BIL_STAT_FIELD_NUMBER = 6;
public static final int SERVER_SORT_FIELD_NUMBER = 7;
public static final int IS_BOOK_FIELD_NUMBER = 8;
public static final int TAB_DESC_FIELD_NUMBER = 9;
public static final int CLIENT_STAT_FIELD_NUMBER = 10;
public static final int IS_FOREIGN_FIELD_NUMBER = 11;
public static final int SESSION_ID_FIELD_NUMBER = 12;

/**
 * The cast is needed because the inherited byte-array mergeFrom returns the base message type.
 */
public static AtPlan parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
    return (AtPlan) new AtPlan().mergeFrom(data);
}

public static AtPlan parseFrom(CodedInputStreamMicro input) throws IOException {
    return new AtPlan().mergeFrom(input);
}

/**
 * Resets every field to its default and drops the cached size, so an instance can be reused for a
 * fresh parse.
 */
public final AtPlan clear() {
    clearErrNo();
    clearErrMsg();
    clearPlanList();
    clearResultType();
    clearBilRecommend();
    clearBilStat();
    clearServerSort();
    clearIsBook();
    clearTabDesc();
    clearClientStat();
    clearIsForeign();
    clearSessionId();
    cachedSize = -1;
    return this;
}

public AtPlan clearBilRecommend() {
    bilRecommendSet = false;
    bilRecommend = 0;
    return this;
}

public AtPlan clearBilStat() {
    bilStatSet = false;
    bilStat = "";
    return this;
}

public AtPlan clearClientStat() {
    clientStatSet = false;
    clientStat = "";
    return this;
}

public AtPlan clearErrMsg() {
    errMsgSet = false;
    errMsg = "";
    return this;
}

public AtPlan clearErrNo() {
    errNoSet = false;
    errNo = 0;
    return this;
}

public AtPlan clearIsBook() {
    isBookSet = false;
    isBook = 0;
    return this;
}

public AtPlan clearIsForeign() {
    isForeignSet = false;
    isForeign = 0;
    return this;
}

/**
 * With no presence flag, emptiness of the list is the only sign that no plans are held.
 */
public AtPlan clearPlanList() {
    planList = Collections.emptyList();
    return this;
}

public AtPlan clearResultType() {
    resultTypeSet = false;
    resultType = 0;
    return this;
}

public AtPlan clearServerSort() {
    serverSortSet = false;
    serverSort = "";
    return this;
}

public AtPlan clearSessionId() {
    sessionIdSet = false;
    sessionId = "";
    return this;
}

public AtPlan clearTabDesc() {
    tabDescSet = false;
    tabDesc = "";
    return this;
}

/**
 * Holds only if both errNo and errMsg have been set and every Plan has its name and data set; an
 * empty plan list does not block success.
 */
public final boolean isInitialized() {
    if (!errNoSet)
        return false;
    if (!errMsgSet)
        return false;
    for (Plan element : getPlanListList()) {
        if (!element.isInitialized())
            return false;
    }
    return true;
}

public int getBilRecommend() {
    return bilRecommend;
}

public String getBilStat() {
    return bilStat;
}

@Override
public int getCachedSize() {
    // Computes the size lazily when nothing is cached yet, so the nested writeMessage gets a
    // length even if getSerializedSize was never called directly.
    if (cachedSize < 0)
        getSerializedSize();
    return cachedSize;
}

public String getClientStat() {
    return clientStat;
}

public String getErrMsg() {
    return errMsg;
}

public int getErrNo() {
    return errNo;
}

public int getIsBook() {
    return isBook;
}

public int getIsForeign() {
    return isForeign;
}

/**
 * Bounds come from List.get, so an index outside 0..count-1 throws.
 */
public Plan getPlanList(int index) {
    return planList.get(index);
}

public int getPlanListCount() {
    return planList.size();
}

/**
 * Returns the internal list itself, not a copy; while no plan has been added it is the immutable
 * empty list.
 */
public List<Plan> getPlanListList() {
    return planList;
}

public int getResultType() {
    return resultType;
}

/**
 * Adds up tag and payload bytes for each present field. A set flag counts even for a default
 * value: setErrNo(0) gives computeInt32Size(1, 0) = 1 tag byte + 1 varint byte = 2.
 */
@Override
public int getSerializedSize() {
    int size = 0;

    if (hasErrNo()) {
        size += CodedOutputStreamMicro.computeInt32Size(1, getErrNo());
    }

    if (hasErrMsg()) {
        size += CodedOutputStreamMicro.computeStringSize(2, getErrMsg());
    }

    // Each plan is its own field-3 record: tag byte, length varint, then the nested Plan's own
    // serialized size.
    for (Plan element : getPlanListList()) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
    }

    if (hasResultType()) {
        size += CodedOutputStreamMicro.computeInt32Size(4, getResultType());
    }

    if (hasBilRecommend()) {
        size += CodedOutputStreamMicro.computeInt32Size(5, getBilRecommend());
    }

    if (hasBilStat()) {
        size += CodedOutputStreamMicro.computeStringSize(6, getBilStat());
    }

    if (hasServerSort()) {
        size += CodedOutputStreamMicro.computeStringSize(7, getServerSort());
    }

    if (hasIsBook()) {
        size += CodedOutputStreamMicro.computeInt32Size(8, getIsBook());
    }

    if (hasTabDesc()) {
        size += CodedOutputStreamMicro.computeStringSize(9, getTabDesc());
    }

    if (hasClientStat()) {
        size += CodedOutputStreamMicro.computeStringSize(10, getClientStat());
    }

    if (hasIsForeign()) {
        size += CodedOutputStreamMicro.computeInt32Size(11, getIsForeign());
    }

    if (hasSessionId()) {
        size += CodedOutputStreamMicro.computeStringSize(12, getSessionId());
    }

    // Caching the sum here is what lets getCachedSize skip a second pass.
    cachedSize = size;
    return size;
}

public String getServerSort() {
    return serverSort;
}

public String getSessionId() {
    return sessionId;
}

public String getTabDesc() {
    return tabDesc;
}

public boolean hasBilRecommend() {
    return bilRecommendSet;
}

public boolean hasBilStat() {
    return bilStatSet;
}

public boolean hasClientStat() {
    return clientStatSet;
}

public boolean hasErrMsg() {
    return errMsgSet;
}

public boolean hasErrNo() {
    return errNoSet;
}

public boolean hasIsBook() {
    return isBookSet;
}

public boolean hasIsForeign() {
    return isForeignSet;
}

public boolean hasResultType() {
    return resultTypeSet;
}

public boolean hasServerSort() {
    return serverSortSet;
}

public boolean hasSessionId() {
    return sessionIdSet;
}

public boolean hasTabDesc() {
    return tabDescSet;
}

/**
 * A null value is silently ignored. The isEmpty test replaces the shared empty list with a mutable
 * one before the first add.
 */
public AtPlan addPlanList(Plan value) {
    if (value == null)
        return this;
    if (planList.isEmpty()) {
        planList = new ArrayList<Plan>();
    }
    planList.add(value);
    return this;
}

@Override
public AtPlan mergeFrom(CodedInputStreamMicro input) throws IOException {
    while (true) {
        int tag = input.readTag();
        switch (tag) {
            case 0:
                return this;
            default: {
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
                break;
            }
            // Tag 8 = field 1 << 3 | wire type 0 (varint), so errNo is read as int32.
            case 8: {
                setErrNo(input.readInt32());
                break;
            }
            // Tag 18 = field 2 << 3 | wire type 2 (length-delimited string).
            case 18: {
                setErrMsg(input.readString());
                break;
            }
            // Tag 26 = field 3 << 3 | 2. readMessage limits reading to the embedded length while
            // the new Plan parses itself, and the result is appended.
            case 26: {
                Plan value = new Plan();
                input.readMessage(value);
                addPlanList(value);
                break;
            }
            case 32: {
                setResultType(input.readInt32());
                break;
            }
            case 40: {
                setBilRecommend(input.readInt32());
                break;
            }
            case 50: {
                setBilStat(input.readString());
                break;
            }
            case 58: {
                setServerSort(input.readString());
                break;
            }
            case 64: {
                setIsBook(input.readInt32());
                break;
            }
            case 74: {
                setTabDesc(input.readString());
                break;
            }
            case 82: {
                setClientStat(input.readString());
                break;
            }
            // Tag 88 = 11 << 3 | 0, and 98 below = 12 << 3 | 2; each label must match the number
            // used in writeTo.
            case 88: {
                setIsForeign(input.readInt32());
                break;
            }
            case 98: {
                setSessionId(input.readString());
                break;
            }
        }
    }
}

public AtPlan setBilRecommend(int value) {
    bilRecommendSet = true;
    bilRecommend = value;
    return this;
}

public AtPlan setBilStat(String value) {
    bilStatSet = true;
    bilStat = value;
    return this;
}

public AtPlan setClientStat(String value) {
    clientStatSet = true;
    clientStat = value;
    return this;
}

public AtPlan setErrMsg(String value) {
    errMsgSet = true;
    errMsg = value;
    return this;
}

public AtPlan setErrNo(int value) {
    errNoSet = true;
    errNo = value;
    return this;
}

public AtPlan setIsBook(int value) {
    isBookSet = true;
    isBook = value;
    return this;
}

public AtPlan setIsForeign(int value) {
    isForeignSet = true;
    isForeign = value;
    return this;
}

/**
 * Replaces an existing element, so the index must be below getPlanListCount(); on the initial
 * empty list the set call throws. A null value is ignored.
 */
public AtPlan setPlanList(int index, Plan value) {
    if (value == null)
        return this;
    planList.set(index, value);
    return this;
}

public AtPlan setResultType(int value) {
    resultTypeSet = true;
    resultType = value;
    return this;
}

public AtPlan setServerSort(String value) {
    serverSortSet = true;
    serverSort = value;
    return this;
}

public AtPlan setSessionId(String value) {
    sessionIdSet = true;
    sessionId = value;
    return this;
}

public AtPlan setTabDesc(String value) {
    tabDescSet = true;
    tabDesc = value;
    return this;
}

@Override
public void writeTo(CodedOutputStreamMicro output) throws IOException {
    if (hasErrNo()) {
        output.writeInt32(1, getErrNo());
    }

    if (hasErrMsg()) {
        output.writeString(2, getErrMsg());
    }

    // Each plan is written as a separate field-3 record, in list order.
    for (Plan element : getPlanListList()) {
        output.writeMessage(3, element);
    }

    if (hasResultType()) {
        output.writeInt32(4, getResultType());
    }

    if (hasBilRecommend()) {
        output.writeInt32(5, getBilRecommend());
    }

    if (hasBilStat()) {
        output.writeString(6, getBilStat());
    }

    if (hasServerSort()) {
        output.writeString(7, getServerSort());
    }

    if (hasIsBook()) {
        output.writeInt32(8, getIsBook());
    }

    if (hasTabDesc()) {
        output.writeString(9, getTabDesc());
    }

    if (hasClientStat()) {
        output.writeString(10, getClientStat());
    }

    if (hasIsForeign()) {
        output.writeInt32(11, getIsForeign());
    }

    if (hasSessionId()) {
        output.writeString(12, getSessionId());
    }
}

/**
 * A nested message that pairs a name string with an opaque byte payload, using the same flag,
 * size-cache and tag scheme as the outer class.
 */
public static final class Plan extends MessageMicro {
    private boolean pbNameSet;
    private String pbName = "";
    private boolean pbDataSet;
    /**
     * Defaults to the library's empty byte string, not null, so the getter is safe to call before
     * any set.
     */
    private ByteStringMicro pbData = ByteStringMicro.EMPTY;
    private int cachedSize = -1;

    public static final int PB_NAME_FIELD_NUMBER = 1;
    public static final int PB_DATA_FIELD_NUMBER = 2;

    public static Plan parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Plan) new Plan().mergeFrom(data);
    }

    public static Plan parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Plan().mergeFrom(input);
    }

    public final Plan clear() {
        clearPbName();
        clearPbData();
        cachedSize = -1;
        return this;
    }

    public Plan clearPbData() {
        pbDataSet = false;
        pbData = ByteStringMicro.EMPTY;
        return this;
    }

    public Plan clearPbName() {
        pbNameSet = false;
        pbName = "";
        return this;
    }

    /**
     * Both fields are required: a Plan with only a name, or only data, makes the enclosing AtPlan
     * uninitialized too.
     */
    public final boolean isInitialized() {
        if (!pbNameSet)
            return false;
        if (!pbDataSet)
            return false;
        return true;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public ByteStringMicro getPbData() {
        return pbData;
    }

    public String getPbName() {
        return pbName;
    }

    @Override
    public int getSerializedSize() {
        // For example, name "ab" gives 1 tag + 1 length + 2 bytes = 4, and three data bytes add 1
        // + 1 + 3 = 5, for 9 in total.
        int size = 0;

        if (hasPbName()) {
            size += CodedOutputStreamMicro.computeStringSize(1, getPbName());
        }

        if (hasPbData()) {
            size += CodedOutputStreamMicro.computeBytesSize(2, getPbData());
        }

        cachedSize = size;
        return size;
    }

    public boolean hasPbData() {
        return pbDataSet;
    }

    public boolean hasPbName() {
        return pbNameSet;
    }

    @Override
    public Plan mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    setPbName(input.readString());
                    break;
                }
                case 18: {
                    setPbData(input.readBytes());
                    break;
                }
            }
        }
    }

    public Plan setPbData(ByteStringMicro value) {
        pbDataSet = true;
        pbData = value;
        return this;
    }

    public Plan setPbName(String value) {
        pbNameSet = true;
        pbName = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasPbName()) {
            output.writeString(1, getPbName());
        }

        if (hasPbData()) {
            output.writeBytes(2, getPbData());
        }
    }
}
}
