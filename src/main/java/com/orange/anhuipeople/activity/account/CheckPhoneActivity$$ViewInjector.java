/*
 * Binds CheckPhoneActivity's toolbar, phone text and next button to views found by resource id,
 * and fails if one is absent. reset sets those three fields back to null.
 */
package com.orange.anhuipeople.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CheckPhoneActivity$$ViewInjector<T extends com.orange.anhuipeople.activity.account.CheckPhoneActivity> implements Injector<T> {
  /**
   * castView converts each found view to the declared type of its field.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, 2131558529, "field 'mToolbar'"), 2131558529, "field 'mToolbar'");
    target.mTvPhone = finder.castView((View) finder.findRequiredView(source, 2131558509, "field 'mTvPhone'"), 2131558509, "field 'mTvPhone'");
    target.mBtnNext = finder.castView((View) finder.findRequiredView(source, 2131558578, "field 'mBtnNext'"), 2131558578, "field 'mBtnNext'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTvPhone = null;
    target.mBtnNext = null;
  }
}
