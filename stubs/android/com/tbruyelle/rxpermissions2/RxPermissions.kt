// Stand-in for RxPermissions (RxJava2): emits whether the activity holds all the permissions, asking the system for those it lacks.
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Observable

class RxPermissions(private val activity: Activity) {

    /**
     * Emits true once when every permission is granted; otherwise asks for the missing ones (the
     * answer arrives in the activity's onRequestPermissionsResult) and emits false.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.fromCallable {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
        missing.isEmpty()
    }
}
