// Host part for android-gif-drawable under Robolectric (not part of the app). On a device GifImageView decodes a
// drawable through the library's native libpl_droidsonroids_gif.so; the test JVM has no such library, so loading
// it fails with an Error. This shadow answers "not decoded as a GIF", and GifImageView then shows the drawable as
// a plain ImageView does (its own fallback). Named in robolectric.properties.
package shadows;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
