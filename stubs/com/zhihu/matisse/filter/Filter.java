// Stand-in for the Matisse picker: a rule a picked file must meet; K is a kilo (1024) for sizes.
package com.zhihu.matisse.filter;

public abstract class Filter {

    public static final int K = 1024;
}
