package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuManager;
import com.ui.widget.ProgressConfig;

/**
 * 分类列表场景
 * 展示分类标签，支持翻页和分类选择
 */
public final class ChapterScene extends PageScene
{
	private static boolean hasMoreItems(ProgressConfig container, int maxIndex)
	{
		return container.getScaleX() > maxIndex;
	}

	@Override
	public final void onItemTap(int position, int itemIndex)
	{
		switch (position)
		{
			case 3:
				if (hasMoreItems(container, itemIndex - 1))
				{
					container.setWidth(itemIndex);
					GameDirector.instance.setRenderMode(1);
				}
				break;
			case 4:
				MenuManager.pendingReset = true;
				GameDirector.instance.sendCommand(-10);
				break;
		}

	}


	@Override
	public final void loadItems()
	{
		MainMenuScreen.guideShown = false;
		labels = ItemCatalog.getInstance().getCategoryNames(container);
		hasPrev = true;

		if (hasMoreItems(container, state.getCategories().size()))
		{
			isLast = true;
		}
		setPageIndex(container.getWidth() / 5);
	}

}
