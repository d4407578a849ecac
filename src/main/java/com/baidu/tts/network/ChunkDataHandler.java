/*
 * Builds outgoing chunk request frames and turns each incoming frame into a ResponseBag for an
 * EchoChunkListener. parseChunk decodes raw bytes with LVTVCodec and reports a decode failure to
 * the listener as an error bag; otherwise it hands the package to the inner TtsProtocolHandler.
 * That handler splits a data package into a JSON header and trailing audio and passes the result
 * to onMessage. On an end package it calls onFinish and sets the flag that isFinished reports.
 */
package com.baidu.tts.network;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.bridge.play.player.PlayCache2Tts;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.emstatistics.TtsStatsUpload;
import com.baidu.tts.enumtype.KeyEnum;
import com.baidu.tts.enumtype.SampleRateEnum;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.flyweight.error.TtsErrorPool;
import com.baidu.tts.param.ResponseBag;

import org.json.JSONObject;

/**
 * 用于根据返回的chunk的流数据进行处理，包括chunk数据解析和业务处理两部分。
 */
public class ChunkDataHandler {

    private static final String TAG = "ChunkDataHandler";
    private EchoChunkListener mListener = null;
    private TtsProtocolHandler mHandler = null;
    public static int TTS_CHUNK_REQ_TYPE_PARAM = 0x01;
    public static int TTS_CHUNK_REQ_TYPE_CANCEL = 0x0e;
    public static int TTS_CHUNK_RSP_TYPE_DATA = 0x50;
    public static int TTS_CHUNK_RSP_TYPE_END = 0x5f;

    public ChunkDataHandler(EchoChunkListener listener) {
        mListener = listener;
        mHandler = new TtsProtocolHandler();
    }

    /**
     * Writes n into the first four bytes lowest byte first (little-endian), so n=0x0102 gives 02
     * 01 00 00; the array must hold at least four bytes.
     */
    private void intToByteArray(byte[] bytes, int n) {

        bytes[0] = (byte) (n & 0xFF);
        bytes[1] = (byte) ((n >> 8) & 0xFF);
        bytes[2] = (byte) ((n >> 16) & 0xFF);
        bytes[3] = (byte) ((n >> 24) & 0xFF);
    }

    /**
     * Frame layout is a four-byte little-endian body length, four header bytes (0x01, version,
     * 0x00, type), then the payload; a null payload yields null instead of a frame.
     */
    public byte[] buildRequestParams(int type, int version, byte[] extraStr) {
        if (extraStr == null) {
            return null;
        }
        // The body length counts the four header bytes plus the payload but not the length prefix
        // itself, e.g. a 10-byte payload gives bodyLength 14, totalLength 18 and a prefix of 0E 00
        // 00 00.
        int bodyLength = 4 + extraStr.length;
        int totalLength = 4 + bodyLength;
        byte[] userParams = new byte[totalLength];
        intToByteArray(userParams, bodyLength);

        userParams[4] = 0x01;
        // Only the low eight bits of version and type fit in their header bytes.
        userParams[5] = (byte) version;
        userParams[6] = 0x00;
        userParams[7] = (byte) type;
        System.arraycopy(extraStr, 0, userParams, 8, extraStr.length);
        return userParams;
    }

    /**
     * Stays false until an end package has been handled.
     */
    public boolean isFinished() {
        return mHandler.isFinished();
    }

    /**
     * A frame that LVTVCodec cannot decode reaches the listener as an error bag through onMessage,
     * not as an exception, and the protocol handler never sees it.
     */
    public void parseChunk(byte[] packageData) {
        LVTVCodec.LtvPkg pkg = LVTVCodec.parse(packageData);
        if (null == pkg) {
            TtsError ttsError = TtsErrorPool.getInstance().getTtsError(
                    TtsErrorEnum.ONLINE_ENGINE_PRT_LVTV_ERROR);
            ResponseBag errorBag = new ResponseBag();
            errorBag.setTtsError(ttsError);
            mListener.onMessage(errorBag);
        } else {
            if (null != mHandler) {
                mHandler.handleTtsPackage(pkg);
            }
        }
    }

    /**
     * 业务层处理协议，包括标识处理、请求和响应数据的解析。
     */
    public class TtsProtocolHandler {

