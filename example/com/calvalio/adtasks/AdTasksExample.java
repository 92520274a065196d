/*
 * Runs three ad-task model calls one at a time, waiting on each through its own latch so that one
 * call's output is not mixed with the next. It then prints every ConfigProvider value of a
 * TasksProvider and sends two tracking events through it, the second with a callback that prints
 * its outcome.
 */
package com.calvalio.adtasks;

import com.base.ibasetask.ConfigProvider;
import com.base.ibasetask.callback.TaskCallback;
import com.calvalio.base.mvp.ModelCallback;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Does the ad-task SDK's part against the ad API set in -Dgsc.base.urls, printing every answer. */
@RunWith(RobolectricTestRunner.class)
public class AdTasksExample {

    @Test
    public void run() throws Exception {
        // Map.of gives an immutable map that rejects null keys and values.
        Map<String, Object> params = Map.of("app_id", "demo", "order_ids", "1,2");
        call("strategy", callback -> new AdsStrategyModel().execute(params, callback));
        call("orders poll", callback -> new AdsLoopModel().execute(params, callback));
        call("orders confirm", callback -> new AdsConfirmModel().confirm(params, callback, 2));

        TasksProvider provider = new TasksProvider();
        // Each ConfigProvider method is invoked with no arguments, so every one of them must take
        // none, or invoke throws IllegalArgumentException and the run ends.
        for (Method method : ConfigProvider.class.getMethods()) {
            System.out.println("config " + method.getName() + " = " + method.invoke(provider));
        }
        JSONObject properties = new JSONObject().put("task_id", "demo-task");
        provider.track("ad_task_show", properties);
        provider.trackWithCallback("ad_task_done", properties, new TaskCallback() {
            @Override
            public void onTaskSuccess(String taskId, JSONObject msg) {
                System.out.println("trackWithCallback onTaskSuccess " + taskId);
            }

            @Override
            public void onTaskFailed(String taskId, JSONObject msg, Throwable throwable) {
                System.out.println("trackWithCallback onTaskFailed " + taskId + " " + throwable);
            }
        });
    }

    /** Starts a model's call and waits for onComplete after its final answer. */
    private static void call(String name, Consumer<ModelCallback<String>> start) throws InterruptedException {
        // A count of one is released by the first onComplete; a second onComplete leaves the count
        // at zero.
        CountDownLatch completed = new CountDownLatch(1);
        start.accept(new ModelCallback<String>() {
            @Override
            public void onFailure(String errorMsg, int code) {
                System.out.println(name + " onFailure " + code + " " + errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                System.out.println(name + " onSuccess " + s);
            }

            @Override
            public void onComplete() {
                System.out.println(name + " onComplete");
                completed.countDown();
            }
        });
        // After 30 s the run moves on, so an answer that comes later may print among the next
        // call's lines.
        if (!completed.await(30, TimeUnit.SECONDS)) {
            System.out.println(name + ": no answer in 30 s");
        }
    }
}
