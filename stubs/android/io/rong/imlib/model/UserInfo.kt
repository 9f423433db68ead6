// Stand-in for RongCloud IM: user and group info as kept by RongUserInfoManager.
package io.rong.imlib.model

import android.net.Uri

class UserInfo(val userId: String?, val name: String?, val portraitUri: Uri?)

class Group(val id: String?, val name: String?, val portraitUri: Uri?)
