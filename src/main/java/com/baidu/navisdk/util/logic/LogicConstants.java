/*
 * Final class with no members, so it supplies no constants or behaviour.
 */
package com.baidu.navisdk.util.logic;

public final class LogicConstants {
}
