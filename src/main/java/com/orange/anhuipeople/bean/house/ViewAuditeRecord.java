package com.orange.anhuipeople.bean.house;

/**
 * One review record of a house order (ViewOrderDetial.records).
 */
public class ViewAuditeRecord {
}
