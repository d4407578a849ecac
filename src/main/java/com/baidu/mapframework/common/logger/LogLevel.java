package com.baidu.mapframework.common.logger;

/**
 * Log levels
 * */
public enum LogLevel {
    /** debugging information*/
    DEBUG,

    /** normal log information*/
    INFO,

    /** warning level log*/
    WARN,

    /** error log*/
    ERROR,

    /** critical error log*/
    FATAL;
}
