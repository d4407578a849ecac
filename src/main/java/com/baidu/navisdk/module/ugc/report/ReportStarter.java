/*
 * Single-method type whose start() begins whatever action an implementation provides.
 */
package com.baidu.navisdk.module.ugc.report;

public interface ReportStarter {

    void start();
}
