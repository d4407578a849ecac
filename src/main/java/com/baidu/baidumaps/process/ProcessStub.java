/*
 * Final class with no members, state or behavior.
 */
package com.baidu.baidumaps.process;

public final class ProcessStub {
}
