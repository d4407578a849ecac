// Stand-in for the account SDK's WeChat bind page that the host declares in its wxapi package: no WeChat here, it just closes.
package com.baidu.BaiduMap.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WeixinBindActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
