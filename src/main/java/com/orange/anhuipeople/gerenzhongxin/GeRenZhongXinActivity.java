/*
 * An activity built on BaseActivity whose view and event setup hooks are both left empty.
 */
package com.orange.anhuipeople.gerenzhongxin;

import com.orange.anhuipeople.BaseActivity;

public class GeRenZhongXinActivity extends BaseActivity{

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

}
