/*
 * An empty class with no members; it holds no state and defines no behaviour.
 */
package com.baidu.navisdk;

public class ApplicationProxy {
}
