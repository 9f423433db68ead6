// Stand-in for RongCloud IM: the send callback of RongIM.sendLocationMessage / sendMessage.
package io.rong.imlib

import io.rong.imlib.model.Message

interface IRongCallback {
    interface ISendMessageCallback {
        fun onAttached(message: Message?)
        fun onSuccess(message: Message?)
        fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?)
    }
}
