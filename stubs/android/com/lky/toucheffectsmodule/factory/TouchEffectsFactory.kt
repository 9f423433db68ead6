// Stand-in for lky TouchEffects TouchEffectsFactory: would wrap an activity's views with the chosen touch effect; NONE (the only type) needs nothing.
package com.lky.toucheffectsmodule.factory

import android.app.Activity

object TouchEffectsFactory {
    fun initTouchEffects(activity: Activity) {}
}
