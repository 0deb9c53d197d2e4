package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

/**
 * Adds nothing to BaseResponse, so it carries only the inherited response fields.
 */
public class HomeOpenListBean extends BaseResponse {
}
