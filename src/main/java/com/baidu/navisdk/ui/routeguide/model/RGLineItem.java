package com.baidu.navisdk.ui.routeguide.model;

/**
 * One item of the guide panel's line list.
 */
public class RGLineItem {
}
