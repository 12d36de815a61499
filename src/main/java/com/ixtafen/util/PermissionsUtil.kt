/*
 * Checks Android runtime permissions for storage, camera, notifications and media images, choosing
 * the permission by API level. The check methods return PERMISSION_GRANTED, PERMISSION_REQUEST or
 * PERMISSION_DENY and may start a request with PERMISSIONS_CODE, while the granted methods only
 * test the current state. A flag saved through SpfHelper under each permission's tag records that
 * a request was made. handleRequestPermissionsResult turns the Activity's result callback into a
 * RESULT_ code.
 */
package com.ixtafen.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixtafen.pool.expand.SpfHelper

object PermissionsUtil {

    /**
     * Request code passed to every requestPermissions call here; handleRequestPermissionsResult
     * treats any other code as RESULT_NOT_REQUEST_HERE.
     */
    private const val PERMISSIONS_CODE = 609
    const val PERMISSION_REQUEST = 1
    const val PERMISSION_DENY = 2
    const val PERMISSION_GRANTED = 0

    const val RESULT_NOT_REQUEST_HERE = 0
    const val RESULT_GRANTED = 1
    const val RESULT_DENY_BY_USER = 2
    const val RESULT_DENY = 3


    @JvmStatic
    fun checkNotificationPermission(activity: Activity): Int {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions report
        // granted without asking.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(activity, PermissionEnum.POST_NOTIFICATIONS)
        } else PERMISSION_GRANTED
    }

    @JvmStatic
    fun checkReadPermission(activity: Activity): Int {
        return checkReadPermission(activity, true)
    }

    @JvmStatic
    fun checkReadPermission(activity: Activity, systemSelector: Boolean): Int {
        var permission = PermissionEnum.READ_EXTERNAL_STORAGE
        // With systemSelector true, API 29+ reports granted with no check or request, and older
        // versions use READ_EXTERNAL_STORAGE; with false, API 33+ uses READ_MEDIA_IMAGES and older
        // versions use READ_EXTERNAL_STORAGE.
        if(!systemSelector) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = PermissionEnum.READ_MEDIA_IMAGES
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return PERMISSION_GRANTED
        }
        return checkPermission(activity, permission)
    }

    @JvmStatic
    fun checkWritePermission(activity: Activity): Int {
        // Only API 28 and below checks WRITE_EXTERNAL_STORAGE; later versions report granted.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return checkPermission(activity, PermissionEnum.WRITE_EXTERNAL_STORAGE)
        }
        return PERMISSION_GRANTED
    }

    @JvmStatic
    fun checkCameraPermission(activity: Activity): Int {
        return checkPermission(activity, PermissionEnum.CAMERA)
    }


    @JvmStatic
    fun checkPermission(activity: Activity, permission: PermissionEnum): Int {
        return checkPermission(activity, permission.permission, permission.permissionTag)
    }

    @JvmStatic
    fun checkPermission(activity: Activity, permission: String, permissionTag: String? = null): Int {
        // A null tag falls back to the permission string as the key of the stored flag.
        val tag = permissionTag ?: permission
        return if(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            PERMISSION_GRANTED
        } else {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial, and the stored flag tells these apart. A request is made
            // when the permission was never asked before or when a rationale applies, so
            // PERMISSION_DENY means it was asked before and no rationale applies.
            if(!SpfHelper.getBoolean(tag) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // Set before requesting, so the next denied check knows a request was already
                // made.
                SpfHelper[tag] = true
                // The request is asynchronous: PERMISSION_REQUEST only means the dialog was
                // started, and the outcome reaches the Activity's onRequestPermissionsResult with
                // PERMISSIONS_CODE.
                ActivityCompat.requestPermissions(activity, arrayOf(permission), PERMISSIONS_CODE)
                PERMISSION_REQUEST
            } else PERMISSION_DENY
        }
    }

    @JvmStatic
    fun openAppDetailSettings(context: Context) {
        val intent = Intent()
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }


    @JvmStatic
    fun grantedReadPermission(activity: Activity): Boolean {
        return grantedReadPermission(activity, true)
    }

    @JvmStatic
    fun grantedReadPermission(activity: Activity, systemSelector: Boolean): Boolean {
        var permission = PermissionEnum.READ_EXTERNAL_STORAGE
        // Same version mapping as checkReadPermission, but it only reads the current state and
        // never requests.
        if(!systemSelector) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = PermissionEnum.READ_MEDIA_IMAGES
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        return grantedPermission(activity, permission)
    }

    @JvmStatic
    fun grantedWritePermission(activity: Activity): Boolean {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return grantedPermission(activity, PermissionEnum.WRITE_EXTERNAL_STORAGE)
        }
        return true
    }

    @JvmStatic
    fun grantedCameraPermission(activity: Activity): Boolean {
        return grantedPermission(activity, "android.permission.CAMERA")
    }

    @JvmStatic
    fun grantedNotificationPermission(activity: Activity): Boolean {
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            grantedPermission(activity, PermissionEnum.POST_NOTIFICATIONS)
        } else true
    }


    @JvmStatic
    fun grantedPermission(activity: Activity, permission: PermissionEnum): Boolean {
        return grantedPermission(activity, permission.permission)
    }

    @JvmStatic
    fun grantedPermission(activity: Activity, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun handleRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
            if(requestCode == PERMISSIONS_CODE) {
                // Only the first result is read, since each request here asks for one permission;
                // an empty array, as after a cancelled request, counts as RESULT_DENY_BY_USER.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    RESULT_DENY_BY_USER
                } else RESULT_GRANTED
            } else RESULT_NOT_REQUEST_HERE


    /**
     * permissionTag is the SpfHelper key for the asked-before flag used by checkPermission;
     * grantedPermission uses only permission.
     */
    enum class PermissionEnum(val permission: String, val permissionTag: String) {
        WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", "permission_write_storage"),
        READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE", "permission_external_storage"),
        CAMERA(Manifest.permission.CAMERA, "permission_camera"),
        POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS, "permission_notification"),
        READ_MEDIA_IMAGES(Manifest.permission.READ_MEDIA_IMAGES, "permission_read_media_images"),
    }
}
