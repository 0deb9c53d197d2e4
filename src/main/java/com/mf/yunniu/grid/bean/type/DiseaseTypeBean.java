/*
 * Adds no fields; only what BaseResponse holds is available from it.
 */
package com.mf.yunniu.grid.bean.type;

import com.mf.yunniu.common.network.BaseResponse;

public class DiseaseTypeBean extends BaseResponse {
}
