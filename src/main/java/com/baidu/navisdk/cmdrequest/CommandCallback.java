/*
 * Merges three interfaces into one type with no members of its own.
 */
package com.baidu.navisdk.cmdrequest;

import com.baidu.navisdk.util.common.PrefKeys;

public interface CommandCallback extends CommandObserver, CommandLifecycle, PrefKeys {
}
