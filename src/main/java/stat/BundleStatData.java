/*
 * A statistics record carried in a Bundle, together with its event type.
 */
package stat;

import android.os.Bundle;

/**
 * 以 Bundle 携带的一条统计数据及其事件号
 */
public interface BundleStatData {
    Bundle getBundle();

    String getEventType();
}
