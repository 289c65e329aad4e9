package com.game.screens;

import com.game.menu.MenuControl;
import com.ui.widget.GroupPanel;
import com.ui.widget.TextWidget;
import com.veldalia.ZJLMRSJCompConsts;

import java.util.ArrayList;

public final class MenuScreen extends MenuControl {
	private TextWidget gemLabel;
	private TextWidget rankLabel;
	private TextWidget pointsLabel;
	private TextWidget levelLabel;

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
			rankLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_XZYM_SXMB_MZ);
			levelLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_XZYM_SXMB_DJ);
			pointsLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_XZYM_SXMB_WBK43);
			ArrayList<TextWidget> stats = new ArrayList<TextWidget>();
			stats.add(rankLabel);
			stats.add(levelLabel);
			stats.add(pointsLabel);
			SceneUtil.fillStatLabels(stats);
			gemLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_XZYM_DJSL_DJS);
			SceneUtil.setupLabel(gemLabel);
	}

	@Override
	public final void onExit() {}
}
