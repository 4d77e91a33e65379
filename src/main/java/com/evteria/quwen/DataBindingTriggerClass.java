/*
 * Declares an empty public class that has no fields, methods or state.
 */
package com.evteria.quwen;

public class DataBindingTriggerClass {

}
