package com.prinorel.core.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * True when the runtime permission is already held; it asks the user nothing.
 */
fun isPermissionGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/**
 * True only when every permission in the list is already held.
 */
fun Context.arePermissionsGranted(permissions: List<String>): Boolean =
    permissions.all { isPermissionGranted(this, it) }
