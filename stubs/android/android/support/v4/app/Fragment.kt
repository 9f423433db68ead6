// Stand-in for the support library's Fragment: ARouter's route compiler (kapt) looks this class up by
// name to tell fragment routes apart; the app has none of this kind, and nothing else uses it.
package android.support.v4.app

open class Fragment
