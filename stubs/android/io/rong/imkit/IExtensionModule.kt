// Stand-in for RongCloud IM: an extension module gives the plugins shown under a conversation's input box.
package io.rong.imkit

import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

interface IExtensionModule {
    fun getPluginModules(conversationType: Conversation.ConversationType?): MutableList<IPluginModule>
}
