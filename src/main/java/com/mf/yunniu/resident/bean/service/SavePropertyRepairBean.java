/*
 * Adds no fields; only what BaseResponse declares is available to callers.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

public class SavePropertyRepairBean extends BaseResponse {
}
