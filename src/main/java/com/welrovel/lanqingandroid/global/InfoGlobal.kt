/*
 * String keys such as type, id, nickname, headimgurl, Config, Token, rongcloud_token and volume;
 * casing differs between values.
 */
package com.welrovel.lanqingandroid.global

object InfoGlobal {
    const val TYPE="type"
    const val ID="id"
    const val NICK_NAME="nickname"
    const val HEAD_IMG_URL="headimgurl"
    const val CONFIG="Config"
    const val TOKEN="Token"
    const val RONGCLOUD_TOKEN="rongcloud_token"
    const val VOLUME="volume"
}
