// Stand-in for the positioning SDK's background location service: runs nothing, binds nothing.
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f_2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
