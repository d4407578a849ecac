/*
 * Wraps Kotlin lambdas in the framework's task types and submits them with a module and a
 * ScheduleConfig. runOnMain wraps the lambda in a LooperTask built with the delay and submits it
 * to LooperManager. runOnWorker wraps it in a ConcurrentTask for ConcurrentManager and takes no
 * delay. The other six functions only fix the config to ScheduleConfig.forData, forSetupData or
 * forStatistics and forward to one of those two.
 */
package com.baidu.kotlinextends.nirvana

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask
import com.baidu.mapframework.nirvana.looper.LooperManager
import com.baidu.mapframework.nirvana.looper.LooperTask
import com.baidu.mapframework.nirvana.module.Module
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig

/**
 * 任务辅助类
 */

/**************************
 *  主线程
 **************************/
/**
 * 在主线程执行任务
 */
fun runOnMain(module: Module, config: ScheduleConfig, delay: Long = 0, task: () -> Unit) {
    // The delay goes unchanged into the LooperTask constructor, and the default of 0 is passed
    // through the same way.
    LooperManager.executeTask(
        module, object : LooperTask(delay) {
            override fun run() {
                task()
            }
        },
        config
    )
}

/**
 * 在主线程执行任务：数据类
 */
fun runOnMainForData(module: Module, delay: Long = 0, task: () -> Unit) =
    runOnMain(module, ScheduleConfig.forData(), delay, task)

/**
 * 在主线程执行任务：设置类
 */
fun runOnMainForSetUp(module: Module, delay: Long = 0, task: () -> Unit) =
    runOnMain(module, ScheduleConfig.forSetupData(), delay, task)

/**
 * 在主线程执行任务：统计
 */
fun runOnMainForStatistics(module: Module, delay: Long = 0L, task: () -> Unit) =
    runOnMain(module, ScheduleConfig.forStatistics(), delay, task)

/**************************
 *  工作线程
 **************************/
/**
 * 在工作线程执行任务
 */
fun runOnWorker(module: Module, config: ScheduleConfig, task: () -> Unit) {
    // ConcurrentTask is built with no arguments, which is why the worker variants have no delay
    // parameter.
    ConcurrentManager.executeTask(module, object : ConcurrentTask() {
        override fun run() {
            task()
        }
    }, config)
}

/**
 * 在工作线程执行任务：数据类
 */
fun runOnWorkerForData(module: Module, task: () -> Unit) =
    runOnWorker(module, ScheduleConfig.forData(), task)

/**
 * 在工作线程执行任务：设置类
 */
fun runOnWorkerForSetUp(module: Module, task: () -> Unit) =
    runOnWorker(module, ScheduleConfig.forSetupData(), task)

/**
 * 在工作线程执行任务：统计
 */
fun runOnWorkerForStatistics(module: Module, task: () -> Unit) =
    runOnWorker(module, ScheduleConfig.forStatistics(), task)
