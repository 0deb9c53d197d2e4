/*
 * Adds no fields; callers see only what BaseResponse declares.
 */
package com.mf.yunniu.resident.bean.resident;

import com.mf.yunniu.common.network.BaseResponse;

public class AddResidentResultBean extends BaseResponse {
}
