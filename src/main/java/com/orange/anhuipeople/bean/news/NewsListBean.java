package com.orange.anhuipeople.bean.news;

/**
 * 新闻列表
 */
public class NewsListBean {
}
