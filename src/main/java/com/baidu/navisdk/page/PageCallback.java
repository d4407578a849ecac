/*
 * Receives a page's result data as a Bundle.
 */
package com.baidu.navisdk.page;

import android.os.Bundle;

public interface PageCallback {
    void onPageResult(Bundle result);
}
