package com.game.screens;

import com.game.core.GameDirector;
import com.ui.widget.IndexListener;

final class StageOneHandler extends IndexListener {
	final PuzzleScreen owner;

	StageOneHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int index) {
		GameDirector.instance.openList(1);
		owner.manager.clearDialog();
	}
}
