package com.game.screens;

import com.ui.widget.IndexListener;
import com.veldalia.ZJLMRSJCompConsts;

final class LevelCompleteHandler extends IndexListener {
	final PuzzleScreen owner;

	LevelCompleteHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int index) {
		owner.progress.advanceStep();
		owner.manager.openMenu(ZJLMRSJCompConsts.MENU_DDTCT);
		owner.manager.clearDialog();
	}
}
