// Stand-in for EasyHttp (com.hjq.http): how a POST request sends its parameters.
package com.hjq.http.model;

public enum BodyType {
    /** As form fields. */
    FORM,
    /** As one JSON object. */
    JSON
}
