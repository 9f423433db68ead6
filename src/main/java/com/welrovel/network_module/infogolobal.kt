/*
 * Holds the string keys for locally saved user settings: the store name CONFIG and one entry key
 * for each saved value.
 */
package com.welrovel.network_module

object infogolobal {
    /*保存本地的用户信息*/
    const val CONFIG = "Config"

    /*用户token*/
    const val TOKEN = "Token"

    /*用户账号*/
    const val ID = "id"

    /*用户昵称*/
    const val NICK_NAME = "nickname"

    /*登陆类型*/
    const val TYPE = "type"

    /*用户头像*/
    const val HEAD_IMG_URL = "headimgurl"

    /*融云Token*/
    const val RONGCLOUD_TOKEN = "rongcloud_token"

    /*声音*/
    const val VOLUME = "volume"
}
