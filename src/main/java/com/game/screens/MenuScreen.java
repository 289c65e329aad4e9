package com.game.screens;

import com.game.menu.MenuControl;
import com.ui.widget.GroupPanel;
import com.ui.widget.TextWidget;

import java.util.ArrayList;

public final class MenuScreen extends MenuControl {
	private TextWidget bannerLabel;
	private TextWidget coinLabel;
	private TextWidget hintLabel;
	private TextWidget scoreLabel;

	@Override
	public final void init() {}

	@Override
	public final void onEnter() {}

	@Override
	public final void onAction(int actionId, int value) {
		SceneUtil.setState(actionId);
	}

	@Override
	public final void onAttach(GroupPanel panel) {
			coinLabel = (TextWidget) panel.findByTag(17);
			scoreLabel = (TextWidget) panel.findByTag(12);
			hintLabel = (TextWidget) panel.findByTag(11);
			ArrayList<TextWidget> stats = new ArrayList<TextWidget>();
			stats.add(coinLabel);
			stats.add(scoreLabel);
			stats.add(hintLabel);
			SceneUtil.fillStatLabels(stats);
			bannerLabel = (TextWidget) panel.findByTag(2);
			SceneUtil.setupLabel(bannerLabel);
	}

	@Override
	public final void onExit() {}
}
