/*
 * Item page built on PageScene with two modes chosen by MainMenuScreen.libraryMode. In library
 * mode labels come from StoreScreen, no close markers show, and a tap records its index for
 * selectedPoem; otherwise labels come from ItemCatalog and an allowed tap becomes the progress
 * depth. Both open MENU_TZCT, and StatusScene reads the choice back through selectedPoem or the
 * depth.
 */
package com.game.screens;

import android.util.Log;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuManager;
import com.game.widget.CatalogItem;
import com.ui.widget.NamedList;
import com.ui.widget.ProgressConfig;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

/**
 * 条目分页场景
 * 根据当前模式展示商店条目列表或分类条目列表
 * 支持翻页和条目选择
 */
public final class ReadScene extends PageScene
{
	private static boolean isOutOfRange(int itemCount, ProgressConfig progress)
	{
		// True when width is below scaleX, height below scaleY, or itemCount below scaleZ; from
		// onItemTap itemCount is itemIndex - 1, so with scaleZ 4 index 4 passes (3 < 4) and index
		// 5 fails unless an earlier condition holds.
		return progress.getWidth() < progress.getScaleX() || progress.getHeight() < progress.getScaleY()
				|| itemCount < progress.getScaleZ();
	}
	/**
	 * Static, so the choice outlives this scene; only library-mode taps set it.
	 */
	private static int selectedIndex;
	/**
	 * Looks up the group at StoreScreen.selectedIndex, then the item at selectedIndex within it.
	 */
	public static CatalogItem selectedPoem()
	{
		return (CatalogItem) ((NamedList) ItemCatalog.getInstance().getGroups().get(StoreScreen.selectedIndex)).items
				.get(selectedIndex);
	}

	/**
	 * Computes the same labels and flags as loadItems.
	 */
	private void prepare()
	{

		if (MainMenuScreen.libraryMode)
		{
			labels = StoreScreen.getItemNames();
			hasPrev = false;
			isLast = false;
		}
		else
		{
			labels = ItemCatalog.getInstance().getItemNames(progress);
			hasPrev = true;

			if (isOutOfRange(catalog.getLeafItems(progress).size(), progress))
				isLast = true;
		}
	}
	/**
	 * 选项点击事件处理
	 */
	@Override
	public final void onItemTap(int position, int itemIndex)
	{
		// PageScene.onAction already called setState with this position, so this call finds
		// lastState equal and skips the screen switches, though CUSTOM_SK still resets
		// StoreScreen.pageIndex.
		SceneUtil.setState(position);
		switch (position)
		{
			case ZJLMRSJCustomConst.CUSTOM_XZ:
				if (MainMenuScreen.libraryMode)
				{
					// A global index can point past the last label on a partly filled page, hence
					// the bound check.
					if (itemIndex < labels.length)
					{
						selectedIndex = itemIndex;
						manager.openMenu(ZJLMRSJCompConsts.MENU_TZCT);
					}
				}
				else if (isOutOfRange(itemIndex - 1, progress))
				{
					progress.setDepth(itemIndex);
					manager.openMenu(ZJLMRSJCompConsts.MENU_TZCT);
				}
				break;

			case ZJLMRSJCustomConst.CUSTOM_BACK:
				MenuManager.pendingReset = true;
				Log.d("trace", "isRead~~~" + MainMenuScreen.libraryMode);
				// Back leads to MENU_SRCT in library mode, otherwise to list 1, the list
				// ChapterScene opens on selection.
				if (MainMenuScreen.libraryMode)
				{
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_SRCT);
				}
				else
				{
					GameDirector.instance.openList(1);
				}
				break;
		}

	}

	@Override
	public final void loadItems()
	{
		if (MainMenuScreen.libraryMode)
		{

			labels = StoreScreen.getItemNames();
			hasPrev = false;
			isLast = false;
		}
		else
		{

			labels = ItemCatalog.getInstance().getItemNames(progress);
			hasPrev = true;
			if (isOutOfRange(catalog.getLeafItems(progress).size(), progress))
				isLast = true;
		}
	}
}
