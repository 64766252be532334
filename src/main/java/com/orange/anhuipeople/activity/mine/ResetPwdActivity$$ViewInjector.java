/*
 * Binds ResetPwdActivity's five annotated view fields to the views with matching ids in source,
 * and clears them again in reset. Each lookup is required, so a layout missing any of these ids
 * fails during inject with the quoted field name in the message. castView converts each View to
 * the field's declared type.
 */
package com.orange.anhuipeople.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.orange.anhuipeople.customview.PaperButton;

public class ResetPwdActivity$$ViewInjector<T extends ResetPwdActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558529, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558529, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558525, "field 'etPhone'");
    target.etPhone = finder.castView(view, 2131558525, "field 'etPhone'");
    view = finder.findRequiredView(source, 2131558526, "field 'etCode'");
    target.etCode = finder.castView(view, 2131558526, "field 'etCode'");
    view = finder.findRequiredView(source, 2131558527, "field 'btnCode'");
    target.btnCode = finder.castView(view, 2131558527, "field 'btnCode'");
    view = finder.findRequiredView(source, 2131558578, "field 'btnNext'");
    target.btnNext = finder.castView(view, 2131558578, "field 'btnNext'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnNext = null;
  }
}
