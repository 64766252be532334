package com.orange.anhuipeople.ui.home;

import com.dormetec.fragment.NewsFragment;

/**
 * The home page of this version's MainActivity: the news channels.
 */
public class HomeFragment extends NewsFragment {
}
