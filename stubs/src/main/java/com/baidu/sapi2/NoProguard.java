// Stand-in for the account SDK's keep-name marker.
package com.baidu.sapi2;

public interface NoProguard {
}
