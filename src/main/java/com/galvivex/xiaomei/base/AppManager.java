/*
 * Keeps one process-wide stack of Activity references behind a lazily created singleton, so any
 * code can finish every tracked screen in one call to killAllActivity.
 */
package com.galvivex.xiaomei.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理（单例）。
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 结束栈中所有 Activity 并清空栈。
     */
    public void killAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop also drops activities that were already finishing, so the stack
        // never keeps a finished screen alive.
        activityStack.clear();
    }
}
