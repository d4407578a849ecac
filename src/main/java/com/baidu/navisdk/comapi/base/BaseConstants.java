/*
 * Interface that declares no constants and no methods.
 */
package com.baidu.navisdk.comapi.base;

public interface BaseConstants {
}
