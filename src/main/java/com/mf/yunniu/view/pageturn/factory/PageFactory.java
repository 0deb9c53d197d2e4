/*
 * Defines the page source that a page-turning view draws from: bitmaps are fetched by index or
 * rendered for previous, current and next pages.
 */
package com.mf.yunniu.view.pageturn.factory;

import android.graphics.Bitmap;

public  abstract class PageFactory {

    public abstract Bitmap getBitmapByIndex(int index);

    public boolean hasData = false;
    public int pageTotal = 0; // 保存页码总数

    public abstract void drawPreviousBitmap(Bitmap bitmap, int totalSize);

    public abstract void drawCurrentBitmap(Bitmap bitmap, int totalSize);

    public abstract void drawNextBitmap(Bitmap bitmap, int totalSize);
}
