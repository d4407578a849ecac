/*
 * Guide state that adds nothing to the base state-machine hooks.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

public class BaseGuideState extends BaseFsmState {
}
