package com.mf.yunniu.resident.bean.service.chat;

import com.mf.yunniu.common.network.BaseResponse;

public class SecretaryInfoBean extends BaseResponse {
}
