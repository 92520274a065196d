// Stand-in for the HTTP library's HttpException: a failed request's HTTP status (-1 when no answer came) and message.
package com.http.lib.exception;

public class HttpException extends Exception {
    private final int errorCode;

    public HttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
