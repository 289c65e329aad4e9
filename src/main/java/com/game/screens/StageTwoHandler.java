package com.game.screens;

import com.game.core.GameDirector;
import com.ui.widget.IndexListener;

final class StageTwoHandler extends IndexListener {
	final PuzzleScreen owner;

	StageTwoHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int index) {
		GameDirector.instance.openList(2);
		owner.manager.clearDialog();
	}
}
