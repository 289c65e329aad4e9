/*
 * Subcategory page built on PageScene: loadItems takes the labels from ItemCatalog for the current
 * progress and sets the close-marker flags, and onItemTap receives global indices from
 * PageScene.onAction. A CUSTOM_XZ tap that passes the progress check becomes the progress height
 * and opens list 2; CUSTOM_BACK raises MenuManager.pendingReset and opens list 0.
 */
package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuManager;
import com.ui.widget.ProgressConfig;
import com.veldalia.ZJLMRSJCustomConst;

/**
 * 子分类列表场景
 * 展示子分类标签，支持选择子分类
 */
public final class BlockScene extends PageScene
{
	private static boolean isOutOfRange(ProgressConfig progress, int maxItems)
	{
		// True when the width is below scaleX, or scaleY exceeds maxItems; width 2, scaleX 2,
		// scaleY 3 and maxItems 3 give false.
		return progress.getWidth() < progress.getScaleX() || progress.getScaleY() > maxItems;
	}

	@Override
	public final void onItemTap(int position, int itemIndex)
	{
		switch (position)
		{
			case ZJLMRSJCustomConst.CUSTOM_XZ:
				// Passing itemIndex - 1 accepts indices up to scaleY: with scaleY 3, index 3
				// passes (3 > 2) and index 4 fails unless width < scaleX.
				if (isOutOfRange(progress, itemIndex - 1))
				{
					progress.setHeight(itemIndex);
					GameDirector.instance.openList(2);
				}
				break;
			case ZJLMRSJCustomConst.CUSTOM_BACK:
				MenuManager.pendingReset = true;
				GameDirector.instance.openList(0);
				break;
		}

	}

	@Override
	public final void loadItems()
	{
		labels = ItemCatalog.getInstance().getSubCategoryNames(progress);
		hasPrev = true;

		// isLast is only ever set to true here, so a failed check leaves its earlier value.
		if (isOutOfRange(progress, catalog.getSubCategories(progress).size()))
		{
			isLast = true;
		}
	}
}
