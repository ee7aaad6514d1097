/*
 * An image picker loader that passes local file paths to Glide as file URIs. It keeps the
 * application context so that clearMemoryCache can later empty Glide's memory cache.
 */
package solvavex.qianshi.com.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's loader: shows local picture files through Glide.
 */
public class GlidePhotoImageLoader implements ImageLoader {
    /**
     * This stays null until the first displayImage call, so clearMemoryCache does nothing before
     * any image has been shown.
     */
    private transient Context context;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        context = activity.getApplicationContext();
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
