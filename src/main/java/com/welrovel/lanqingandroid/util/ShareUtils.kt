/*
 * Sends a web-page share of one content item to WeChat, either to a chat or to Moments.
 * weChatShare maps the content type to a page path under Share_Url plus the id, attaches the
 * title, description and a thumbnail shrunk by bitmapToBytes, and sends the request through the
 * API object held by MyApplication. The instance properties repeat full share URLs as separate
 * strings.
 */
package com.welrovel.lanqingandroid.util

import android.graphics.Bitmap

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.welrovel.lanqingandroid.MyApplication

import java.io.ByteArrayOutputStream

class ShareUtils {

    /**
     * Companion members are called as ShareUtils.weChatShare without an instance.
     */
    companion object {

        /**
         * 微信分享
         *
         * @param type 1分享到好友  2分享到朋友圈
         * @param shareType 分享内容类型
         * @param title 分享标题
         * @param description 分享描述
         * @param id 分享内容id
         * @param bitmap 分享图片
         */
        fun weChatShare(
            type: Int, shareType: String, title: String, description: String, id: String, bitmap: Bitmap
        ) {
            //初始化一个WXWebpageObject对象
            val webpage = WXWebpageObject()
            //用WXWebpageObject对象的webpageUrl属性初始化一个WXMediaMessage对象 WXMediaMessage
            val webUrl: String = when (shareType) {
                "TALENTS" -> {
                    // For example, "TALENTS" with id "7" gives Share_Url followed by
                    // "personalWork?id=7". Types not listed fall into the else branch.
                    Share_Url + "personalWork?id=" + id
                }
                "ORGANIZATION" -> {
                    Share_Url + "branchDetail?id=" + id
                }
                "TEACHER" -> {
                    Share_Url + "teacherDetail?id=" + id
                }
                "COMPETITION" -> {
                    Share_Url + "competitionDetail?id=" + id
                }
                "COURSE" -> {
                    Share_Url + "courseDetail?id=" + id
                }
                else -> {
                    ""
                }
            }
            webpage.webpageUrl = webUrl
            // WXMediaMessage wraps the web-page object as its media payload.
            val msg = WXMediaMessage(webpage)
            //设置标题
            msg.title = title
            //设置描述
            msg.description = description
            //压缩图片 约30kb以内
            msg.thumbData = bitmapToBytes(bitmap,30)
            //构造一个Req
            val req = SendMessageToWX.Req()
            //transaction字段用于唯一标识一个请求
            req.transaction = "示例分享"
            // Any type other than 1, not only 2, selects WXSceneTimeline.
            req.message = msg
            //1发送到朋友会话，否则发送到朋友圈
            req.scene =
                if (type == 1) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            //调用api接口，发送数据到微信
            MyApplication.api.sendReq(req)
        }


        /**
         * 压缩bitmap图片大小
         * @param bitmap
         * @param maxkb
         * @return
         */
        private fun bitmapToBytes(bitmap: Bitmap, maxkb: Int): ByteArray? {
            // The first pass is PNG, for which quality is ignored. Each loop pass then re-encodes
            // as JPEG at the current quality before lowering it by 10. The JPEG passes run at 100,
            // 90 and so on down to 20, and the loop stops once quality reaches 10. Size is whole
            // kilobytes, so 31000 bytes counts as 30 and already passes a limit of 30.
            val baos = ByteArrayOutputStream()
            // 设置初始压缩质量为100（不压缩）
            var quality = 100
            // 将图片压缩到ByteArrayOutputStream中
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos)

            // 检查是否达到目标大小
            while (baos.toByteArray().size / 1024 > maxkb && quality != 10) {
                // Reset is needed, or the new encoding would be appended after the previous one.
                baos.reset() // 清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                // 逐步降低质量
                quality -= 10
            }

            // If quality 20 still exceeds maxkb, the oversized bytes are returned anyway.
            return baos.toByteArray()
        }

        //微信分享链接
        val Share_Url: String = "https://app.share.example/portal/"
        //微信 AppID
        val APP_ID: String = "YOUR_WECHAT_APP_ID"
    }



    //机构
    val organization_share: String = "https://app.share.example/portal/branchDetail?id="

    //老师
    val teacher_share: String = "https://app.share.example/portal/teacherDetail?id="
    /**
     * These properties need a ShareUtils instance, unlike the companion members.
     */
    val personalwork_share: String =
        "https://app.share.example/portal/personalWork?id="

    //竞赛
    val competitionDetail_share: String =
        "https://app.share.example/portal/competitionDetail?id="

    //课程
    val course_share: String = "https://app.share.example/portal/courseDetail?id="

    //下载页面
    val download: String = "https://app.share.example/portal/loadPage"
}
