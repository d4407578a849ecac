/*
 * Single abstract method, so a lambda or method reference can stand in as the uploader.
 */
package com.baidu.navisdk.util.statistic;

/**
 * Sends one performance record; returns whether it was accepted.
 */
public interface StatisticsUploader {

    boolean upload(int type, int rType, String timeId, String ext);
}
