// Stand-in for PlayerBase's AspectRatio: how the render view fills its container.
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FIT_PARENT
}
