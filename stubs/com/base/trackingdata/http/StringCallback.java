// Stand-in for the tracking SDK's StringCallback: the answer of a reported event.
package com.base.trackingdata.http;

public interface StringCallback {

    void onSuccess(String s);

    void onError(Exception e);
}
