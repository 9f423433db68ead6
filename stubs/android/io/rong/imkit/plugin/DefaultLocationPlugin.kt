// Stand-in for RongCloud IM: the location plugin. Its own map picker (a map renderer) is not provided: a click
// does nothing unless a subclass picks the place (the app's MyLocationModule does).
package io.rong.imkit.plugin

import android.content.Context
import androidx.fragment.app.Fragment
import io.rong.imkit.RongExtension

open class DefaultLocationPlugin : IPluginModule {
    override fun obtainTitle(context: Context) = "位置"

    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {}
}
