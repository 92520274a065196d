/*
 * Three outcomes, one method each, so server codes and request errors are handled apart; data
 * comes as an unparsed String.
 */
package com.calvalio.base.service;

/** The answer of an ad API request: its data, a code the server sent, or an error of the request itself. */
public interface ServiceCallback {

    void onSuccess(String data);

    void onFailed(int code, String message);

    void onError(int code, String message);
}
