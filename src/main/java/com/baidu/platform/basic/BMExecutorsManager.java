package com.baidu.platform.basic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用的线程池
 */
public class BMExecutorsManager {
    /** 按提交顺序逐个执行的单线程池 */
    public static final ExecutorService SINGLE_EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();
}
