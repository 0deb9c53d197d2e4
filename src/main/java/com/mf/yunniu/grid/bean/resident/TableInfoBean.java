/*
 * Adds no fields, so only what BaseResponse itself holds can be read from it.
 */
package com.mf.yunniu.grid.bean.resident;

import com.mf.yunniu.common.network.BaseResponse;

public class TableInfoBean extends BaseResponse {
}
