/*
 * Namespace for card layout parameter types; OneColumn carries no fields.
 */
package com.baidu.navisdk.ui.widget.recyclerview.structure.card;

public class CardLayouts {

    public static class OneColumn {
    }
}
