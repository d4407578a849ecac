/*
 * A serializable holder for one update's mandatory and Wi-Fi-only switches and its retry count.
 */
package com.baidu.mapframework.component3.update;

import java.io.Serializable;

public class UpdateFlags implements Serializable {
    private static final long serialVersionUID = 2114905557606577303L;

    public boolean mandatory;

    public boolean wifiOnly;

    public int retryCount;
}
