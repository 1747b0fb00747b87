/*
 * Debounces methods annotated with SingleClick by storing the time of the last accepted call on
 * the clicked View itself, under the click_time tag id, and letting a new call through only when
 * more than a second has passed.
 */
package com.zaldarel.android.aop.aspect;

import android.view.View;

import com.zaldarel.android.R;

import java.util.Calendar;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SingleClickAspect {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    static int TIME_TAG = R.id.click_time;


    @Pointcut("execution(@com.zaldarel.android.aop.annovation.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            Object tag = view.getTag(TIME_TAG);
            // A missing tag means the view has no accepted click yet, so 0 lets the first click
            // through. Example: last accepted at 5000 ms and a click at 5800 ms gives 800, not
            // above 1000, so that click is dropped.
            long lastClickTime = ((tag != null) ? (long) tag : 0);

            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                view.setTag(TIME_TAG, currentTime);
                joinPoint.proceed();
            }
        }
    }

}
