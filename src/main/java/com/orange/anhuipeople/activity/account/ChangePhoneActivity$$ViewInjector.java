/*
 * Binds the seven view fields of ChangePhoneActivity to views found by resource id, and clears
 * them again. inject has to run before the activity uses any of those fields, and
 * ChangePhoneActivity.onCreate calls ButterKnife.inject right after setContentView.
 */
package com.orange.anhuipeople.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ChangePhoneActivity$$ViewInjector<T extends com.orange.anhuipeople.activity.account.ChangePhoneActivity> implements Injector<T> {
  /**
   * For each field, findRequiredView looks the id up in source and fails if no view has it.
   * castView then converts the view to the field's declared type, and the quoted field name labels
   * either failure.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, 2131558529, "field 'mToolbar'"), 2131558529, "field 'mToolbar'");
    target.mTvUsername = finder.castView((View) finder.findRequiredView(source, 2131558523, "field 'mTvUsername'"), 2131558523, "field 'mTvUsername'");
    target.mTvOldPhone = finder.castView((View) finder.findRequiredView(source, 2131558524, "field 'mTvOldPhone'"), 2131558524, "field 'mTvOldPhone'");
    target.etPhone = finder.castView((View) finder.findRequiredView(source, 2131558525, "field 'etPhone'"), 2131558525, "field 'etPhone'");
    target.et_code = finder.castView((View) finder.findRequiredView(source, 2131558526, "field 'et_code'"), 2131558526, "field 'et_code'");
    target.btnCode = finder.castView((View) finder.findRequiredView(source, 2131558527, "field 'btnCode'"), 2131558527, "field 'btnCode'");
    target.mBtnAlterOk = finder.castView((View) finder.findRequiredView(source, 2131558528, "field 'mBtnAlterOk'"), 2131558528, "field 'mBtnAlterOk'");
  }

  /**
   * Sets every field that inject assigned back to null, so the target holds no views after a
   * reset.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTvUsername = null;
    target.mTvOldPhone = null;
    target.etPhone = null;
    target.et_code = null;
    target.btnCode = null;
    target.mBtnAlterOk = null;
  }
}
