// Stand-in for the Meizu push SDK's PushSwitchStatus result.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
}
