/*
 * Declares an empty public class, without any members.
 */
package com.baidu.baidumaps.voice2.material;

public class VoiceMaterialPlaceholder {
}
