package com.game.screens;

import com.ui.widget.IndexListener;

final class LevelCompleteHandler extends IndexListener {
	final PuzzleScreen owner;

	LevelCompleteHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int index) {
		owner.progress.advanceStep();
		owner.manager.openMenu(-3);
		owner.manager.clearDialog();
	}
}
