/*
 * Builds WeChat share requests and passes them to the SDK handle kept in BaseApplication.api.
 * weChatShare and weChatInvite wrap a link made of Share_Url plus a path and query in a web-page
 * message with a compressed thumbnail. ShareImage sends a whole bitmap as an image message
 * instead. Every method picks the scene from type: 1 targets a chat session and any other value
 * targets the timeline. Thumbnails pass through bitmapToBytes, which shrinks the encoded bytes
 * toward a size limit.
 */
package com.welrovel.share_module

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.welrovel.basemodule.BaseApplication
import java.io.ByteArrayOutputStream
import java.net.URLEncoder

class ShareUtil {

    companion object {
        val APP_ID = "YOUR_WECHAT_APP_ID"
        val Share_Url = "https://share.example/app/"

        /**
         * 分享
         * type == 1(好友会话) 其他(朋友圈)
         */
        fun weChatShare(
            type: Int,
            shareType: String,
            title: String,
            description: String,
            id: String,
            bitmap: Bitmap
        ) {
            val webPage = WXWebpageObject()
            // Any shareType other than the five listed produces an empty URL. id is inserted into
            // the query as it is, while weChatInvite URL-encodes the name it adds.
            webPage.webpageUrl = when (shareType) {
                "TALENTS" -> {
                    Share_Url + "personalWork?id=${id}"
                }
                "ORGANIZATION" -> {
                    Share_Url + "branchDetail?id=${id}"
                }
                "TEACHER" -> {
                    Share_Url + "teacherDetail?id=${id}"
                }
                "COMPETITION" -> {
                    Share_Url + "competitionDetail?id=${id}"
                }
                "COURSE" -> {
                    Share_Url + "courseDetail?id=${id}"
                }
                else -> {
                    ""
                }
            }

            val message = WXMediaMessage(webPage)
            message.title = title
            message.description = description
            // This asks for about 30 KB (30 × 1024 = 30720 bytes), but the result can still be
            // larger, as bitmapToBytes explains.
            val bitmap_ = bitmapToBytes(bitmap, 30)
            message.thumbData = bitmap_
            val req = SendMessageToWX.Req()
            req.message = message
            req.scene = if (type == 1) SendMessageToWX.Req.WXSceneSession
            else SendMessageToWX.Req.WXSceneTimeline
            req.transaction = "示例应用"
            BaseApplication.api.sendReq(req)
        }

        fun weChatInvite(
            type: Int,
            description: String,
            lanqingId: String,
            lanqingName: String,
            bitmap: Bitmap
        ) {
            val webPage = WXWebpageObject()
            // lanqingName is URL-encoded as UTF-8 so that spaces, ampersands and Chinese
            // characters stay inside the query value. lanqingId is appended unencoded.
            webPage.webpageUrl =
                Share_Url + "invitation?lanqingId=${lanqingId}&lanqingName=${URLEncoder.encode(lanqingName, "UTF-8")}"
            val message = WXMediaMessage(webPage)
            message.title = "邀请好友"
            message.description = description
            val bitmap_ = bitmapToBytes(bitmap, 30)
            message.thumbData = bitmap_
            val req = SendMessageToWX.Req()
            req.message = message
            req.scene = if (type == 1) SendMessageToWX.Req.WXSceneSession
            else SendMessageToWX.Req.WXSceneTimeline
            req.transaction = "示例应用"
            BaseApplication.api.sendReq(req)
        }

        fun ShareImage(context: Context, bitmap: Bitmap, type: Int) {
            val image = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = image
            val req = SendMessageToWX.Req()
            req.message = msg
            req.scene = if (type == 1) SendMessageToWX.Req.WXSceneSession
            else SendMessageToWX.Req.WXSceneTimeline
            req.transaction = "示例应用"
            BaseApplication.api.sendReq(req)
        }

        //bitmap转bytes
        private fun bitmapToBytes(bitmap: Bitmap, maxkb: Int): ByteArray? {
            // The bitmap is first encoded as lossless PNG. Only if that is over maxkb × 1024 bytes
            // does the loop re-encode as JPEG at quality 100, 90, and so on down to 20. The loop
            // stops as soon as the size fits or once options reaches 10, so a large image can come
            // back over the limit at quality 20.
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            var options = 100
            while (stream.toByteArray().size > maxkb * 1024 && options != 10) {
                stream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream)
                options -= 10
            }
            return stream.toByteArray()
        }
    }
}
