/*
 * Empty type with no fields or methods of its own.
 */
package com.evteria.quwen.http.response;

public class IntegralRecordVO {
}
