/*
 * Replaces the IM kit's default extension module with a subclass whose input plugins drop the
 * file-picker plugin and add a location plugin. registerExtensionPlugin only works after a
 * DefaultExtensionModule is registered with RongExtensionManager. It swaps that instance for a new
 * MyExtensionModule, which the kit then asks for plugins for each conversation type.
 */
package com.welrovel.lanqingandroid.rongconnect

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.IExtensionModule
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.widget.provider.FilePlugin
import io.rong.imlib.model.Conversation

class MyExtensionModule : DefaultExtensionModule() {
    /**
     * 自定义扩展插件
     */
    override fun getPluginModules(conversationType: Conversation.ConversationType?): MutableList<IPluginModule> {
        val pluginModules = super.getPluginModules(conversationType)

        // 移除默认的文件选择插件
        val plugIterator = pluginModules.listIterator()
        while (plugIterator.hasNext()){
            val mue = plugIterator.next()
            if (mue is FilePlugin){
                plugIterator.remove()
            }
        }

        // The location plugin is appended after all remaining default plugins, so it shows last.
        pluginModules.add(MyLocationModule())

        return pluginModules
    }

    companion object {
        /**
         * 移除默认的扩展，注册自定义的扩展插件
         */
        fun registerExtensionPlugin() {

            val list: List<IExtensionModule>? = RongExtensionManager.getInstance().extensionModules
            var defaultModule: IExtensionModule? = null
            // If the list is null or holds no DefaultExtensionModule, nothing changes. Because
            // MyExtensionModule extends DefaultExtensionModule, a repeated call finds the earlier
            // replacement and swaps it for a new instance.
            if (list != null) {
                for (module in list) {
                    if (module is DefaultExtensionModule) {
                        defaultModule = module
                        break
                    }
                }
                if (defaultModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule)
                    RongExtensionManager.getInstance()
                        .registerExtensionModule(MyExtensionModule())
                }
            }
        }
    }

}
