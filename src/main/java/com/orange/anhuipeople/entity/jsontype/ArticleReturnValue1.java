/*
 * Holds one ReturnValue of Article under the name jsondata, stored and returned by reference
 * through a plain accessor pair.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.ReturnValue;

public class ArticleReturnValue1 {
	private ReturnValue<Article> jsondata;

	public ReturnValue<Article> getJsondata() {
		return jsondata;
	}

	public void setJsondata(ReturnValue<Article> jsondata) {
		this.jsondata = jsondata;
	}
}
