package com.calverex.smart.family.bean;

/** One pending invitation to a home, as the invitation list answers it. */
public class InvitationMemberBean {
}
