package com.tencent.ai.tvs;

/**
 * 常量值
 *
 */
@Deprecated
public class ConstantValues {

}
