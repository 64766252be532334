package com.orange.anhuipeople.customview;

/** Told when a RevealBackground has filled its area. */
public interface RevealEndCallback {

	void onRevealEnd();
}
