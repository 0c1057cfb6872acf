package com.vellator.lovehealth.aop.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that needs a signed-in user. isNeedDoSomethingAfterLogin tells whether the method
 * is to run again once the user has signed in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckLoginAnnotation {
    boolean isNeedDoSomethingAfterLogin() default true;
}
