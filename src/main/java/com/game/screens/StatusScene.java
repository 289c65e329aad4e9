/*
 * Item detail page: onAttach takes the item from ReadScene.selectedPoem() in library mode,
 * otherwise from the progress leaf list at progress.getDepth(), keeps its id and writes its name,
 * category and marked-up content, joined by '#', in white. On CUSTOM_BACK onAction opens list 2;
 * on CUSTOM_TZ it clears PuzzleScreen.bonusMode, which MapScene sets, and sends MENU_DTCT.
 */
package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.game.widget.CatalogItem;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.ui.widget.TextWidget;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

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
		// Runs before the switch so tab positions can change screens first.
		SceneUtil.setState(position);
		switch (position)
		{
			case ZJLMRSJCustomConst.CUSTOM_BACK:
				MenuManager.pendingReset = true;
				GameDirector.instance.openList(2);
				break;
			case ZJLMRSJCustomConst.CUSTOM_TZ:
				PuzzleScreen.bonusMode = false;
				GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_DTCT);
				break;
		}
	}

	@Override
	public final void onAttach(GroupPanel page)
	{

		CatalogItem rec = null;
		if (MainMenuScreen.libraryMode)
		{

			rec = ReadScene.selectedPoem();

		}
		else
		{
			ArrayList leafList = catalog.getLeafItems(progress);
			// The depth stored by ReadScene must be a valid index into this list.
			rec = (CatalogItem) leafList.get(progress.getDepth());
		}

		currentId = rec.id;
		TextWidget poemText = ((TextWidget) page.findByTag(ZJLMRSJCompConsts.MENU_TZCT_MB_NR));

		poemText.setText("");
		poemText.setIndent(4);
		poemText.fontSize = 3;
		poemText.setTextColor(0xffffff);
		// markSpecialChars puts a '#' after each punctuation mark, the same separator used between
		// name, category and content.
		poemText.setMultilineText("" + rec.name + "#" + rec.category + "#" + SceneUtil.markSpecialChars(rec.content));

		page.findByTag(ZJLMRSJCompConsts.MENU_TZCT_MB_TZAN);
	}

}