        /**
         * The body is a four-byte JSON length at offset 0, the UTF-8 JSON header, then audio;
         * every failure comes back as a bag carrying a TtsError. Example: bodyLength 100 and
         * jsonLength 40 give totalLength 44 and 56 audio bytes.
         */
        private ResponseBag processResponseData(byte[] responseData, int bodyLength) {
            // Fewer than four bytes cannot even hold the JSON length field.
            if (bodyLength < 4) {
                ResponseBag errorBag = new ResponseBag();
                TtsError ttsError = TtsErrorPool.getInstance().getTtsError(
                        TtsErrorEnum.ONLINE_ENGINE_PRT_FIELD_MISS_ERROR);
                errorBag.setTtsError(ttsError);
                return errorBag;
            }
            int jsonLength = LVTVCodec.byteArrayToInt(responseData, 0);
            int jsonPos = 4;
            int totalLength = jsonPos + jsonLength;
            // A declared JSON length that runs past the body means the package was cut short.
            if (bodyLength < totalLength) {
                ResponseBag errorBag = new ResponseBag();
                TtsError ttsError = TtsErrorPool.getInstance().getTtsError(
                        TtsErrorEnum.ONLINE_ENGINE_PRT_DATA_MISS_ERROR);
                errorBag.setTtsError(ttsError);
                return errorBag;
            }

            String responseStr = "";
            try {
                responseStr = new String(responseData, jsonPos, jsonLength, "utf-8");
                LoggerProxy.i(TAG, "responseStr=" + responseStr);
            } catch (Exception e) {
                mHasError = true;
                e.printStackTrace();
                ResponseBag errorBag = new ResponseBag();
                TtsError ttsError = TtsErrorPool.getInstance().getTtsError(
                        TtsErrorEnum.ONLINE_ENGINE_REQUEST_RESULT_ERROR);
                LoggerProxy.d(TAG, "setTtsError" + ttsError.getMessage());
                errorBag.setTtsError(ttsError);
                return errorBag;
            }

            // A header carrying an error is returned as is, with no audio attached.
            ResponseBag bag = parseTtsDataHeader(responseStr);
            if (null != bag.getTtsError()) {
                return bag;
            }
            LoggerProxy.i(TAG, "jsonLength=" + jsonLength + ",responsePkg.body=" + bodyLength);

            // When the header fills the whole body, a successful bag gets an empty array rather
            // than null.
            int dataLength = bodyLength - totalLength;
            if (dataLength > 0) {
                byte[] audioData = new byte[dataLength];
                System.arraycopy(responseData, totalLength, audioData, 0, dataLength);
                bag.setAudioData(audioData);
            } else {
                bag.setAudioData(new byte[0]);
            }
            return bag;
        }

        /**
         * Set when a body's text or its JSON header cannot be decoded.
         */
        private boolean mHasError = false;
        /**
         * Volatile so that the end-package write is visible to threads that poll isFinished.
         */
        private volatile boolean mFinishFlag = false;

        public void handleTtsPackage(LVTVCodec.LtvPkg ltvPkg) {
            // A data package with a null body is skipped without notifying the listener.
            if (ltvPkg.type == TTS_CHUNK_RSP_TYPE_DATA) { // 标准
                if (ltvPkg.body != null) {
                    ResponseBag bag = processResponseData(ltvPkg.body, ltvPkg.body_length);
                    mListener.onMessage(bag);
                }
            } else if (ltvPkg.type == TTS_CHUNK_RSP_TYPE_END) {
                LoggerProxy.d(TAG, "tts reach end.");
                // Notifies the listener and marks the online run done in the stats before setting
                // the flag, so isFinished turns true only after onFinish has returned.
                mListener.onFinish();
                TtsStatsUpload.getInstance().setOnlineDoneFlag(true);
                mFinishFlag = true;
            } else {
                LoggerProxy.d(TAG, "unsupported type=" + ltvPkg.type);
            }
        }

        /**
         * optInt yields 0 when the error number is absent, so such a header counts as success. A
         * nonzero number needs the message key, because getString throws when it is missing and
         * that lands in the parse-error branch.
         */
        private ResponseBag parseTtsDataHeader(String responseStr) {
            ResponseBag bag = new ResponseBag();
            try {
                JSONObject headVal = new JSONObject(responseStr);
                int errNo = headVal.optInt(KeyEnum.ERROR_NUMBER.getShortName());
                bag.setErrNo(errNo);
                if (errNo != 0) {
                    String errorMsg = headVal.getString(KeyEnum.ERROR_MESSAGE.getShortName());
                    TtsError ttsError = TtsErrorPool.getInstance().getTtsError(
                            TtsErrorEnum.ONLINE_ENGINE_REQUEST_RESULT_ERROR, errNo, errorMsg);
                    LoggerProxy.d(TAG, "setTtsError" + ttsError.getMessage());
                    bag.setTtsError(ttsError);
                } else {

                    bag.setSerialNumber(headVal.optString(KeyEnum.SERIAL_NUMBER.getShortName()));
                    bag.setCount(headVal.optInt(KeyEnum.INDEX.getShortName()));
                    bag.setProgress(headVal.optInt(KeyEnum.PERCENT.getFullName()));
                    int sampleRate = headVal.optInt(KeyEnum.RESPONSE_SAMPLE_RATE.getFullName());
                    // Only 16000, 24000 and 8000 map to an enum; any other value, including 0 when
                    // the key is absent, leaves the bag's sample rate unset.
                    switch (sampleRate) {
                        case 16000:
                            bag.setSampleRate(SampleRateEnum.HZ16K);
                            break;
                        case 24000:
                            bag.setSampleRate(SampleRateEnum.HZ24K);
                            break;
                        case 8000:
                            bag.setSampleRate(SampleRateEnum.HZ8K);
                            break;

                        default:
                            break;
                    }

                    // With AEC playback enabled, the raw rate is still passed on even when it
                    // matched no enum.
                    if (PlayCache2Tts.getEnableAecPlay()) {
                        PlayCache2Tts.setSampleRate(sampleRate);
                    }
                }
            } catch (Exception e) {
                // Any JSON failure becomes a parse error, though the bag may already hold the
                // error number read before the throw.
                mHasError = true;
                e.printStackTrace();
                TtsError ttsError = TtsErrorPool.getInstance().getTtsError(
                        TtsErrorEnum.ONLINE_ENGINE_HTTP_REQUEST_PARSE_ERROR);
                LoggerProxy.d(TAG, "tts header ------->setTtsError" + ttsError.getMessage());
                bag.setTtsError(ttsError);
            }

            return bag;
        }

        public boolean isFinished() {
            return mFinishFlag;
        }
    }
}
