package com.ralvalor.linguistica.member.services

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvalor.linguistica.member.ui.common.BaseFragment
import javax.inject.Inject

class PermissionService @Inject constructor() {
    /**
     * Set only by register; calling requirePermissions before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launchers: Map<PermissionType, ActivityResultLauncher<String>>
    /**
     * A value of null means unknown, true granted, false denied or needing a rationale.
     */
    private val states = mapOf(
        PermissionType.MIC to MutableLiveData<Boolean>(),
        PermissionType.BLUETOOTH to MutableLiveData(),
        PermissionType.PHONE to MutableLiveData(),
        PermissionType.NOTIFICATIONS to MutableLiveData(),
    )

    /**
     * Method must be called as a child object within the `onCreate` call. This method
     * will prep any needed permission launchers and post the currently known permission states.
     */
    fun register(fragment: BaseFragment) {
        // registerForActivityResult must run before the fragment is started, hence the call from
        // onCreate.
        launchers = mapOf(
            PermissionType.MIC to fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowMicrophone ->
                states[PermissionType.MIC]?.postValue(allowMicrophone)
            },
            PermissionType.BLUETOOTH to fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowBluetooth ->
                states[PermissionType.BLUETOOTH]?.postValue(allowBluetooth)
            },
            PermissionType.PHONE to fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowPhone ->
                states[PermissionType.PHONE]?.postValue(allowPhone)
            },
            PermissionType.NOTIFICATIONS to fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowNotifications ->
                states[PermissionType.NOTIFICATIONS]?.postValue(allowNotifications)
            },
        )
        for (type in PermissionType.entries) {
            when {
                // Before Android 12 BLUETOOTH_CONNECT does not exist, so it is treated as granted.
                type == PermissionType.BLUETOOTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                    states[type]?.postValue(true)
                }
                // Before Android 13 notifications need no runtime permission.
                type == PermissionType.NOTIFICATIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                    states[type]?.postValue(true)
                }
                else -> {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), type.permission) == PackageManager.PERMISSION_GRANTED) {
                        states[type]?.postValue(true)
                    }
                    // A needed rationale is stored as denied, so required permissions fail fast
                    // without prompting again.
                    if (fragment.shouldShowRequestPermissionRationale(type.permission)) {
                        states[type]?.postValue(false)
                    }
                }
            }
        }
    }

    fun requirePermissions(owner: LifecycleOwner, permissions: Map<PermissionType, Boolean>, result: (Boolean) -> Unit) {
        // Ignore if there are no permission conditions
        if (permissions.isNotEmpty()) {
            // Fail fast if there is a required permission already denied
            for ((type, isRequired) in permissions) {
                // Only required ones fail fast; a denied optional permission is skipped.
                if (states[type]?.value == false && isRequired) {
                    return result(false)
                }
            }
        }
        // Get the state for all the passed permissions and filter out only the unknown values
        val permissionsToFetch = permissions.mapNotNull { (type, isRequired) ->
            return@mapNotNull when (states[type]?.value) {
                null -> Pair(type, isRequired)
                else -> null
            }
        }.toMap()
        // No unknown permissions left in the map, we're done
        if (permissionsToFetch.isEmpty()) return result(true)
        // Get the first key to track the unknown permissions
        val type = permissionsToFetch.keys.first()
        // Start launching the first unknown permission and attempt to update state on user choice
        launchers[type]?.launch(type.permission) ?: throw IllegalArgumentException("Unknown permission type: $type")
        // Attach to the first permission keys state and begin watching for the update
        states[type]?.observe(owner) { isEnabled ->
            when {
                (isEnabled == true) -> requirePermissions(owner, permissions - type, result)
                // An optional permission that was refused still continues the chain with the rest.
                permissionsToFetch[type] == false -> requirePermissions(owner, permissions - type, result)
                else -> result(false)
            }
        }
    }
}
