/*
 * Wraps an Activity's runtime permission calls. The check methods ask the activity for the grant
 * state of one permission, a given list or the built-in list. The request methods ask the system
 * with request code 1, so results return through the activity's permission-result callback.
 */
package my.com.jallevo.prackv2.handlers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

class HandlerPermission(private var activity: Activity) {
    /**
     * Built-in set used only by checkAllPermissions and requestAllPermissions.
     */
    private var permissions:ArrayList<String> = arrayListOf(
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.INTERNET,
        Manifest.permission.VIBRATE
    )

    /*
        Validate permission
     */
    fun checkPermission(permission:String): Boolean {
        // Returns true when the permission is not granted.
        return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
    }

    /*
        Validate permission
     */
    fun checkPermissions(permissionList:ArrayList<String>): Boolean {
        // Starts as granted and drops to false on any missing permission, so an empty list yields
        // true and the loop never stops early.
        var permitted = true
        permissionList.forEach { item ->
            if (activity.checkSelfPermission(item) != PackageManager.PERMISSION_GRANTED) {
                permitted = false
            }
        }

        return permitted
    }

    /*
        Validate permissions
     */
    fun checkAllPermissions(): Boolean {
        var permitted = true
        permissions.forEach { item ->
            if (activity.checkSelfPermission(item) != PackageManager.PERMISSION_GRANTED) {
                permitted = false
            }
        }

        return permitted
    }

    /*
        Retrieve permission
     */
    fun requestPermission(permission:String) {
        activity.requestPermissions(arrayOf(permission), 1)
    }

    /*
        Retrieve permission
     */
    fun requestPermissions(permissionList:ArrayList<String>) {
        // An empty list is skipped instead of being sent to the system.
        if (permissionList.isNotEmpty()) {
            // Every request here uses code 1, so the result callback cannot tell them apart by
            // code.
            activity.requestPermissions(permissionList.toTypedArray(), 1)
        }
    }

    /*
        Retrieve permissions
     */
    fun requestAllPermissions() {
        if (permissions.isNotEmpty()) {
            activity.requestPermissions(permissions.toTypedArray(), 1)
        }
    }
}
