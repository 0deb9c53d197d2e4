/*
 * A subclass of the AMap PoiItem that adds nothing, passing the id, point, title and snippet
 * straight to the parent constructor.
 */
package com.mf.yunniu.grid.bean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class MultitemPoiItem extends PoiItem {

    public MultitemPoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        super(poiId, point, title, snippet);
    }
}
