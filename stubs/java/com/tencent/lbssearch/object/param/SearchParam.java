// Stand-in for the Tencent place search's SearchParam (com.tencent.lbssearch, in tencent-map-vector-sdk
// 4.3.9.9, which asks Tencent's servers): keyword, boundary, category filter and page of a place search.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {
    /** Where to search (the SDK's boundary types). */
    public interface Boundary {
    }

    String keyword;
    Boundary boundary;
    String[] filter = new String[0];
    int pageSize = 10;
    int pageIndex = 1;

    public SearchParam(String keyword, Boundary boundary) {
        this.keyword = keyword;
        this.boundary = boundary;
    }

    public SearchParam filter(String... filter) {
        this.filter = filter;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Boundary getBoundary() {
        return boundary;
    }

    public String[] getFilter() {
        return filter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** The places within r metres of a point. */
    public static class Nearby implements Boundary {
        LatLng point;
        int r;

        public Nearby point(LatLng point) {
            this.point = point;
            return this;
        }

        public Nearby r(int r) {
            this.r = r;
            return this;
        }

        public LatLng getPoint() {
            return point;
        }

        public int getR() {
            return r;
        }
    }

    /** A city or region by name. */
    public static class Region implements Boundary {
        public Region(String name) {
        }

        public Region autoExtend(boolean autoExtend) {
            return this;
        }
    }
}
