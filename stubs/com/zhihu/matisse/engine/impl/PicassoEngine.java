// Stand-in for the Matisse picker: names the image loader its grid would use; the stand-in shows no
// grid.
package com.zhihu.matisse.engine.impl;

public class PicassoEngine {
}
