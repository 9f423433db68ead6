// Stand-in for RongCloud IM: a button under the conversation input box.
package io.rong.imkit.plugin

import android.content.Context
import androidx.fragment.app.Fragment
import io.rong.imkit.RongExtension

interface IPluginModule {
    fun obtainTitle(context: Context): String
    fun onClick(currentFragment: Fragment?, extension: RongExtension?)
}
