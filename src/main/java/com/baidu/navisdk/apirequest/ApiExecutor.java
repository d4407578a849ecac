package com.baidu.navisdk.apirequest;

/**
 * Api的执行者
 **/
public interface ApiExecutor {

    /**
     * 名字
     */
    String getName();

    /**
     * 处理任务，不关心处理结果
     */
    void handle(Api api);

    /**
     * 执行
     */
    ApiResult execute(Api api);
}
