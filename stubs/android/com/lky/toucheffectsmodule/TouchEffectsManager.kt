// Stand-in for lky TouchEffects TouchEffectsManager: takes the app-wide touch effect type; NONE, the only one, asks for no effect.
package com.lky.toucheffectsmodule

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType

object TouchEffectsManager {
    fun build(type: TouchEffectsWholeType) {}
}
