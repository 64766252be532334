package com.orange.anhuipeople.customview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Reports the end of a RevealBackground's growth to its callback. */
class RevealAnimatorListener extends AnimatorListenerAdapter {

	private final RevealBackground view;

	RevealAnimatorListener(RevealBackground view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (view.endCallback != null) {
			view.endCallback.onRevealEnd();
		}
	}
}
