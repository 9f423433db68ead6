/*
 * Watches the IM connection status and logs each state by its numeric value. Only value 3, kicked
 * offline by another client, acts on it. It logs out of RongIM, clears the whole "Config"
 * preferences file, and shows a notice dialog on the current activity.
 */
package com.welrovel.lanqingandroid.rongconnect

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.SPUtils
import com.kongzue.dialog.v3.MessageDialog
import com.welrovel.basemodule.util.ActivityManager

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

class RongConnectListener : RongIMClient.ConnectionStatusListener {
    private val TAG = "RongConnect"

    override fun onChanged(status: RongIMClient.ConnectionStatusListener.ConnectionStatus?) {
        // A null status gives a null value, which matches no branch and reaches the empty else.
        when(status?.value) {
            -1 -> Log.d(TAG, "NETWORK_UNAVAILABLE")

            0 -> Log.d(TAG, "CONNECTED")

            1 -> Log.d(TAG, "CONNECTING")

            2 -> Log.d(TAG, "DISCONNECTED")

            3 -> {
                Log.d(TAG, "KICKED_OFFLINE_BY_OTHER_CLIENT")
                RongIM.getInstance().logout()
                // Clearing the "Config" preferences removes every entry in that file, not just
                // login data.
                SPUtils.getInstance("Config").clear()


                val activity = ActivityManager.getInstance().currentActivity()
                // The current activity must be a non-null AppCompatActivity, or the cast throws.
                MessageDialog.show(activity as AppCompatActivity,"提示","该账号在别处登录！")
            }

            4 -> Log.d(TAG, "TOKEN_INCORRECT")

            5 -> Log.d(TAG, "SERVER_INVALID")

            6 -> Log.d(TAG, "CONN_USER_BLOCKED")

            else ->{}
        }
    }



}
