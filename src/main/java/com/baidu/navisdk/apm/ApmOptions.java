/*
 * Mutable settings that APMController's enable methods and launch fill in.
 */
package com.baidu.navisdk.apm;

public class ApmOptions {
    public boolean logEnabled = false;
    public boolean displayEnabled = false;
    public boolean fpsEnabled = false;

    public ApmDataProvider provider;

}
