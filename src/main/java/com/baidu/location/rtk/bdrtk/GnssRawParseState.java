/*
 * Names the states of the vehicle GNSS byte-stream parser; the constants carry no data or
 * behaviour of their own.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * Parser states of the vehicle GNSS byte stream.
 */
public enum GnssRawParseState {
    kGnssRawParseStateNull,
    kGnssRawParseStateHeadCheck,
    kGnssRawParseStateSkipHead,
    kGnssRawParseStateGetLength,
    kGnssRawParseStateBody,
    kGnssRawParseStateFinish
}
