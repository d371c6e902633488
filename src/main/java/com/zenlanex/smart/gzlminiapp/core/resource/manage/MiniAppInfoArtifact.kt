package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 小程序信息产物
 *
 * 该类表示小程序资源加载过程中的信息产物，封装了小程序的基本信息。
 *
 * @property miniAppInfo 小程序的基本信息
 */
class MiniAppInfoArtifact(val miniAppInfo: MiniAppInfo) : Artifact
