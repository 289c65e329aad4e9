package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.game.widget.CatalogItem;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.ui.widget.TextWidget;

import java.util.ArrayList;

public final class StatusScene extends MenuControl
{
	int currentId;
	private TextWidget titleLabel;
	private TextWidget infoLabel;

	Label indicator;


	@Override
	public final void init()
	{

	}

	@Override
	public final void onEnter()
	{

	}

	@Override
	public final void onExit()
	{

	}

	@Override
	public final void onAction(int position, int itemIndex)
	{
		SceneUtil.setState(position);
		switch (position)
		{
			case 4:
				MenuManager.pendingReset = true;
				GameDirector.instance.openList(2);
				break;
			case 6:
				PuzzleScreen.bonusMode = false;
				GameDirector.instance.sendCommand(-6);
				break;
		}
	}

	@Override
	public final void onAttach(GroupPanel page)
	{

		CatalogItem rec = null;
		if (MainMenuScreen.guideShown)
		{

			rec = ReadScene.selectedPoem();

		}
		else
		{
			ArrayList leafList = catalog.getLeafItems(progress);
			rec = (CatalogItem) leafList.get(progress.getDepth());
		}

		currentId = rec.id;
		TextWidget spot = ((TextWidget) page.findByTag(4));

		spot.setText("");
		spot.setIndent(4);
		spot.fontSize = 3;
		spot.setTextColor(0xffffff);
		spot.setMultilineText("" + rec.name + "#" + rec.category + "#" + SceneUtil.markSpecialChars(rec.content));

		page.findByTag(7);
	}

}
