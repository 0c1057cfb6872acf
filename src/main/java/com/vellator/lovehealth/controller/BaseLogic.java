package com.vellator.lovehealth.controller;

/**
 * Base of the older logic classes; the observer list lives in the framework's BaseLogic.
 */
public abstract class BaseLogic<T> extends com.sydevex.baseframework.controller.BaseLogic<T> {
}
