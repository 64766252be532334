package com.orange.anhuipeople.entity;

/**
 * A like/unlike vote on an article.
 */
public class NewsZanInfo {
	private String articleId;
	private String status;

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
