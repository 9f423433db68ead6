// Stand-in for RongCloud IM: the user/group info cache, filled by RongIM.refreshUserInfoCache/refreshGroupInfoCache.
package io.rong.imkit.userInfoCache

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

class RongUserInfoManager internal constructor() {
    private val users = HashMap<String, UserInfo>()
    private val groups = HashMap<String, Group>()

    fun getUserInfo(userId: String): UserInfo? = users[userId]

    fun getGroupInfo(groupId: String): Group? = groups[groupId]

    internal fun put(userInfo: UserInfo?) {
        userInfo?.userId?.let { users[it] = userInfo }
    }

    internal fun put(group: Group?) {
        group?.id?.let { groups[it] = group }
    }

    /** The name shown for a conversation's target: the cached group or user name, else the id. */
    internal fun displayName(type: Conversation.ConversationType?, targetId: String): String =
        (if (type == Conversation.ConversationType.GROUP) groups[targetId]?.name else users[targetId]?.name) ?: targetId

    companion object {
        internal var instance = RongUserInfoManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
