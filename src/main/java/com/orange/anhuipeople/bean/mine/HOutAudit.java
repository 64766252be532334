package com.orange.anhuipeople.bean.mine;

/**
 * One audit step of a payout record (HOutRecord.auditrecords).
 */
public class HOutAudit {
}
