/*
 * Holds one asset path and, once AssetsManager.open has called open, the stream read from the
 * app's assets.
 */
package com.baidu.mapframework.nirvana.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 打开 assets 中的一个文件，结果由 getInputStream 取得（打开失败为 null）
 */
public class AssetsTask {
    private final Context context;
    private final String path;
    /**
     * Stays null until open runs, and is null again if opening fails; nothing here closes a stream
     * that was opened.
     */
    private InputStream inputStream;

    public AssetsTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    void open() {
        try {
            inputStream = context.getAssets().open(path);
        } catch (IOException e) {
            inputStream = null;
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
