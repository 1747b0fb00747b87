package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for the Matisse picker: names the image loader its grid would use; the stand-in
 * shows no grid.
 */
public class PicassoEngine {
}
