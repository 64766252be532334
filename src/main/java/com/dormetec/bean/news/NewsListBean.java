/*
 * Empty class in the news bean package; it declares no fields or methods.
 */
package com.dormetec.bean.news;

public class NewsListBean {
}
