// Stand-in for RongCloud IM: the message contents the app sends and checks for.
package io.rong.message

import android.net.Uri
import io.rong.imlib.model.MessageContent

class TextMessage(val content: String) : MessageContent() {
    override fun summary() = content

    companion object {
        @JvmStatic
        fun obtain(text: String) = TextMessage(text)
    }
}

class LocationMessage(val lat: Double, val lng: Double, val poi: String, val imgUri: Uri?) : MessageContent() {
    override fun summary() = "[位置] $poi"

    companion object {
        @JvmStatic
        fun obtain(lat: Double, lng: Double, poi: String, imgUri: Uri?) = LocationMessage(lat, lng, poi, imgUri)
    }
}

/**
 * Unlike RongCloud's ImageMessage and VoiceMessage, these have no obtain factory here.
 */
class ImageMessage(val imageUri: Uri?) : MessageContent() {
    override fun summary() = "[图片]"
}

class VoiceMessage(val uri: Uri?, val duration: Int) : MessageContent() {
    override fun summary() = "[语音]"
}
