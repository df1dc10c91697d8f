/*
 * Builds Fresco drawee views for network images. createImageView sets the placeholder and shape,
 * then passes the parsed address to loadImage, which only sets the view's URI so Fresco fetches
 * and shows it.
 */
package com.rs.dhb.image.loader;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Images from the network through Fresco.
 */
public class ImageLoader {

    /**
     * A view showing the image at url with the given width/height ratio, and the placeholder
     * drawable while it loads (none when placeholderRes is -1).
     */
    public static View createImageView(String url, Context context, int aspectRatio, int placeholderRes) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        if (placeholderRes != -1) {
            view.getHierarchy().setPlaceholderImage(placeholderRes);
        }
        // The ratio is an int, so only whole ratios fit: 1 gives a square, and 2 a view twice as
        // wide as tall.
        view.setAspectRatio(aspectRatio);
        loadImage(view, Uri.parse(url));
        return view;
    }

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }
}
