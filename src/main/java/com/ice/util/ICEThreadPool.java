/*
 * Runs submitted tasks on a fixed pool whose thread count is the number of available processors at
 * construction; further tasks wait in the pool's queue.
 */
package com.ice.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/* ------------------------------------------------------------------------- */
/**
 * Class: 线程池
 *
**/
/* ------------------------------------------------------------------------- */
public class ICEThreadPool
{

    // 线程池(线程数为CPU核数)
    private final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    /**
     * ++++++++++++++++++++++++++++++++++++++++++
     *
     *  构造函数
    **/
    public ICEThreadPool()
    {

    }

    /**
     * ++++++++++++++++++++++++++++++++++++++++++
     *
     *  提交任务到线程池执行
     * @param task
     *          任务
     * @return Future(可等待任务结束)
    **/
    public Future<?> execute(Runnable task)
    {
        // An exception thrown by the task is kept in the Future and only surfaces from get().
        return executor.submit(task);
    }

    /**
     * ++++++++++++++++++++++++++++++++++++++++++
     *
     *  关闭线程池(已提交的任务继续执行)
    **/
    public void shutdown()
    {
        // After this call, execute rejects new tasks with RejectedExecutionException.
        executor.shutdown();
    }

}
