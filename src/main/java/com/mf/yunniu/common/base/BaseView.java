package com.mf.yunniu.common.base;

/**
 * Marker for the views that presenters talk to.
 */
public interface BaseView {
}
