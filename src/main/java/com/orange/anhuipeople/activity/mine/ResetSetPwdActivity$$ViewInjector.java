/*
 * Binds ResetSetPwdActivity's four annotated fields (the toolbar, two password fields and the
 * confirm button) to the views with matching ids found in source, casting each to the field's
 * type. Every lookup is required, so a missing id fails inject with the quoted field name in the
 * message, and reset nulls all four fields.
 */
package com.orange.anhuipeople.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.orange.anhuipeople.customview.PaperButton;

public class ResetSetPwdActivity$$ViewInjector<T extends ResetSetPwdActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558529, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131558529, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131558627, "field 'mEtPwdNew1'");
    target.mEtPwdNew1 = finder.castView(view, 2131558627, "field 'mEtPwdNew1'");
    view = finder.findRequiredView(source, 2131558628, "field 'mEtPwdNew2'");
    target.mEtPwdNew2 = finder.castView(view, 2131558628, "field 'mEtPwdNew2'");
    view = finder.findRequiredView(source, 2131558629, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, 2131558629, "field 'mBtnOk'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mEtPwdNew1 = null;
    target.mEtPwdNew2 = null;
    target.mBtnOk = null;
  }
}
