/*
 * Tracks open activities on one process-wide stack, so other code can reach the first or current
 * activity, finish chosen ones, or finish them all. The singleton is built lazily under a lock.
 * The stack itself is only created by the first addActivity, so every other method throws on the
 * null stack until that call has run. Each removal drops the activity from the stack and also
 * finishes it.
 */
package com.welrovel.basemodule.util

import android.app.Activity

import java.util.Stack

import kotlin.LazyThreadSafetyMode

class ActivityManager private constructor(){

    var activityStack: Stack<Activity>? = null

    companion object {
        val instance: ActivityManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ActivityManager()}

        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * firstElement and lastElement throw on an empty stack, so these need at least one tracked
     * activity.
     */
    fun FirstActivity(): Activity {
        return activityStack!!.firstElement()
    }

    fun currentActivity(): Activity {
        return activityStack!!.lastElement()
    }

    /**
     * Returns the first tracked activity whose local class name equals the login screen name;
     * otherwise it returns the top of the stack.
     */
    val authLoginActivity:Activity
        get() {
            for (activity in activityStack!!) {
                if (activity.localClassName == "com.xuanwu.jiyansdk.ui.LoginActivity") {
                    return activity
                }
            }
            return currentActivity()
        }

    fun removeActivity() {
        removeActivity(activityStack!!.lastElement())
    }

    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack!!.remove(activity)
            activity.finish()
        }
    }

    fun removeActivity(cls: Class<*>) {
        try {
            // Loops over a copy, so removing matches does not disturb the iteration; any exception
            // is swallowed.
            for (activity in activityStack!!.toList()) {
                if (activity.javaClass == cls) {
                    removeActivity(activity)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    fun isActivitySurvive(cls: Class<*>): Boolean {
        for (activity in activityStack!!) {
            if (activity.javaClass == cls) {
                return true
            }
        }
        return false
    }

    /**
     * Finishes every tracked activity by index, then empties the stack in one step.
     */
    fun removeAllActivity() {
        val size = activityStack!!.size
        for (i in 0 until size) {
            if (activityStack!![i] != null) {
                activityStack!![i].finish()
            }
        }
        activityStack!!.clear()
    }
}
