// Stand-in for android-gif-drawable's GifImageView: its native GIF decoder can't load on the JVM, so this
// view shows its drawable as an ImageView does (a GIF's first frame, no animation).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
