/*
 * Maps an error code to text; only the user cancel code has its own text, and every other code
 * gives "Unknown error(code)".
 */
package com.baidu.speech.utils;

/**
 * Descriptions of the recognition error codes the pipeline reports itself.
 */
public class AsrError {
    public static final int ERROR_USER_CANCEL = 10013;

    public static String getDescFromCode(int code) {
        switch (code) {
            case ERROR_USER_CANCEL:
                return "User cancelled";
            default:
                return "Unknown error(" + code + ")";
        }
    }
}
