// Stand-in for the RTK engine's observation status record.
package com.baidu.location.rtk.bdlib;

public class RtkServerObservationStatus {
}
