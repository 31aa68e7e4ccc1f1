// Stands in for the screen-capture grant of android.media.projection.MediaProjectionManager under Robolectric: the projection the user's consent gives.
package stubs.robolectric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {
    @RealObject
    private MediaProjectionManager real;

    /** A projection of the screen when the consent dialog answered RESULT_OK with its data, else none. */
    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null) return null;
        Context context = ReflectionHelpers.getField(real, "mContext");
        // The intent's contents are never read, so any non-null data gives a projection with no
        // system binder; Android takes the binder from the intent's extra.
        return ReflectionHelpers.callConstructor(MediaProjection.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(IMediaProjection.class, null));
    }
}
