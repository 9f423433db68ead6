// Stand-in for RongCloud IM: the registered extension modules (ConversationFragment shows their plugins).
package io.rong.imkit

class RongExtensionManager internal constructor() {
    private val modules = mutableListOf<IExtensionModule>(DefaultExtensionModule())
    val extensionModules: List<IExtensionModule> get() = modules

    fun registerExtensionModule(module: IExtensionModule) {
        modules.add(module)
    }

    fun unregisterExtensionModule(module: IExtensionModule) {
        modules.remove(module)
    }

    companion object {
        internal var instance = RongExtensionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
