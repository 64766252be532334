package com.orange.anhuipeople.customview;

import android.view.animation.Animation;

/**
 * One item's shift in a DragGridView reorder. New reorders wait until the shifts run; the last
 * one to end moves the dragged item in the adapter.
 */
class ReorderAnimationListener implements Animation.AnimationListener {

	private final DragGridView grid;
	private final int index;
	private final int count;

	ReorderAnimationListener(DragGridView grid, int index, int count) {
		this.grid = grid;
		this.index = index;
		this.count = count;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		grid.reorderSkipped = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (index == count - 1) {
			grid.adapter.exChange(grid.dragPosition, grid.targetPosition);
			grid.dragPosition = grid.targetPosition;
			grid.reorderSkipped = false;
		}
	}
}
