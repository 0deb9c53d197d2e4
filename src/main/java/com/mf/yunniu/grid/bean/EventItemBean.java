/*
 * Holds one tile's title, image id and count.
 */
package com.mf.yunniu.grid.bean;

public class EventItemBean {
    private String title;
    private String imgId;
    private int count;

    /**
     * Leaves count at 0 until setCount is called.
     */
    public EventItemBean(String title, String imgId) {
        this.title = title;
        this.imgId = imgId;
    }

    public EventItemBean(String title, String imgId, int count) {
        this.title = title;
        this.imgId = imgId;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The image id is a string, not an int resource id.
     */
    public String getImgId() {
        return imgId;
    }

    public int getCount() {
        return count;
    }

    /**
     * The only setter: title and imgId are fixed at construction.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
