/*
 * Each function hands its arguments to one platform or library member, either a method or a
 * constructor, and returns that member's result unchanged. Nothing is stored between calls, so the
 * functions can be called in any order. Nothing is caught, and any exception from the underlying
 * call reaches the caller.
 */
package kotlin.io.path

import android.app.Notification
import android.content.res.loader.ResourcesLoader
import android.media.AudioRecord
import android.telephony.SubscriptionManager
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.calvofen.sdk.services.screenshare.ScreenCapturerService
import java.nio.file.FileSystemException

// Static wrappers that each forward a single platform or library call.
object LinkFollowingExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createFileSystemException(file: String): FileSystemException {
        return FileSystemException(file)
    }

    /**
     * This function and the next have empty bodies, so calling them has no effect.
     */
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun doNothing() {
    }

    /**
     * Uses the three-argument startForeground overload, which also takes a foreground service
     * type.
     */
    @JvmStatic
    fun startForeground(
        screenCapturerService: ScreenCapturerService,
        id: Int,
        notification: Notification?,
        foregroundServiceType: Int,
    ) = screenCapturerService.startForeground(
        id,
        notification,
        foregroundServiceType,
    )

    /**
     * Creates a new, empty loader on every call.
     */
    @JvmStatic
    fun createResourcesLoader() = ResourcesLoader()

    @JvmStatic
    fun getActiveSubscriptionInfoList(subscriptionManager: SubscriptionManager) = subscriptionManager.getActiveSubscriptionInfoList()


    @JvmStatic
    fun createAudioRecordBuilder() = AudioRecord.Builder()

    /**
     * Returns null while the view is not attached to a window.
     */
    @JvmStatic
    fun getRootWindowInsets(bar: FrameLayout): WindowInsets? = bar.getRootWindowInsets()

    @JvmStatic
    fun getAutofillId(layout: TextInputLayout): AutofillId? = layout.getAutofillId()

    @JvmStatic
    fun setDefaultFocusHighlightEnabled(
        navigationBarItemView: NavigationBarItemView,
        enabled: Boolean,
    ) = navigationBarItemView.setDefaultFocusHighlightEnabled(enabled)

    /**
     * Passes the runnable through as is; the search bar holds it from then on.
     */
    @JvmStatic
    fun setHandwritingDelegatorCallback(searchBar: SearchBar, runnable: Runnable) = searchBar.setHandwritingDelegatorCallback(runnable)

    /**
     * Only forwards the flags, and the next function does the same for the virtual structure.
     */
    @JvmStatic
    fun provideAutofillStructure(
        textField: TextInputLayout,
        structure: ViewStructure,
        flags: Int,
    ) = textField.onProvideAutofillStructure(structure, flags)

    @JvmStatic
    fun provideAutofillVirtualStructure(
        textField: TextInputLayout,
        structure: ViewStructure,
        flags: Int,
    ) = textField.onProvideAutofillVirtualStructure(structure, flags)

}
