/*
 * Adds no fields, so only what BaseResponse declares is available.
 */
package com.mf.yunniu.resident.bean.car;

import com.mf.yunniu.common.network.BaseResponse;

public class AddResidentCarResultBean extends BaseResponse {
}
