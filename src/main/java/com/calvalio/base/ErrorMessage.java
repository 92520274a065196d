/*
 * Joins the non-empty parts with ", ", and the code part is always kept.
 */
package com.calvalio.base;

import com.http.lib.exception.HttpException;

import java.util.StringJoiner;

/** The error text that the ad API models pass on. */
public final class ErrorMessage {

    public static String of(HttpException e) {
        // The detail is empty, so it drops out: message "Not Found" with code 404 gives "Not
        // Found, code 404", and a null message gives "code 404".
        return of(e.getMessage(), "", String.valueOf(e.getErrorCode()));
    }

    /** The non-empty parts and the code, e.g. "Server Error, code 500". */
    public static String of(String message, String detail, String code) {
        StringJoiner text = new StringJoiner(", ");
        // The code part is never empty because of its prefix; a null code gives "code null".
        for (String part : new String[] {message, detail, "code " + code}) {
            if (part != null && !part.isEmpty()) {
                text.add(part);
            }
        }
        return text.toString();
    }
}
