/*
 * Stand-in for afinal's net.tsz.afinal.FinalBitmap (not served on Maven Central): loads an image
 * URI into an ImageView by handing on to Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {

    private static FinalBitmap instance;

    private final ImageLoader imageLoader;

    private FinalBitmap(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * One shared loader; the image loader is set up on first use if the app has not done so.
     */
    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context);
        }
        return instance;
    }

    /**
     * Shows the image at uri (http, file, content, assets or drawable URI) in the ImageView.
     */
    public void display(View imageView, String uri) {
        imageLoader.displayImage(uri, (ImageView) imageView);
    }
}
