/*
 * Wraps every method annotated with CheckNet. Before the call it looks for a Context among the
 * arguments, and it runs the method only if the network is reachable; otherwise it shows a short
 * network-anomaly toast instead.
 */
package com.zaldarel.android.aop.aspect;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.utils.Utils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CheckNetAspect {
    @Pointcut("execution(@com.zaldarel.android.aop.annovation.CheckNet * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Context mContext = null;
        // Scans all arguments and keeps the last View, Activity or Fragment match: a View supplies
        // its own context and a Fragment supplies its host activity.
        for (Object arg : args) {
            if (arg instanceof View) {
                View mView = (View) arg;
                mContext = mView.getContext();
            } else if (arg instanceof Activity) {
                mContext = (Activity) arg;
            } else if (arg instanceof Fragment) {
                Fragment mFragment = (Fragment) arg;
                mContext = mFragment.getActivity();
            }
        }
        if (mContext != null) {
            if (!Utils.isNetworkAvailable(mContext)) {
                ToastUtils.makeText(mContext, mContext.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
                // Returning without proceed means the annotated method body never runs for this
                // call.
                return;
            } else {
                joinPoint.proceed();
            }
        }

    }
}
