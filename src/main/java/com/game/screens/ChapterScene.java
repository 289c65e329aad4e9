/*
 * Category page built on PageScene: loadItems turns off library mode, loads category labels for
 * the current progress and picks the starting page from the progress width. An allowed CUSTOM_XZ
 * tap becomes the progress width and opens list 1; CUSTOM_BACK raises pendingReset and sends
 * MENU_XZYM.
 */
package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuManager;
import com.ui.widget.ProgressConfig;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

/**
 * 分类列表场景
 * 展示分类标签，支持翻页和分类选择
 */
public final class ChapterScene extends PageScene
{
	private static boolean hasMoreItems(ProgressConfig progress, int maxIndex)
	{
		return progress.getScaleX() > maxIndex;
	}

	@Override
	public final void onItemTap(int position, int itemIndex)
	{
		switch (position)
		{
			case ZJLMRSJCustomConst.CUSTOM_XZ:
				// Passing itemIndex - 1 accepts indices up to scaleX: with scaleX 3, indices 0 to
				// 3 open list 1.
				if (hasMoreItems(progress, itemIndex - 1))
				{
					progress.setWidth(itemIndex);
					GameDirector.instance.openList(1);
				}
				break;
			case ZJLMRSJCustomConst.CUSTOM_BACK:
				MenuManager.pendingReset = true;
				GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_XZYM);
				break;
		}

	}


	@Override
	public final void loadItems()
	{
		// Clearing library mode makes PageScene indent labels by 22 and sends ReadScene down its
		// catalog branch.
		MainMenuScreen.libraryMode = false;
		labels = ItemCatalog.getInstance().getCategoryNames(progress);
		hasPrev = true;

		// When scaleX exceeds the category count, isLast makes every label show its close marker.
		if (hasMoreItems(progress, catalog.getCategories().size()))
		{
			isLast = true;
		}
		// Integer division by the page size of 5 picks the page holding the current category:
		// width 7 gives page 1, which PageScene.onAttach selects after filling the rows.
		setPageIndex(progress.getWidth() / 5);
	}

}
