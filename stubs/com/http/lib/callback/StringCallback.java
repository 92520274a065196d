// Stand-in for the HTTP library's StringCallback: the answer of a request, its body or the error.
package com.http.lib.callback;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

public interface StringCallback {

    void onSuccess(Request request, String s);

    void onError(Request request, HttpException e);
}
