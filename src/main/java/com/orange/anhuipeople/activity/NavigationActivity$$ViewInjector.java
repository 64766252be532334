/*
 * Binds the guide screen's pager and dot indicator from the given source into a
 * NavigationActivity, and reset clears both references again.
 */
package com.orange.anhuipeople.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class NavigationActivity$$ViewInjector<T extends NavigationActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is absent, so a layout without this
    // view stops injection at this point.
    view = finder.findRequiredView(source, 2131558583, "field 'viewpager'");
    target.viewpager = finder.castView(view, 2131558583, "field 'viewpager'");
    view = finder.findRequiredView(source, 2131558584, "field 'dotIndicator'");
    target.dotIndicator = finder.castView(view, 2131558584, "field 'dotIndicator'");
  }

  @Override public void reset(T target) {
    target.viewpager = null;
    target.dotIndicator = null;
  }
}
