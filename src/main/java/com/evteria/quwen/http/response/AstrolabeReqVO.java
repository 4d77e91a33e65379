/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

public class AstrolabeReqVO implements Serializable {
}
