// Stand-in for the native RTK positioning engine; it keeps its inputs but computes no solutions.
package com.baidu.location.rtk.bdlib;

import java.util.ArrayList;
import java.util.List;

public class RtkServer {
    public interface Listener {
        void onStatusChange(RtkServerStreamStatus streamStatus, RtkControlResult controlResult);

        void onNmeaChange(String nmea);
    }

    private Listener listener;
    private RtkServerSettings settings;
    private int status;
    private boolean logging;
    private int soNav;
    private double[] basePos;
    private final List<byte[]> baseData = new ArrayList<>();
    private final List<byte[]> obsData = new ArrayList<>();
    private final List<Object[]> rawData = new ArrayList<>();
    private final List<String> files = new ArrayList<>();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isInitSuccess() {
        return true;
    }

    public void setServerSettings(RtkServerSettings settings) {
        this.settings = settings;
    }

    public boolean start() {
        status = 1;
        return true;
    }

    public void stop() {
        status = 0;
        rawData.clear();
        baseData.clear();
        obsData.clear();
    }

    public void _destroy() {
        stop();
        listener = null;
    }

    public int getStatus() {
        return status;
    }

    public Solution[] readSolutionBuffer() {
        return new Solution[0];
    }

    public RtkServerStreamStatus getStreamStatus(RtkServerStreamStatus temp) {
        return temp != null ? temp : new RtkServerStreamStatus();
    }

    public RtkServerObservationStatus getRoverObservationStatus(RtkServerObservationStatus temp) {
        return temp != null ? temp : new RtkServerObservationStatus();
    }

    public RtkServerObservationStatus getBaseObservationStatus(RtkServerObservationStatus temp) {
        return temp != null ? temp : new RtkServerObservationStatus();
    }

    public RtkControlResult getRtkStatus(RtkControlResult temp) {
        return temp != null ? temp : new RtkControlResult();
    }

    public boolean readRawData(byte[] data) {
        return status != 0 && obsData.add(data);
    }

    public void readSP3(String path) {
        files.add(path);
    }

    public void readSatAnt(String path) {
        files.add(path);
    }

    public void setBaseStationData(byte[] data) {
        baseData.add(data);
    }

    public void updateBaseStationPos(double lat, double lng, double alt) {
        basePos = new double[]{lat, lng, alt};
    }

    public void setObsnData(byte[] data) {
        obsData.add(data);
    }

    public void updateSoNav(int nav) {
        soNav = nav;
    }

    public void setAndroidRawData(int type, int system, int svid, int freqIndex, long timeNanos,
                                  long fullBiasNanos, double timeOffsetNanos, long receivedSvTimeNanos,
                                  float carrierFrequencyHz, double accumulatedDeltaRangeMeters,
                                  double pseudorangeRateMetersPerSecond, int accumulatedDeltaRangeState,
                                  int state, double cn0DbHz, int dateType) {
        if (type == 0) {
            rawData.clear();
        }
        rawData.add(new Object[]{system, svid, freqIndex, timeNanos, fullBiasNanos, timeOffsetNanos,
                receivedSvTimeNanos, carrierFrequencyHz, accumulatedDeltaRangeMeters,
                pseudorangeRateMetersPerSecond, accumulatedDeltaRangeState, state, cn0DbHz, dateType});
        if ((type == 2 || type == 0) && listener != null) {
            listener.onStatusChange(new RtkServerStreamStatus(), new RtkControlResult());
        }
    }

    public void startLog() {
        logging = true;
    }

    public void stopLog() {
        logging = false;
    }
}
