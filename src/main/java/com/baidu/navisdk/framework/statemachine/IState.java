/*
 * Minimal state contract: a state only has to report a name.
 */
package com.baidu.navisdk.framework.statemachine;

public interface IState {
    String getName();
}
