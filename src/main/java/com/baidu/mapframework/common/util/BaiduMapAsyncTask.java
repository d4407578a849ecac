package com.baidu.mapframework.common.util;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class BaiduMapAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
