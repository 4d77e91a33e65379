// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that shows a picture whole; this stand-in does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
