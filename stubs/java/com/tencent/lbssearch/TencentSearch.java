// Stand-in for the Tencent map SDK's place search TencentSearch (com.tencent.lbssearch, in
// tencent-map-vector-sdk 4.3.9.9, which asks Tencent's servers). The places it knows are a setting:
// setPlaces (called by tests or a start example) hands it a set, none by default. search answers on
// the main looper, as the SDK does, with one page (pageIndex from 1, pageSize places) of the places
// that match the keyword and the category filter and lie inside the boundary, nearest first.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {
    private static List<SearchResultData> places = Collections.emptyList();

    public TencentSearch(Context context) {
    }

    /** Sets the places the search knows (null or empty: none). */
    public static synchronized void setPlaces(List<SearchResultData> list) {
        places = list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /**
     * A place matches when its category holds one of the filter words (if any are given) and the
     * keyword, less the place's category word, is empty or found in its title or address (so
     * "超市便利" finds the 便利店 of category 超市). A Nearby boundary keeps the places within r metres
     * of its point; a Region keeps all (the set stands for one town). An empty keyword or no boundary
     * is a bad request: onFailure.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void search(SearchParam param, HttpResponseListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String keyword = param.getKeyword() == null ? "" : param.getKeyword().trim();
        if (keyword.isEmpty() || param.getBoundary() == null) {
            main.post(() -> listener.onFailure(348, "参数错误: keyword, boundary", null));
            return;
        }
        List<SearchResultData> found = new ArrayList<>();
        List<SearchResultData> known;
        synchronized (TencentSearch.class) {
            known = places;
        }
        for (SearchResultData place : known) {
            if (inCategory(place, param.getFilter()) && matches(place, keyword) && inside(place, param.getBoundary())) {
                found.add(place);
            }
        }
        if (param.getBoundary() instanceof SearchParam.Nearby) {
            LatLng centre = ((SearchParam.Nearby) param.getBoundary()).getPoint();
            found.sort(Comparator.comparingDouble(p -> distance(centre, p.latLng)));
        }
        SearchResultObject result = new SearchResultObject();
        int from = Math.min(found.size(), Math.max(0, (param.getPageIndex() - 1) * param.getPageSize()));
        int to = Math.min(found.size(), from + param.getPageSize());
        result.data = new ArrayList<>(found.subList(from, to));
        main.post(() -> listener.onSuccess(200, result));
    }

    private static boolean inCategory(SearchResultData place, String[] filter) {
        boolean any = false;
        for (String word : filter) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            any = true;
            if (place.category != null && place.category.contains(word)) {
                return true;
            }
        }
        return !any;
    }

    private static boolean matches(SearchResultData place, String keyword) {
        String rest = keyword;
        if (place.category != null) {
            for (String word : place.category.split("[:;,\\s]+")) {
                if (!word.isEmpty()) {
                    rest = rest.replace(word, "");
                }
            }
        }
        rest = rest.trim();
        return rest.isEmpty() || (place.title != null && place.title.contains(rest))
                || (place.address != null && place.address.contains(rest));
    }

    private static boolean inside(SearchResultData place, SearchParam.Boundary boundary) {
        if (boundary instanceof SearchParam.Nearby) {
            SearchParam.Nearby nearby = (SearchParam.Nearby) boundary;
            return place.latLng != null && distance(nearby.getPoint(), place.latLng) <= nearby.getR();
        }
        return true;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
