// Stand-in for RongCloud IM: the module registered by RongIM.init; its only default plugin is FilePlugin.
package io.rong.imkit

import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.widget.provider.FilePlugin
import io.rong.imlib.model.Conversation

open class DefaultExtensionModule : IExtensionModule {
    override fun getPluginModules(conversationType: Conversation.ConversationType?): MutableList<IPluginModule> =
        mutableListOf(FilePlugin())
}
