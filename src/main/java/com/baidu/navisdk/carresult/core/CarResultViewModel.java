/*
 * Empty ModelStore subclass that gives the car result page its own store type.
 */
package com.baidu.navisdk.carresult.core;

import com.baidu.navisdk.context.support.modelstore.ModelStore;

public class CarResultViewModel extends ModelStore {
}
