// Stand-in for the account SDK's direct one-key sign-in page: the carrier service is not here, so it closes at once.
package com.baidu.sapi2.onekey;

import android.app.Activity;
import android.os.Bundle;

public class OneKeyLoginDirectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
