package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuManager;
import com.ui.widget.ProgressConfig;

/**
 * 子分类列表场景
 * 展示子分类标签，支持选择子分类
 */
public final class BlockScene extends PageScene
{
	private static boolean isOutOfRange(ProgressConfig container, int maxItems)
	{
		return container.getWidth() < container.getScaleX() || container.getScaleY() > maxItems;
	}

	@Override
	public final void onItemTap(int position, int itemIndex)
	{
		switch (position)
		{
			case 3:
				if (isOutOfRange(container, itemIndex - 1))
				{
					container.setHeight(itemIndex);
					GameDirector.instance.setRenderMode(2);
				}
				break;
			case 4:
				MenuManager.pendingReset = true;
				GameDirector.instance.setRenderMode(0);
				break;
		}

	}

	@Override
	public final void loadItems()
	{
		labels = ItemCatalog.getInstance().getSubCategoryNames(container);
		hasPrev = true;

		if (isOutOfRange(container, state.getSubCategories(container).size()))
		{
			isLast = true;
		}
	}
}
