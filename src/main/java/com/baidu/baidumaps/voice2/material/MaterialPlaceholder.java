/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.baidumaps.voice2.material;

public class MaterialPlaceholder {
}
