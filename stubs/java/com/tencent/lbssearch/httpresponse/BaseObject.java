// Stand-in for the Tencent place search's BaseObject (com.tencent.lbssearch, in tencent-map-vector-sdk
// 4.3.9.9, which asks Tencent's servers): the type of every answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
