// Stand-in for PlayerBase's texture render view: an empty TextureView (nothing is decoded into it);
// the aspect ratio asked for is written to the log.
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.kk.taurus.playerbase.log.PLog;

public class RenderTextureView extends TextureView {

    public RenderTextureView(Context context) {
        super(context);
    }

    public View getRenderView() {
        return this;
    }

    public void updateAspectRatio(AspectRatio aspectRatio) {
        PLog.d("RenderTextureView", "aspect ratio " + aspectRatio);
    }
}
