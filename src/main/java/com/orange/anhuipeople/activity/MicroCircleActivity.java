/*
 * Empty TabActivity subclass; it inherits everything and declares no members.
 */
package com.orange.anhuipeople.activity;

import android.app.TabActivity;

@SuppressWarnings("deprecation")
public class MicroCircleActivity extends TabActivity{
}
