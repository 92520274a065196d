/*
 * Reads standard input to its end and turns each non-blank line into one reflective call on a
 * single activity that is built once at the start. A line that fails prints an error, and the loop
 * goes on to the next line. After every line the main looper is run idle, so work the call posted
 * to the main thread is done before the next line is read. The activity is torn down only after
 * input ends and the wait for late answers.
 */
package com.bilibili.nslg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the app under Robolectric, its host here. It does the engine's part and no more: each line of standard
 * input is one call, a JSON array such as ["OneSDK_CreateRole", "r1", "Ann", "3", "0"], made on the running
 * MainActivity's public method of that name and arity; a return value is printed. Unity messages print as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so every call reaches a
        // running activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.isBlank()) {
                try {
                    call(controller.get(), new JSONArray(line));
                } catch (Exception e) {
                    // Reflection wraps an exception thrown by the called method in
                    // InvocationTargetException, so its cause is printed to show the method's own
                    // error; parse and argument errors print as they are.
                    System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
                }
                // This idle runs after an error too, so tasks the call queued on the main looper
                // still run before the next line.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Answers that come over HTTP arrive on another thread.
        Thread.sleep(1000);
        controller.pause().stop().destroy();
    }

    /**
     * The first public method, inherited ones included, with the matching name and a parameter
     * count of the array length minus one is used; among overloads of equal count, getMethods
     * order decides.
     */
    private static void call(MainActivity activity, JSONArray call) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(call.getString(0)) && types.length == call.length() - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // String.valueOf lets numbers and booleans come quoted or not: 3 and "3" both
                    // become "3".
                    String value = String.valueOf(call.get(i + 1));
                    // Only int, long and boolean parameters are converted; Integer.valueOf("x")
                    // throws NumberFormatException, which run prints, and Boolean.valueOf gives
                    // false for anything but "true", ignoring case.
                    args[i] = types[i] == int.class ? Integer.valueOf(value)
                            : types[i] == long.class ? Long.valueOf(value)
                            : types[i] == boolean.class ? (Object) Boolean.valueOf(value) : value;
                }
                Object result = method.invoke(activity, args);
                // A method that returns null prints "null".
                if (method.getReturnType() != void.class) {
                    System.out.println(result);
                }
                return;
            }
        }
        System.out.println("error: no method " + call.getString(0) + " with " + (call.length() - 1) + " arguments");
    }
}
