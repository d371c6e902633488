package com.tencent.ai.tvs.member.api;

/**
 * The WUP implementation of {@link MemberApi}.
 */
public class WupMemberApi implements MemberApi {
}
