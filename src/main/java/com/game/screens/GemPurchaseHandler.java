package com.game.screens;

import com.game.core.GameDirector;
import com.ui.widget.IndexListener;

final class GemPurchaseHandler extends IndexListener {
	final PuzzleScreen owner;

	GemPurchaseHandler(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int optionIndex) {
		if (optionIndex == 7) {
			int mx = owner.progress.getMaxStep();
			if (mx >= 10) {
				int idx = owner.order[owner.index];
				String correct = owner.answers[idx];
				owner.display[idx] = ("&0xFF0000&" + correct + owner.suffixes[idx] + "&0xffffff&");
				owner.refreshProgress();
				owner.progress.setMaxStep((mx = (mx - 10)));
				if (owner.gemLabel != null) {
					SceneUtil.setupLabel(owner.gemLabel);
				}
			} else {
				GameDirector.instance.showText("宝石不足");
			}
		}
		owner.manager.clearDialog();
	}
}
