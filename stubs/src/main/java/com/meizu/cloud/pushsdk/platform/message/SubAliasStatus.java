// Stand-in for the Meizu push SDK's SubAliasStatus result.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
}
