/*
 * Single shared entry point for RongIM connections: instance is built lazily, once, under a lock,
 * and connectIM hands the given token to RongIM.connect along with a ConnectCallbackEx.
 */
package com.welrovel.lanqingandroid.im

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

class IMManager {
   companion object{
       /**
        * SYNCHRONIZED mode means concurrent first reads still construct only one IMManager.
        */
       val instance: IMManager by lazy (mode=LazyThreadSafetyMode.SYNCHRONIZED){
           IMManager() }
   }
    fun connectIM(token:String){
        //连接融云
        RongIM.connect(token, object : RongIMClient.ConnectCallbackEx() {

            override fun onTokenIncorrect() {

                TODO("not implemented")
            }

            override fun onSuccess(t: String?) {
                TODO("not implemented")
            }

            override fun OnDatabaseOpened(p0: RongIMClient.DatabaseOpenStatus?) {
                TODO("not implemented")
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                TODO("not implemented")
            }

        })
    }
}
