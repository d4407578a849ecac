/*
 * Serves an in-memory byte array as a DataSource; each openStream call gives a fresh stream
 * starting at the first byte.
 */
package io.source;

import com.facebook.common.internal.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayDataSource implements DataSource {

    /**
     * The array is not copied here or in read, so later changes to the caller's array show
     * through.
     */
    private final byte[] data;

    public ByteArrayDataSource(byte[] data) {
        // 确保data参数非null
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public InputStream openStream() throws IOException {
        // 将byte数组封装成ByteArrayInputStream返回
        return new ByteArrayInputStream(data);
    }

    @Override
    public byte[] read() {
        // 直接返回存储的数据
        return data;
    }

    @Override
    public long size() {
        // 返回数据的长度
        return data.length;
    }
}
