package com.orange.anhuipeople.bean.mine;

/**
 * A person a house is shared with (ShareHome.persons).
 */
public class SharePerson {
}
