/*
 * Collects speech-recognition results per session string (sn), each with copies of byte payloads
 * sorted into DCS and TTS lists and optional refusal fields, and decides which sessions are
 * finished, consumed or still due begin/end callbacks. One shared instance holds three pieces of
 * state: mSnList in first-arrival order, mASRMutiplyResultMap keyed by sn, and the
 * mCurrentAsrIndex high-water mark. addASRMutiplyResult must create a session first, because the
 * refusal and callback setters change only entries already in the map. The fetch methods then read
 * list positions and set mEnableUse to 0 to mark entries consumed, and clearASRMutiplyResults
 * resets all three.
 */
package com.baidu.speech.asr;

import android.text.TextUtils;

import com.baidu.speech.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASRMutiplyProcManager {

    private static final String TAG = "ASRMutiplyProcManager";

    private static ASRMutiplyProcManager mInstance;

    /**
     * Starts at -1 and only rises, to the snIndex of a result that is a final_result or carries a
     * nonzero error; adds with a lower snIndex are dropped.
     */
    private int mCurrentAsrIndex = -1; //当前asr结果snIndex

    /**
     * Position in this list, not mSnIndex, is what needReturnASRMutiplyResult returns and what the
     * index bound of getASRMutiplyResultSn(int, int) counts.
     */
    private ArrayList<ASRSnResult> mSnList = new ArrayList<ASRSnResult>();
    /**
     * Kept in step with mSnList: an entry is added to both together and removed from both
     * together.
     */
    private HashMap<String, ASRMutiplyResult> mASRMutiplyResultMap = new HashMap<String, ASRMutiplyResult>();

    /**
     * mData holds a copy of the whole source array; mOffset and mLength are stored as given and
     * are not applied to the copy.
     */
    public static class ByteResult {
        public String mParam;
        public byte[] mData;
        public int mOffset;
        public int mLength;
    }

    public static class ASRMutiplyResult {
        //asr json结果
        public String mAsrData;
        /**
         * Both flags start at 0 and take the dataType argument of the mode overload of
         * appendResult; the public setters always pass 1.
         */
        public int mAsrBeginCallback;
        public int mAsrEndCallback;

        public int mAsrRefuse;
        public String mAsrRejectType;
        public String mAsrRefuseState;
        public String mAsrBest;

        public ArrayList<ByteResult> mDcsData = new ArrayList<ByteResult>();
        public ArrayList<ByteResult> mTtsData = new ArrayList<ByteResult>();

        /**
         * Selectors for the dataType argument; they are static but not final.
         */
        public static int DCS_DATA_TYPE = 0;
        public static int TTS_DATA_TYPE = 1;

        /**
         * A non-empty asrResult is parsed and wrapped in a one-element array, so {"a":1} is stored
         * as [{"a":1}]; if parsing fails, mAsrData stays null.
         */
        public ASRMutiplyResult(String asrResult, int dataType,
                                String param,
                                byte[] srcData,
                                int offset,
                                int length) {
            if (!TextUtils.isEmpty(asrResult)) {
                try {
                    JSONArray array = new JSONArray();
                    JSONObject arrayItem = new JSONObject(asrResult);
                    array.put(0, arrayItem);
                    mAsrData = array.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only a non-empty source array is kept; a dataType other than 0 or 1 drops the
            // payload here, whereas the appending overload files any non-DCS type under TTS.
            if (srcData != null && srcData.length > 0) {
                ByteResult byteResult = new ByteResult();
                byteResult.mParam = param;
                byteResult.mOffset = offset;
                byteResult.mLength = length;

                byteResult.mData = new byte[srcData.length];
                System.arraycopy(srcData,
                        0,
                        byteResult.mData,
                        0,
                        srcData.length);

                if (dataType == DCS_DATA_TYPE) {
                    mDcsData.add(byteResult);
                } else if (dataType == TTS_DATA_TYPE) {
                    mTtsData.add(byteResult);
                }
            }

            mAsrBeginCallback = 0;
            mAsrEndCallback = 0;
        }

        /**
         * Mode 0 writes dataType into the begin flag and any other mode into the end flag; a null
         * target only logs.
         */
        public static void appendResult(ASRMutiplyResult neededToWriteResult,
                                        int dataType,
                                        int mode,
                                        String sn) {
            if (neededToWriteResult == null) {
                LogUtil.d(TAG, "appendResult result == null");
                LogUtil.d(TAG, "sn ,setASRMutiplyResultEndCallBack = 1 fail!");
                return;
            }

            // 0: begin  其他: end
            if (mode == 0) {
                neededToWriteResult.mAsrBeginCallback = dataType;
                LogUtil.d(TAG, "sn=" + sn + ", setASRMutiplyResultBeginCallBack = 1");
            } else {
                neededToWriteResult.mAsrEndCallback = dataType;
                LogUtil.d(TAG, "sn=" + sn + ",setASRMutiplyResultEndCallBack = 1");
            }
        }

        /**
         * Replaces mAsrData with the raw string, not wrapped in an array as the constructor does,
         * and appends a copied payload; a null target changes nothing.
         */
        public static void appendResult(ASRMutiplyResult neededToWriteResult,
                                        String asrResult,
                                        int dataType,
                                        String param,
                                        byte[] srcData,
                                        int offset,
                                        int length) {
            if (!TextUtils.isEmpty(asrResult) && neededToWriteResult != null) {
                neededToWriteResult.mAsrData = asrResult;
            }

            if (neededToWriteResult != null && srcData != null && srcData.length > 0) {
                ByteResult byteResult = new ByteResult();
                byteResult.mParam = param;
                byteResult.mOffset = offset;
                byteResult.mLength = length;

                byteResult.mData = new byte[srcData.length];
                System.arraycopy(srcData,
                        0,
                        byteResult.mData,
                        0,
                        srcData.length);

                if (dataType == DCS_DATA_TYPE) {
                    neededToWriteResult.mDcsData.add(byteResult);
                } else {
                    neededToWriteResult.mTtsData.add(byteResult);
                }
            }
        }


        /**
         * Overwrites all four refusal fields at once; a null target, meaning an unknown sn, is
         * ignored.
         */
        public static void appendResult(ASRMutiplyResult neededToWriteResult,
                                        int asrRefuse,
                                        String asrRejectType,
                                        String asrRefuseState,
                                        String asrBest) {
            if (neededToWriteResult != null) {
                neededToWriteResult.mAsrRefuse = asrRefuse;
                neededToWriteResult.mAsrRejectType = asrRejectType;
                neededToWriteResult.mAsrRefuseState = asrRefuseState;
                neededToWriteResult.mAsrBest = asrBest;
            }
        }
    }

    public static class ASRSnResult {
        public String mSn;
        public int mSnIndex;
        public int mEnableUse; //-1 初始化  1 已完结 结果可以使用,0 已使用

        /**
         * Every session starts in state -1, neither finished nor consumed.
         */
        ASRSnResult(String sn, int snIndex) {
            this.mSn = sn;
            this.mSnIndex = snIndex;
            this.mEnableUse = -1;
        }
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized ASRMutiplyProcManager getInstance() {
        if (mInstance == null) {
            mInstance = new ASRMutiplyProcManager();
        }

        return mInstance;
    }

    private ASRMutiplyProcManager() {
    }

    /**
     * New sessions are stored whole; for known sessions, payloads are appended only with an empty
     * result or a final/error result. Example from a cleared state: sn "A" at index 0 with a
     * partial result is stored and the mark stays -1; "A" again with final_result raises the mark
     * to 0, sets its state to 1 and replaces its text; then a new sn "B" at index 0 is dropped
     * because 0 is not greater than 0.
     */
    public void addASRMutiplyResult(String sn,
                                    int snIndex,
                                    String asrResult,
                                    int dataType,
                                    String param,
                                    byte[] data,
                                    int offset,
                                    int length) {
        LogUtil.d(TAG, "mCurrentAsrIndex=" + mCurrentAsrIndex);
        LogUtil.d(TAG, "snIndex=" + snIndex);

        // An equal snIndex passes this check; for a new sn it is rejected later by the stricter
        // test.
        if (mCurrentAsrIndex > snIndex) {
            return;
        }

        //struct find
        LogUtil.d(TAG, "144snIndex=" + snIndex);
        int findSnIndex = -1;
        ASRSnResult findSnResult = null;
        // Linear search by sn; the first match wins.
        for(int idx = 0; idx < mSnList.size(); idx++) {
            ASRSnResult tmpSnResult = mSnList.get(idx);
            if(tmpSnResult.mSn.equals(sn)) {
                findSnIndex = idx;
                findSnResult = tmpSnResult;
                break;
            }
        }

        // A consumed session (state 0) accepts no more text or payload.
        if(findSnResult != null && findSnIndex > -1 && findSnResult.mEnableUse == 0) {
            //已使用的结果不再追加
            return;
        }

        if (findSnIndex == -1) {
            // A new sn is stored only above the high-water mark, so a new sn at exactly the mark
            // is silently discarded.
            if (snIndex > mCurrentAsrIndex) {
                findSnResult = new ASRSnResult(sn, snIndex);
                mSnList.add(findSnResult);

                //set asr result
                ASRMutiplyResult oneASRItem = new ASRMutiplyResult(asrResult,
                        dataType,
                        param,
                        data,
                        offset,
                        length);
                mASRMutiplyResultMap.put(sn, oneASRItem);

                JSONObject asrCallback = null;
                try {
                    // With an empty result, the entry and any payload are already stored; only the
                    // mark check is skipped.
                    if(TextUtils.isEmpty(asrResult)) {
                        return;
                    }

                    asrCallback = new JSONObject(asrResult);
                    String result_type = asrCallback.optString("result_type");
                    int error = asrCallback.optInt("error");
                    // For a brand-new entry, a final result or error raises the mark but leaves
                    // mEnableUse at -1; only the existing-entry branch sets it to 1.
                    if ((!TextUtils.isEmpty(result_type) && "final_result".equals(result_type)) ||
                            (error != 0)) {
                        if (mCurrentAsrIndex < snIndex) {
                            mCurrentAsrIndex = snIndex;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A non-empty result that is neither final nor an error, or that fails to parse,
            // returns before its payload is appended; an empty result goes straight to the append.
            if (findSnIndex > -1) {
                //find item

                ASRMutiplyResult findASRResultItem = mASRMutiplyResultMap.get(sn);
                //JSONObject decode asr result
                if (!TextUtils.isEmpty(asrResult)) {
                    JSONObject asrCallback = null;
                    try {
                        asrCallback = new JSONObject(asrResult);
                        String result_type = asrCallback.optString("result_type");
                        int error = asrCallback.optInt("error");
                        if ((!TextUtils.isEmpty(result_type) && "final_result".equals(result_type)) ||
                                (error != 0)) {
                            if (mCurrentAsrIndex < snIndex) {
                                mCurrentAsrIndex = snIndex;
                            }

                            if (findSnResult != null) {
                                findSnResult.mEnableUse = 1;
                            }
                        } else {
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                //append data
                ASRMutiplyResult.appendResult(findASRResultItem,
                        asrResult,
                        dataType,
                        param,
                        data,
                        offset,
                        length);
            }
        }
    }

    /**
     * Refusal data attaches only to an sn already created by addASRMutiplyResult.
     */
    public void addASRMutiplyResultRefuse(String sn,
                                          int asrRefuse,
                                          String asrRejectType,
                                          String asrRefuseState,
                                          String asrBest) {
        ASRMutiplyResult findASRResultItem = mASRMutiplyResultMap.get(sn);
        //append data
        ASRMutiplyResult.appendResult(findASRResultItem,
                asrRefuse, asrRejectType, asrRefuseState, asrBest);

    }

    /**
     * Resetting the mark to -1 lets any snIndex from 0 up be accepted again.
     */
    public void clearASRMutiplyResults() {
        mSnList.clear();
        mASRMutiplyResultMap.clear();
        mCurrentAsrIndex = -1;
    }

    /**
     * Returns null for an unknown sn.
     */
    public ASRMutiplyResult getASRMutiplyResult(String sn) {
        return mASRMutiplyResultMap.get(sn);
    }

    /**
     * Returns null for an empty or unknown sn.
     */
    public ASRSnResult getASRMutiplyResultSn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return null;
        }
        for(int idx = 0;idx < mSnList.size(); idx++) {
            if(sn.equals(mSnList.get(idx).mSn)) {
                return mSnList.get(idx);
            }
        }

        return null;
    }

    /**
     * Scans the first index positions and returns entries that are not consumed and whose mSnIndex
     * is at most sn, marking each returned entry consumed. Entries still in state -1 qualify too.
     * Example: states [A:1 idx0, B:0 idx1, C:-1 idx2] with index 3 and sn 1 returns [A] and sets A
     * to 0. An index of 0 or at least the list size gives null, not an empty list.
     */
    public ArrayList<ASRSnResult> getASRMutiplyResultSn(int index, int sn) {
        ArrayList<ASRSnResult> tempList = new ArrayList<ASRSnResult>();

        if (index >= mSnList.size() || index == 0) {
            return null;
        } else {
            for(int idx = 0 ; idx < index; idx++) {
                ASRSnResult resultTemp = mSnList.get(idx);
                LogUtil.d(TAG, "getASRMutiplyResultSn resultTemp.mEnableUse=" + resultTemp.mEnableUse);

                if(resultTemp.mEnableUse == 0) {
                    continue;
                }
                if(resultTemp.mSnIndex > sn) {
                    continue;
                }

                tempList.add(resultTemp);
                resultTemp.mEnableUse = 0;
            }
        }

        return tempList;
    }

    /**
     * Returns the live list itself, so callers see and can change the manager's state.
     */
    public ArrayList<ASRSnResult> getSnList() {
        return mSnList;
    }

    /**
     * True whenever an entry exists for sn; the flags are only logged.
     */
    public boolean localVadBeginAdded(String sn) {
        ASRMutiplyResult result = mASRMutiplyResultMap.get(sn);
        if(result == null) {
            return false;
        }

        LogUtil.d(TAG, "localVadBeginAdded=" + result.mAsrEndCallback +
                        ",result.mAsrBeginCallback=" + result.mAsrBeginCallback);

        return true;
    }

    /**
     * True when the entry exists and its begin flag has not been set to 1.
     */
    public boolean needBeginCallBack(String sn) {
        ASRMutiplyResult result = mASRMutiplyResultMap.get(sn);
        if(result == null) {
            LogUtil.d(TAG, "131 result.mAsrEndCallback=");
            return false;
        }

        if(result.mAsrBeginCallback != 1) {
            LogUtil.d(TAG, "133 result.mAsrEndCallback=" + result.mAsrEndCallback +
                    ",result.mAsrBeginCallback=" + result.mAsrBeginCallback);
            return true;
        }

        LogUtil.d(TAG, "13 result.mAsrEndCallback=" + result.mAsrEndCallback +
                ",result.mAsrBeginCallback=" + result.mAsrBeginCallback);
        LogUtil.d(TAG, "131 result.mAsrEndCallback=");


        return false;
    }

    /**
     * True only after the begin flag is nonzero and while the end flag is not 1, so an end is
     * reported only after a begin has been marked.
     */
    public boolean needEndCallBack(String sn) {
        ASRMutiplyResult result = mASRMutiplyResultMap.get(sn);
        if(result == null) {
            LogUtil.d(TAG, "result=" + result);

            return false;
        }

        if(result.mAsrEndCallback != 1 && result.mAsrBeginCallback != 0) {
            LogUtil.d(TAG, "132 result.mAsrEndCallback=" + result.mAsrEndCallback +
                    ",result.mAsrBeginCallback=" + result.mAsrBeginCallback);
            return true;
        }

        LogUtil.d(TAG, "result.mAsrEndCallback=" + result.mAsrEndCallback +
                ",result.mAsrBeginCallback=" + result.mAsrBeginCallback);

        return false;
    }

    /**
     * Returns the list position of sn unless it is consumed; an unknown sn leaves both locals at
     * -1 and also yields -1.
     */
    public int needReturnASRMutiplyResult(String sn, int index) {
        int enableUse = -1;
        int snIndex = -1;
        for(int idx = 0; idx < mSnList.size(); idx++) {
            ASRSnResult asrSnResult = mSnList.get(idx);
            if(asrSnResult.mSn.equals(sn)) {
                enableUse = asrSnResult.mEnableUse;
                snIndex = idx;
                LogUtil.d(TAG, "enableUse=" + enableUse);
                break;
            }
        }

        if(enableUse != 0) {
            return snIndex;
        } else {
            return -1;
        }
    }

    /**
     * Removing shifts the list positions of all later sessions; the high-water mark is left
     * unchanged.
     */
    public synchronized void removeASRMutiplyResult(String sn) {
        for(int idx = 0 ; idx < mSnList.size(); idx++) {
            ASRSnResult snResult = mSnList.get(idx);
            if(snResult.mSn.equals(sn)) {
                ASRMutiplyResult result = mASRMutiplyResultMap.remove(snResult.mSn);
                mSnList.remove(snResult);
                break;
            }
        }
    }

    /**
     * Marks the begin callback as done (value 1, mode 0); an unknown sn only logs.
     */
    public void setASRMutiplyResultBeginCallBack(String sn) {
        ASRMutiplyResult findASRResultItem = mASRMutiplyResultMap.get(sn);
        LogUtil.d(TAG,  "sn=" + sn + ",setASRMutiplyResultBeginCallBack = 1");
        ASRMutiplyResult.appendResult(findASRResultItem, 1, 0, sn);
    }

    /**
     * Marks the end callback as done (value 1, mode 1); an unknown sn only logs.
     */
    public void setASRMutiplyResultEndCallBack(String sn) {
        ASRMutiplyResult findASRResultItem = mASRMutiplyResultMap.get(sn);
        LogUtil.d(TAG,  "sn=" + sn + "|setASRMutiplyResultEndCallBack = 1");
        ASRMutiplyResult.appendResult(findASRResultItem, 1, 1, sn);
    }

}
