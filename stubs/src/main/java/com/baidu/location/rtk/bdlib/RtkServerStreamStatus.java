// Stand-in for the RTK engine's stream status record.
package com.baidu.location.rtk.bdlib;

public class RtkServerStreamStatus {
}
