/*
 * Public fields only; the bitmap stays null until some caller decodes the file.
 */
package com.baidu.wnplatform.routereport;

import android.graphics.Bitmap;

/**
 * A photo attached to a route report: its file, the decoded bitmap once shown, and its kind.
 */
public class ImageItem {
    public String filePath;
    public Bitmap bitmap;
    public int type;
}
