/*
 * kGnssRawFrameTypeCount comes last, so its ordinal equals the number of frame types declared
 * before it.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * Frame types of the vehicle GNSS byte stream.
 */
public enum GnssRawFrameType {
    kGnssRawFrameTypeNull,
    kGnssRawFrameTypeNmea,
    kGnssRawFrameTypeRawData,
    kGnssRawFrameTypeMessageInReal,
    kGnssRawFrameTypeMessageInSimu,
    kGnssRawFrameTypeUnkown,
    kGnssRawFrameTypeCount
}
