/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package com.evteria.quwen.http.response;

public final class RegisterBean {
}
