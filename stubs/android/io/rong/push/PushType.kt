// Stand-in for RongCloud IM: the push channels (RONG is the IM connection's own).
package io.rong.push

enum class PushType { RONG, XIAOMI, HUAWEI, GOOGLE_FCM, VIVO }
