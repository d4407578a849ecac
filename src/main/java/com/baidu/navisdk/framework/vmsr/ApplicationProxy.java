/*
 * Empty interface with no methods, used as a type only.
 */
package com.baidu.navisdk.framework.vmsr;

public interface ApplicationProxy {
}
