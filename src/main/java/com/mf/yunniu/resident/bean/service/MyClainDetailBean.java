/*
 * Adds no members, so it carries only what BaseResponse itself defines.
 */
package com.mf.yunniu.resident.bean.service;

import com.mf.yunniu.common.network.BaseResponse;

public class MyClainDetailBean extends BaseResponse {
}
