/*
 * Empty class whose only member is the empty nested Pathway type.
 */
package com.baidu.navisdk.framework.statemachine;

public class StateMachine {

    public static class Pathway {
    }
}
