package com.game.screens;

import com.game.core.GameDirector;
import com.ui.widget.IndexListener;

final class StageZeroHandler extends IndexListener {
	final PuzzleScreen owner;

	StageZeroHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int index) {
		GameDirector.instance.openList(0);
		owner.manager.clearDialog();
	}
}
