// Stand-in for lky TouchEffects TouchEffectsWholeType: the app-wide touch effect; NONE draws none.
package com.lky.toucheffectsmodule.types

enum class TouchEffectsWholeType { NONE }
