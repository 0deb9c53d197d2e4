/*
 * Adds nothing to BaseResponse; it is a distinct response type with no data field of its own.
 */
package com.mf.yunniu.grid.bean.event;

import com.mf.yunniu.common.network.BaseResponse;

public class GridmanOptionsListBean extends BaseResponse {
}
