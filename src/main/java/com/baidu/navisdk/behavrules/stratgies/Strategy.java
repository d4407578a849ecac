/*
 * Base strategy type with no members, extended by SceneStrategy.
 */
package com.baidu.navisdk.behavrules.stratgies;

public class Strategy {
}
