/*
 * Empty interface that declares no constants or methods.
 */
package com.baidu.navisdk.module.page;

public interface BNPageConst {
}
