/*
 * These are the message what codes that UpdateMessageDispatcher accepts alongside 2000.
 */
package com.baidu.platform.comapi.versionupdate;

public class ProgressMessageWhat {
    public static final int WHAT_PROGRESS_2004 = 2004;
    public static final int WHAT_PROGRESS_2005 = 2005;
    public static final int WHAT_PROGRESS_2006 = 2006;
    public static final int WHAT_PROGRESS_2009 = 2009;
}
