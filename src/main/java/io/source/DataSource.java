package io.source;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 * DataSource 定义了通用的数据源接口
 *
 */
public interface DataSource {

    /**
     * 打开数据源，返回InputStream。调用者负责关闭返回的InputStream在使用完毕后。
     * @return InputStream 所需的数据内容
     * @throws IOException 如果读取数据的过程中发生错误则抛出
     */
    InputStream openStream() throws IOException;

    /**
     * 从数据源读取所有数据，返回为byte数组
     * @return byte[] 数据源中的所有数据
     * @throws IOException 如果读取数据的过程中发生错误则抛出
     */
    byte[] read() throws IOException;

    /**
     * 获取数据源的大小
     * @return long 数据源的大小（以字节为单位）
     */
    long size();
}
