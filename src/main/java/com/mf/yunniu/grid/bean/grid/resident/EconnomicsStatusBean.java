/*
 * Adds no members of its own and carries only what BaseResponse defines.
 */
package com.mf.yunniu.grid.bean.grid.resident;

import com.mf.yunniu.common.network.BaseResponse;

public class EconnomicsStatusBean extends BaseResponse {
}
