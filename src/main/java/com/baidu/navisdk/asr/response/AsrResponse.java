/*
 * Response type that declares no fields or methods of its own.
 */
package com.baidu.navisdk.asr.response;

public class AsrResponse {
}
