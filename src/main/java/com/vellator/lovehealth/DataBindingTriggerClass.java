package com.vellator.lovehealth;

/**
 * Empty marker class for the Data Binding annotation processor of this module.
 */
public class DataBindingTriggerClass {
}
