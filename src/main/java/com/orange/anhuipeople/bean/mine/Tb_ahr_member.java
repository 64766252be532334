package com.orange.anhuipeople.bean.mine;

/**
 * A member in a member relation level (MemberRelation.members).
 */
public class Tb_ahr_member {
}
