// Stand-in for PlayerBase's EventKey: the Bundle keys used in player and receiver events.
package com.kk.taurus.playerbase.event;

public interface EventKey {
    String INT_DATA = "int_data";
    String INT_ARG1 = "int_arg1";
    String INT_ARG2 = "int_arg2";
    String SERIALIZABLE_DATA = "serializable_data";
}
