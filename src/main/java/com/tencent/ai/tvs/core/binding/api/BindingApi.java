package com.tencent.ai.tvs.core.binding.api;

/**
 * 设备操作相关接口
 */
public interface BindingApi {

}
