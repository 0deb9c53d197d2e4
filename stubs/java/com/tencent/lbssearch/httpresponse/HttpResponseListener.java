// Stand-in for the Tencent place search's HttpResponseListener (com.tencent.lbssearch, in
// tencent-map-vector-sdk 4.3.9.9, which asks Tencent's servers): the answer's callbacks, called on the
// main looper.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T extends BaseObject> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
