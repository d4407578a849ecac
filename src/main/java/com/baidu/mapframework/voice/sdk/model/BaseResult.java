package com.baidu.mapframework.voice.sdk.model;

/**
 * Base of the results the voice sdk hands back.
 */
public class BaseResult {
}
