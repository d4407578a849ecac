/*
 * Exposes the platform's default data subscription id through a static call.
 */
package app.signing;

import android.telephony.SubscriptionManager;

public final class DataSubscriptionHelper {
  public static int getDefaultDataSubscriptionId() {
    return SubscriptionManager.getDefaultDataSubscriptionId();
  }
}
