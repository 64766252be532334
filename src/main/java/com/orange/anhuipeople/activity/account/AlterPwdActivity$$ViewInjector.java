/*
 * Binds the password screen's toolbar, old password field, both new password fields and confirm
 * button into an AlterPwdActivity, and reset nulls all five. Each lookup uses findRequiredView, so
 * a missing id throws before the later fields are bound, and castView converts each view to the
 * field's declared type.
 */
package com.orange.anhuipeople.activity.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class AlterPwdActivity$$ViewInjector<T extends AlterPwdActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558529, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131558529, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131558519, "field 'mEtPwdOld'");
    target.mEtPwdOld = finder.castView(view, 2131558519, "field 'mEtPwdOld'");
    view = finder.findRequiredView(source, 2131558520, "field 'mEtPwdNew'");
    target.mEtPwdNew = finder.castView(view, 2131558520, "field 'mEtPwdNew'");
    view = finder.findRequiredView(source, 2131558521, "field 'mEtPwdNewAgain'");
    target.mEtPwdNewAgain = finder.castView(view, 2131558521, "field 'mEtPwdNewAgain'");
    view = finder.findRequiredView(source, 2131558522, "field 'mBtnAlterPwdOk'");
    target.mBtnAlterPwdOk = finder.castView(view, 2131558522, "field 'mBtnAlterPwdOk'");
  }

  /**
   * Clears every bound field so that the activity holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mEtPwdOld = null;
    target.mEtPwdNew = null;
    target.mEtPwdNewAgain = null;
    target.mBtnAlterPwdOk = null;
  }
}
