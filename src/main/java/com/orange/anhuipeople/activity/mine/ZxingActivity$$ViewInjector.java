/*
 * Binds ZxingActivity's toolbar and QR image fields to the views with matching ids in source. It
 * also attaches a ShareClickListener, built from this injector and the target, to the share
 * button. reset clears only the two fields; the click listener stays on the button.
 */
package com.orange.anhuipeople.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ZxingActivity$$ViewInjector<T extends ZxingActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558529, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558529, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558653, "field 'ivZxing'");
    target.ivZxing = finder.castView(view, 2131558653, "field 'ivZxing'");
    view = finder.findRequiredView(source, 2131558654, "method 'share'");
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.ivZxing = null;
  }
}
