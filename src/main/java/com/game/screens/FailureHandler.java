package com.game.screens;

import com.ui.widget.IndexListener;

final class FailureHandler extends IndexListener {
	final PuzzleScreen owner;

	FailureHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int optionIndex) {
		owner.manager.openMenu(-3);
		owner.manager.clearDialog();
	}
}
