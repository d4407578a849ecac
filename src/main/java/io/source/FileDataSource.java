/*
 * Wraps a File as a DataSource that reads from disk on every call, so each stream, read and size
 * reflects the file's current contents. Instances come only from fromFile, which turns a null file
 * into a null source instead of failing. Equality and hashing both delegate to the wrapped File,
 * so two sources are equal exactly when their files are.
 */
package io.source;

import com.facebook.common.internal.Files;
import com.facebook.common.internal.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * 使用File作为数据源的DataSource实现
 *
 */
public class FileDataSource implements DataSource {

    private final File file;

    private FileDataSource(File file) {
        this.file = Preconditions.checkNotNull(file);
    }

    /**
     * A null argument yields null, so callers must check the result before use.
     */
    public static FileDataSource fromFile(File file) {
        return file != null ? new FileDataSource(file) : null;
    }

    /**
     * 从文件中读取数据，返回InputStream
     * @return InputStream 从文件中读取的数据
     */
    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    /**
     * 获取数据源底层文件的引用
     * @return 文件数据源的底层文件
     */
    public File getFile() {
        return file;
    }

    /**
     * 检查两个文件数据源是否相同
     * @param obj 要比较的对象
     * @return 如果两个文件数据源相同则返回true
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FileDataSource)) {
            return false;
        }

        FileDataSource other = (FileDataSource) obj;
        return this.file.equals(other.file);
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }

    @Override
    public byte[] read() throws IOException {
        return Files.toByteArray(file);
    }

    @Override
    public long size() {
        return file.length();
    }
}
