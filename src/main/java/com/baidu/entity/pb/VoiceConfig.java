/*
 * Holds four optional fields (version, errorcode, content and ext) as a protobuf-micro message and
 * converts it to and from wire format. Strings default to "" and errorcode to 0. Each field's set
 * flag, raised by its setter or by parsing and lowered by its clear method, decides whether the
 * field is sized and written. mergeFrom, getSerializedSize and writeTo all follow field order 1 to
 * 4, and the computed size is cached for getCachedSize.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VoiceConfig extends MessageMicro
{
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * The flag, not a non-empty value, marks presence, so setVersion("") still writes field 1.
     */
    private boolean versionSet;
    private String version = "";
    public static final int ERRORCODE_FIELD_NUMBER = 2;
    private boolean errorcodeSet;
    private int errorcode = 0;
    public static final int CONTENT_FIELD_NUMBER = 3;
    private boolean contentSet;
    private String content = "";
    public static final int EXT_FIELD_NUMBER = 4;
    private boolean extSet;
    private String ext = "";
    /**
     * -1 means no size cached; only clear() resets it after a size was computed.
     */
    private int cachedSize = -1;

    public static VoiceConfig parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        return new VoiceConfig().mergeFrom(paramCodedInputStreamMicro);
    }

    public static VoiceConfig parseFrom(byte[] paramArrayOfByte)
        throws InvalidProtocolBufferMicroException
    {
        return (VoiceConfig)new VoiceConfig().mergeFrom(paramArrayOfByte);
    }

    /**
     * Resets all four fields and their flags, plus cachedSize, so an emptied message sizes to 0.
     */
    public final VoiceConfig clear()
    {
        clearVersion();
        clearErrorcode();
        clearContent();
        clearExt();
        this.cachedSize = -1;
        return this;
    }

    public VoiceConfig clearContent()
    {
        this.contentSet = false;
        this.content = "";
        return this;
    }

    public VoiceConfig clearErrorcode()
    {
        this.errorcodeSet = false;
        this.errorcode = 0;
        return this;
    }

    public VoiceConfig clearExt()
    {
        this.extSet = false;
        this.ext = "";
        return this;
    }

    public VoiceConfig clearVersion()
    {
        this.versionSet = false;
        this.version = "";
        return this;
    }

    /**
     * Returns the cached size, computing it only when none exists; setters do not reset it, so
     * call getSerializedSize after changes.
     */
    @Override
    public int getCachedSize()
    {
        if (this.cachedSize < 0)
            getSerializedSize();
        return this.cachedSize;
    }

    public String getContent()
    {
        return this.content;
    }

    public int getErrorcode()
    {
        return this.errorcode;
    }

    public String getExt()
    {
        return this.ext;
    }

    /**
     * computeStringSize counts the tag, a varint length and the UTF-8 bytes, so version "1.0"
     * takes 1 + 1 + 3 = 5 bytes. The total is cached in cachedSize.
     */
    @Override
    public int getSerializedSize()
    {
        int i = 0;
        if (hasVersion())
            i = 0 + CodedOutputStreamMicro.computeStringSize(1, getVersion());
        // A set errorcode of 0 still costs 2 bytes, and a negative one takes 1 + 10 bytes because
        // int32 values are sign-extended to 64 bits on the wire.
        if (hasErrorcode())
            i += CodedOutputStreamMicro.computeInt32Size(2, getErrorcode());
        if (hasContent())
            i += CodedOutputStreamMicro.computeStringSize(3, getContent());
        if (hasExt())
            i += CodedOutputStreamMicro.computeStringSize(4, getExt());
        this.cachedSize = i;
        return i;
    }

    public String getVersion()
    {
        return this.version;
    }

    public boolean hasContent()
    {
        return this.contentSet;
    }

    public boolean hasErrorcode()
    {
        return this.errorcodeSet;
    }

    public boolean hasExt()
    {
        return this.extSet;
    }

    public boolean hasVersion()
    {
        return this.versionSet;
    }

    public final boolean isInitialized()
    {
        return true;
    }

    /**
     * Tags 10, 26 and 34 are fields 1, 3 and 4 as length-delimited strings, and tag 16 is field 2
     * as a varint. A later occurrence overwrites an earlier one.
     */
    @Override
    public VoiceConfig mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        int i;
        do
        {
            i = paramCodedInputStreamMicro.readTag();
            switch (i)
            {
            // Unknown tags are skipped; a false result from parseUnknownField falls into case 0
            // and ends parsing with the fields read so far.
            default:
                if (parseUnknownField(paramCodedInputStreamMicro, i))
                    continue;
            case 0:
                return this;
            case 10:
                setVersion(paramCodedInputStreamMicro.readString());
                break;
            case 16:
                setErrorcode(paramCodedInputStreamMicro.readInt32());
                break;
            case 26:
                setContent(paramCodedInputStreamMicro.readString());
                break;
            case 34:
                setExt(paramCodedInputStreamMicro.readString());
            }
        }
        while (i != 0);
        return this;
    }

    public VoiceConfig setContent(String paramString)
    {
        this.contentSet = true;
        this.content = paramString;
        return this;
    }

    /**
     * Raises the flag even for 0, so the field is written once set.
     */
    public VoiceConfig setErrorcode(int value)
    {
        this.errorcodeSet = true;
        this.errorcode = value;
        return this;
    }

    public VoiceConfig setExt(String paramString)
    {
        this.extSet = true;
        this.ext = paramString;
        return this;
    }

    public VoiceConfig setVersion(String paramString)
    {
        this.versionSet = true;
        this.version = paramString;
        return this;
    }

    /**
     * Writes only flagged fields in field order, matching getSerializedSize byte for byte.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
        throws IOException
    {
        if (hasVersion())
            paramCodedOutputStreamMicro.writeString(1, getVersion());
        if (hasErrorcode())
            paramCodedOutputStreamMicro.writeInt32(2, getErrorcode());
        if (hasContent())
            paramCodedOutputStreamMicro.writeString(3, getContent());
        if (hasExt())
            paramCodedOutputStreamMicro.writeString(4, getExt());
    }
}
