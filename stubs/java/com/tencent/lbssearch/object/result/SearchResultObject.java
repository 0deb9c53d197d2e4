// Stand-in for the Tencent place search's SearchResultObject (com.tencent.lbssearch, in
// tencent-map-vector-sdk 4.3.9.9, which asks Tencent's servers): one page of places.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject extends BaseObject {
    public List<SearchResultData> data;

    /** One place. */
    public static final class SearchResultData {
        public String title;
        public String address;
        public String category;
        public LatLng latLng;
    }
}
