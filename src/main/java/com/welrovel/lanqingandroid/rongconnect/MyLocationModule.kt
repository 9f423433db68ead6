/*
 * Replaces the location plugin's click so it opens the app's map point-picking activity after
 * asking for coarse and fine location permission. The conversation type is turned into a number
 * for that activity, and a denied request shows a toast instead.
 */
package com.welrovel.lanqingandroid.rongconnect

import android.Manifest

import androidx.fragment.app.Fragment

import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapSelectLocationActivity

import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.DefaultLocationPlugin
import io.rong.imlib.model.Conversation

class MyLocationModule : DefaultLocationPlugin() {

    /**
     * 地图选点
     */
    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {
        val targetId = extension?.targetId
        // PRIVATE maps to 1 and GROUP to 0, while any other type, or a null extension, maps to 2.
        val type = when (extension?.conversationType) {
            Conversation.ConversationType.PRIVATE -> { //私聊
                1
            }
            Conversation.ConversationType.GROUP -> { //群聊
                0
            }
            else -> {
                2
            }
        }
        // This needs a fragment attached to an activity, since !! throws otherwise, and targetId!!
        // below likewise needs a non-null extension.
        RxPermissions(currentFragment?.activity!!).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe {
            // RxPermissions emits true only when every requested permission is granted, so
            // granting just coarse location still takes the toast branch.
            if (it){
                AMapSelectLocationActivity.startActivity(
                    currentFragment?.activity!!,
                    targetId!!,
                    type
                )
            }else{
                ToastyUtil.showToast("未开启定位权限无法使用地图服务")
            }
        }
    }

}
