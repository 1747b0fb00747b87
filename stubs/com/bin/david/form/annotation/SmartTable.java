// Replacement for the SmartTable library: marks a row class; name is the table title. count asks
// for a totals row, which this replacement does not draw.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartTable {

    String name() default "";

    boolean count() default false;
}
