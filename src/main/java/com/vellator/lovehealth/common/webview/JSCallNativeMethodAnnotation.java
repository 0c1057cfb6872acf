package com.vellator.lovehealth.common.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JSFuncs method that pages may call through jsCallAPP; JSHelper and methodList read it
 * at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSCallNativeMethodAnnotation {

    boolean isJSCallNativeMethod() default false;
}
