/*
 * Mutable holder for a single satellite measurement. Every field is a plain property with a getter
 * and a setter, values are not validated, and each field is zero until set.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * One raw GNSS measurement as handed to the RTK server.
 */
public class RawGnssData {
    private int system;
    private int svid;
    private int freqIndex;
    /**
     * Nanosecond counts are kept as long because they leave the int range quickly: 2^31 ns is only
     * about 2.1 s.
     */
    private long timeNanos;
    private long fullBiasNanos;
    /**
     * This offset is a double so it can hold fractions of a nanosecond, unlike the
     * whole-nanosecond long fields.
     */
    private double timeOffsetNanos;
    private long receivedSvTimeNanos;
    /**
     * The frequency is stored as a float, so large values lose precision. For example, 1575420000
     * Hz is kept as the nearest float, 1575420032.
     */
    private float carrierFrequencyHz;
    private double accumulatedDeltaRangeMeters;
    private double pseudorangeRateMetersPerSecond;
    /**
     * This field and state are stored and returned unchanged; the class does not interpret either
     * of them.
     */
    private int accumulatedDeltaRangeState;
    private int state;
    private double cn0DbHz;

    /**
     * Getters and setters copy values straight in and out with no conversion, so any field that
     * was never set reads as zero.
     */
    public int getSystem() { return system; }
    public void setSystem(int system) { this.system = system; }
    public int getSvid() { return svid; }
    public void setSvid(int svid) { this.svid = svid; }
    public int getFreqIndex() { return freqIndex; }
    public void setFreqIndex(int freqIndex) { this.freqIndex = freqIndex; }
    public long getTimeNanos() { return timeNanos; }
    public void setTimeNanos(long timeNanos) { this.timeNanos = timeNanos; }
    public long getFullBiasNanos() { return fullBiasNanos; }
    public void setFullBiasNanos(long fullBiasNanos) { this.fullBiasNanos = fullBiasNanos; }
    public double getTimeOffsetNanos() { return timeOffsetNanos; }
    public void setTimeOffsetNanos(double timeOffsetNanos) { this.timeOffsetNanos = timeOffsetNanos; }
    public long getReceivedSvTimeNanos() { return receivedSvTimeNanos; }
    public void setReceivedSvTimeNanos(long receivedSvTimeNanos) { this.receivedSvTimeNanos = receivedSvTimeNanos; }
    public float getCarrierFrequencyHz() { return carrierFrequencyHz; }
    public void setCarrierFrequencyHz(float carrierFrequencyHz) { this.carrierFrequencyHz = carrierFrequencyHz; }
    public double getAccumulatedDeltaRangeMeters() { return accumulatedDeltaRangeMeters; }
    public void setAccumulatedDeltaRangeMeters(double v) { this.accumulatedDeltaRangeMeters = v; }
    public double getPseudorangeRateMetersPerSecond() { return pseudorangeRateMetersPerSecond; }
    public void setPseudorangeRateMetersPerSecond(double v) { this.pseudorangeRateMetersPerSecond = v; }
    public int getAccumulatedDeltaRangeState() { return accumulatedDeltaRangeState; }
    public void setAccumulatedDeltaRangeState(int v) { this.accumulatedDeltaRangeState = v; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public double getCn0DbHz() { return cn0DbHz; }
    public void setCn0DbHz(double cn0DbHz) { this.cn0DbHz = cn0DbHz; }
}
