// Stand-in for RongCloud IM: the file plugin of DefaultExtensionModule. File messages are not modelled (the app
// removes this plugin), so a click does nothing.
package io.rong.imkit.widget.provider

import android.content.Context
import androidx.fragment.app.Fragment
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

class FilePlugin : IPluginModule {
    override fun obtainTitle(context: Context) = "文件"

    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {}
}
