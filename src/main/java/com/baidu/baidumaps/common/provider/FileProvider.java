/*
 * Subclasses the AndroidX file provider and passes creation unchanged to the parent.
 */
package com.baidu.baidumaps.common.provider;

public class FileProvider extends androidx.core.content.FileProvider {

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
