/*
 * Static helpers that each make one platform call: two create AudioFocusRequest builders, three
 * assign fields on a BitmapFactory.Options, and one forwards styled-attribute data to a
 * ViewPager2. They share no state and need no call order.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

public final /* synthetic */ class ViewUtilsApi21$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ AudioFocusRequest.Builder createAudioFocusRequestBuilder(int i) {
        // The int is passed to the builder unchanged as its focus gain type.
        return new AudioFocusRequest.Builder(i);
    }

    public static /* synthetic */ AudioFocusRequest.Builder createAudioFocusRequestBuilderFrom(AudioFocusRequest audioFocusRequest) {
        // The new builder starts from the given request's settings.
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static /* synthetic */ void noOp() {
    }

    public static /* synthetic */ void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        // Overwrites the field directly; a null options argument throws NullPointerException.
        options.outConfig = config;
    }

    public static /* synthetic */ void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static /* synthetic */ void saveViewPagerAttributeData(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        // All six arguments reach the view's own method unchanged and in the same order.
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static /* synthetic */ void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Like setOutConfig, this writes a field that decoding normally fills in.
        options.outColorSpace = colorSpace;
    }
}
