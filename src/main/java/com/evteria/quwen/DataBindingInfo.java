/*
 * Declares an empty public class with no fields or methods.
 */
package com.evteria.quwen;

public class DataBindingInfo {
}
