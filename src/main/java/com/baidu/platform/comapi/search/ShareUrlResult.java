/*
 * Empty subclass of ResultBase that gives this kind of result its own type.
 */
package com.baidu.platform.comapi.search;

public class ShareUrlResult extends ResultBase {
}
