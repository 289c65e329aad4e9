package com.game.screens;

import com.ui.widget.IndexListener;
import com.veldalia.ZJLMRSJCompConsts;

final class FailureHandler extends IndexListener {
	final PuzzleScreen owner;

	FailureHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int optionIndex) {
		owner.manager.openMenu(ZJLMRSJCompConsts.MENU_DDTCT);
		owner.manager.clearDialog();
	}
}
