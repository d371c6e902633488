package com.calverex.smart.family.bean;

/** The cloud's answer to a custom-role request of FamilyCustomRoleBusiness, parsed by the network layer. */
public class SaveRoleResultBean {
}
