package com.vellator.lovehealth.aop.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.setting.RegistActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Acts on CheckLoginAnnotation (woven at build time, see pom.xml): a signed-in user's call runs; for a signed-out
 * user the method does not run and the sign-in screen opens. With isNeedDoSomethingAfterLogin the call is held and
 * runs once, after the user has signed in, when the screen that made it is back in front.
 */
@Aspect
public class CheckLoginAspect {

    /** The one held call; a newer sign-in request replaces it. */
    private static HeldCall held;

    @Around(value = "execution(* *(..)) && @annotation(checkLogin)", argNames = "joinPoint,checkLogin")
    public Object checkLogin(ProceedingJoinPoint joinPoint, CheckLoginAnnotation checkLogin) throws Throwable {
        if (HealthApplication.mUserCache.isLogined()) {
            return joinPoint.proceed();
        }
        Object self = joinPoint.getThis();
        Activity activity = self instanceof Fragment ? ((Fragment) self).getActivity() : (Activity) self;
        if (activity == null) {
            return null;
        }
        held = null;
        if (checkLogin.isNeedDoSomethingAfterLogin()) {
            held = new HeldCall(joinPoint, activity);
            RegistActivity.actionToRegistActivity(activity, held);
        } else {
            RegistActivity.actionToRegistActivity(activity);
        }
        return null;
    }

    /** RegistActivity keeps its listener weakly; the held call is kept here until it runs or its screen goes. */
    private static class HeldCall implements RegistActivity.OnLoginListener, Application.ActivityLifecycleCallbacks {
        private final ProceedingJoinPoint joinPoint;
        private final Activity activity;

        HeldCall(ProceedingJoinPoint joinPoint, Activity activity) {
            this.joinPoint = joinPoint;
            this.activity = activity;
        }

        @Override
        public void onLoginSuccess() {
            if (held == this && !activity.isDestroyed()) {
                activity.getApplication().registerActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onLoginCancel() {
            drop();
        }

        @Override
        public void onLoginFailed(int statusCode, String description) {
            drop();
        }

        private boolean drop() {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            boolean current = held == this;
            if (current) {
                held = null;
            }
            return current;
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed == activity && drop() && HealthApplication.mUserCache.isLogined()) {
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                drop();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
