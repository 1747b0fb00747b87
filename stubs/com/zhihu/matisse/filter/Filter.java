package com.zhihu.matisse.filter;

/**
 * Stand-in for the Matisse picker: a rule a picked file must meet; K is a kilo (1024) for sizes.
 */
public abstract class Filter {

    public static final int K = 1024;
}
