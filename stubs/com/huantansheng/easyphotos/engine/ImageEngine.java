// Stand-in for the EasyPhotos album: the image loader the album grid would use; the stand-in shows
// no grid, so it needs no loading methods.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
