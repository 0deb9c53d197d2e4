/*
 * Lists five grid levels numbered 5 to 9, GRID through resident. Each pairs its number with the
 * field name "id", an empty add name, EmptyActivity as the add screen, an icon resource and a flag
 * for whether a deeper level follows.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.EmptyActivity;

public enum GridLevel {
    GRID(5, "id", "", EmptyActivity.class, R.mipmap.img_frame_micro_grid, true),
    BUILDING(6, "id", "", EmptyActivity.class, R.mipmap.img_frame_building, true),
    UNIT(7, "id", "", EmptyActivity.class, R.mipmap.img_frame_unit, true),
    HOUSE(8, "id", "", EmptyActivity.class, R.mipmap.img_frame_room, true),
    /**
     * The only level with hasNext false, so it ends the chain after HOUSE.
     */
    resident(9, "id", "", EmptyActivity.class, R.mipmap.img_default_man, false);

    private int level;
    private String field;
    private String addName;
    private Class<?> addActivity;
    private int iconId;
    private boolean hasNext;

    GridLevel(int level, String field, String addName, Class<?> addActivity, int iconId, boolean hasNext) {
        this.level = level;
        this.field = field;
        this.addName = addName;
        this.addActivity = addActivity;
        this.iconId = iconId;
        this.hasNext = hasNext;
    }
}
