/*
 * Holds the fields of one event record (identifiers, error codes, timing, network and extension
 * values) and serializes them to a JSON string through toString. Setters store values unchanged,
 * and all normalization happens on read. String getters return "" in place of null. The three
 * interval getters turn any value of zero or less into -1 and store that back, so toString never
 * emits a null string and marks unset intervals as -1.
 */
package com.baidu.speech.utils.analysis;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Declares no constructor, so a new item has zero numeric fields, null strings and the three
 * intervals at -1.
 */
class AsrWpItem implements Serializable {

    private String url;
    private String key;
    private String sn;
    private int index;

    private String wpSn;
    private String wpWords;

    /**
     * Error codes default to 0 when never set; zero and an explicit 0 look the same in the JSON.
     */
    private int errorCode;
    private int subErrorCode;
    private String errorDes;
    private String startType;
    private int asrMode;
    private long timestamp;
    /**
     * timestamp and timeInterval are emitted exactly as stored, with no normalization, unlike the
     * three intervals below.
     */
    private long timeInterval;

    private String protocolType;
    private String netType;

    private long audioframe;
    /**
     * The three interval fields start at -1, meaning not set; a setter may store 0 or a negative
     * value, which the getter then maps back to -1.
     */
    private long startParitalTimeinterval = -1;
    private long startTtspartialTimeinterval = -1;
    private long endFinalTimeinterval = -1;

    private int pid;
    private String appid;

    private int ttsErrorCode;
    private String ttsErrorDes;
    private int ttsSubErrorCode;

    /**
     * Untyped payload placed as-is under "extension" in the JSON; a null value is replaced by ""
     * on read.
     */
    private Object extension;

    public String getUrl() {
        // Converting null to "" here means the map built in toString always holds a string for
        // this key.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getErrorDes() {
        return errorDes == null ? "" : errorDes;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }

    public String getStartType() {
        return startType == null ? "" : startType;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public int getAsrMode() {
        return asrMode;
    }

    public void setAsrMode(int asrMode) {
        this.asrMode = asrMode;
    }

    public String getWpSn() {
        return wpSn == null ? "" : wpSn;
    }

    public void setWpSn(String wpSn) {
        this.wpSn = wpSn;
    }

    public String getWpWords() {
        return wpWords == null ? "" : wpWords;
    }

    public void setWpWords(String wpWords) {
        this.wpWords = wpWords;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getProtocolType() {
        return protocolType == null ? "" : protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public long getAudioframe() {
        return audioframe;
    }

    public void setAudioFrame(long audioframe) {
        this.audioframe = audioframe;
    }

    public long getStartParitalTimeinterval() {
        // Writes the normalized value back: 0 or -7 becomes -1 and stays -1, while 350 is returned
        // unchanged.
        startParitalTimeinterval = startParitalTimeinterval <= 0 ? -1 : startParitalTimeinterval;
        return startParitalTimeinterval;
    }

    public void setStartParitalTimeinterval(long startParitalTimeinterval) {
        this.startParitalTimeinterval = startParitalTimeinterval;
    }

    public long getStartTtspartialTimeinterval() {
        // Same rule as the partial interval above: a stored 0 reads as -1, and the field keeps -1
        // afterwards.
        startTtspartialTimeinterval = startTtspartialTimeinterval <= 0 ? -1 : startTtspartialTimeinterval;
        return startTtspartialTimeinterval;
    }

    public void setStartTtspartialTimeinterval(long startTtspartialTimeinterval) {
        this.startTtspartialTimeinterval = startTtspartialTimeinterval;
    }

    public long getEndFinalTimeinterval() {
        // Same normalization; since toString calls this getter, printing an item also rewrites a
        // non-positive value to -1.
        endFinalTimeinterval = endFinalTimeinterval <= 0 ? -1 : endFinalTimeinterval;
        return endFinalTimeinterval;
    }

    public void setEndFinalTimeinterval(long endFinalTimeinterval) {
        this.endFinalTimeinterval = endFinalTimeinterval;
    }

    public String getNetType() {
        return netType == null ? "" : netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getTtsErrorCode() {
        return ttsErrorCode;
    }

    public void setTtsErrorCode(int ttsErrorCode) {
        this.ttsErrorCode = ttsErrorCode;
    }

    public String getTtsErrorDes() {
        return ttsErrorDes == null ? "" :ttsErrorDes;
    }

    public void setTtsErrorDes(String ttsErrorDes) {
        this.ttsErrorDes = ttsErrorDes;
    }

    public int getTtsSubErrorCode() {
        return ttsSubErrorCode;
    }

    public void setTtsSubErrorCode(int ttsSubErrorCode) {
        this.ttsSubErrorCode = ttsSubErrorCode;
    }


    public Object getExtension() {
        // Returns "" for a missing extension, so the "extension" key is always present in the
        // JSON.
        return extension == null ? "" : extension;
    }

    public void setExtension(Object extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {

        // Key order in the resulting JSON text follows HashMap iteration, not the order of the put
        // calls below.
        Map<String, Object> map = new HashMap<>();

        // The index and numeric codes go in as boxed numbers, so they appear unquoted in the JSON.
        map.put("index",getIndex());
        map.put("sn", getSn());
        map.put("error_code", getErrorCode());
        map.put("sub_error_code", getSubErrorCode());
        map.put("error_des", getErrorDes());
        map.put("start_type", getStartType());
        map.put("asr_mode", getAsrMode());
        map.put("wp_words", getWpWords());
        map.put("wp_sn", getWpSn());
        map.put("timestamp", getTimestamp());
        map.put("time_interval", getTimeInterval());
        map.put("pid", getPid());
        map.put("key", getKey());
        map.put("appid", getAppid());

        JSONObject jsonObject = null;
        // Transport details follow: url, protocol type and network type, each "" when unset.
        map.put("url", getUrl());
        map.put("protocol_type", getProtocolType());
        map.put("net_type", getNetType());

        // audio_frame goes in as stored; the three intervals pass through their normalizing
        // getters, which also update the fields.
        map.put("audio_frame", getAudioframe());
        map.put("start_parital_timeinterval", getStartParitalTimeinterval());
        map.put("start_ttspartial_timeinterval", getStartTtspartialTimeinterval());
        map.put("end_final_timeinterval", getEndFinalTimeinterval());

        // TTS error fields are kept apart from error_code above; ttsErrorDes falls back to "" like
        // the other strings.
        map.put("tts_error_code", getTtsErrorCode());
        map.put("tts_error_des", getTtsErrorDes());
        map.put("tts_sub_error_code", getTtsSubErrorCode());

        map.put("extension",getExtension());

        // The getters guarantee that no null value reaches this constructor, so every key set
        // above appears in the output.
        jsonObject = new JSONObject(map);

        return jsonObject.toString();
    }
}
