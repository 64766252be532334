/*
 * Shows the logged-in member's saved news articles as a plain list of titles. Each time the view
 * is created it posts a queryCollect request, parses the reply's list of Article, and rebuilds
 * both the article list and the adapter in the same order. That shared order is what lets a tap at
 * a position find its Article, which is handed to NewsDetailActivity through a static field before
 * the screen starts.
 */
package com.orange.anhuipeople.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormetec.app.WxahApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/** The member's news favourites (queryCollect), by title; a tap opens the article. */
public class CollectNewsFragment extends Fragment {

	/**
	 * Kept in step with adapter: index i here is the article whose title sits at row i.
	 */
	private final List<Article> articles = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	public static CollectNewsFragment newInstance() {
		return new CollectNewsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> {
			// The detail screen reads this static field, so it has to be set before startActivity.
			NewsDetailActivity.currentDetail = articles.get(position);
			startActivity(new Intent(getActivity(), NewsDetailActivity.class));
		});
		// Runs on every view creation, so coming back to the fragment fetches the list afresh.
		load();
		return list;
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryCollect");
		params.put("classes", "appinterface");
		params.put("id", "");
		// Assumes a logged-in user; getUserInfo returning null would throw here before any request
		// is sent.
		params.put("mid", WxahApplication.getInstance().getUserInfo().getMid());
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				ReturnValuePackage<Article> value = new Gson().fromJson(content,
						new TypeToken<ReturnValuePackage<Article>>() {}.getType());
				// Cleared first so a reload replaces the old entries instead of adding duplicates.
				articles.clear();
				// A reply with no list leaves both lists empty; a reply without jsondata would
				// throw on this call.
				if (value.getJsondata().getList() != null) {
					articles.addAll(value.getJsondata().getList());
				}
				// Rebuilt in the same order as articles so row positions keep matching the click
				// handler.
				adapter.clear();
				for (Article a : articles) {
					adapter.add(a.getTitle());
				}
			}
		});
	}
}
