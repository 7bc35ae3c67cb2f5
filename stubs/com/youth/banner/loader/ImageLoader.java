// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoader): the app's way of putting one banner
// image (a resource id, URL, ...) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
