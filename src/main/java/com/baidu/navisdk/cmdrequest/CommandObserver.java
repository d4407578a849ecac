/*
 * Interface that declares no methods for implementers to provide.
 */
package com.baidu.navisdk.cmdrequest;

public interface CommandObserver {
}
