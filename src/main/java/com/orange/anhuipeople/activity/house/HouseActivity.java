/*
 * Activity subclass whose two BaseActivity hooks are overridden with empty bodies.
 */
package com.orange.anhuipeople.activity.house;

import com.orange.anhuipeople.BaseActivity;

public class HouseActivity extends BaseActivity
{    
	@Override
	protected void initViews() 
	{
	}

	@Override
	protected void initEvents() 
	{
	}
	
}
