package com.baidu.location.rtk.bdrtk;

/**
 * Frame types of the vehicle GNSS byte stream.
 */
public enum d_2 {
    kGnssRawFrameTypeNull,
    kGnssRawFrameTypeNmea,
    kGnssRawFrameTypeRawData,
    kGnssRawFrameTypeMessageInReal,
    kGnssRawFrameTypeMessageInSimu,
    kGnssRawFrameTypeUnkown,
    kGnssRawFrameTypeCount
}
