/*
 * Declares a bottom footer cell type with no fields or methods.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.footer;

public class BottomFooterCell {
}
