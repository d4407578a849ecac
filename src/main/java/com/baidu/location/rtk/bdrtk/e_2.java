package com.baidu.location.rtk.bdrtk;

/**
 * Parser states of the vehicle GNSS byte stream.
 */
public enum e_2 {
    kGnssRawParseStateNull,
    kGnssRawParseStateHeadCheck,
    kGnssRawParseStateSkipHead,
    kGnssRawParseStateGetLength,
    kGnssRawParseStateBody,
    kGnssRawParseStateFinish
}
