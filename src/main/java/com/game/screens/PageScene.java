/*
 * Base for paged list scenes: a subclass's loadItems sets labels, hasPrev, isLast and optionally
 * the page index, then onAttach lays the labels out five per row of the ScrollGrid tagged
 * MENU_GQCT_LB, one row per page, and selects the saved page. Taps return through onAction, which
 * turns the page-relative item into a global label index for the subclass's onItemTap.
 */
package com.game.screens;

import com.game.menu.MenuControl;
import com.ui.widget.GridCell;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.ui.widget.ScrollGrid;
import com.ui.widget.TextWidget;
import com.ui.widget.View;
import com.veldalia.ZJLMRSJCompConsts;

import java.util.ArrayList;

/**
 * 分页场景的抽象基类
 * 封装了分页标签的加载、刷新以及选项点击的基础逻辑
 */
public abstract class PageScene extends MenuControl
{
	public static final int ITEMS_PER_PAGE = 5;
	private ScrollGrid layout;

	/**
	 * Set by loadItems; when null, onAttach leaves the grid unpaged and unfilled.
	 */
	public String[] labels;

	public boolean hasPrev = false;
	public boolean isLast = false;

	/**
	 * Row selected after the labels are filled; subclasses set it in loadItems through
	 * setPageIndex.
	 */
	private int pageIndex;
	public int total;


	/**
	 * Fills one cell's Label children from page pageIdx; other views are skipped without advancing
	 * the slot count, so the third Label always takes slot 2 of the page.
	 */
	private void updatePageLabels(GridCell cell, int pageIdx)
	{
		ArrayList viewList = cell.getChildren();
		int cellIndex = 0;

		for (int i = 0; i < viewList.size(); i++)
		{
			View v = (View) viewList.get(i);

			if (!(v instanceof Label))
				continue;

			Label label = (Label) v;
			int globalIndex = pageIdx * ITEMS_PER_PAGE + cellIndex;

			if (globalIndex < labels.length)
			{
				String text = labels[globalIndex];

				if (labels[globalIndex].length() > 11)
				{
					text = text.substring(0, 10) + "\u2026";
				}

				label.textSize = 3;

				if (MainMenuScreen.libraryMode == false)
				{
					label.textOffset = 22;
				}

				label.setTextValue(text);

				if (hasPrev && globalIndex != labels.length - 1 || isLast)
				{
					label.showClose();
				}

			}
			cellIndex++;
		}
	}

	/**
	 * Fills every row the same way, treating row r as page r, so row 1 holds labels 5 to 9.
	 */
	private void refreshLabels()
	{
		GridCell[][] cells = layout.getCells();
		for (int row = 0; row < cells.length; row++)
		{
			GridCell cell = cells[row][0];
			ArrayList viewList = cell.getChildren();
			int cellIndex = 0;

			for (int i = 0; i < viewList.size(); i++)
			{
				View v = (View) viewList.get(i);

				if (!(v instanceof Label))
					continue;

				Label label = (Label) v;
				int globalIndex = row * ITEMS_PER_PAGE + cellIndex;

				if (globalIndex < labels.length)
				{
					String text = labels[globalIndex];

					if (labels[globalIndex].length() > 11)
					{
						text = text.substring(0, 10) + "\u2026";
					}

					label.textSize = 3;

					if (MainMenuScreen.libraryMode == false)
					{
						label.textOffset = 22;
					}

					label.setTextValue(text);

					if (hasPrev && globalIndex != labels.length - 1 || isLast)
					{
						label.showClose();
					}

				}
				cellIndex++;
			}

		}
	}

	/**
	 * 设置页码
	 */
	public final void setPageIndex(int value)
	{
		pageIndex = value;
	}

	/**
	 * 子类实现：选项点击事件
	 */
	public abstract void onItemTap(int position, int itemIndex);

	/**
	 * 子类实现：加载标签和页码
	 */
	public abstract void loadItems();


	@Override
	public final void init()
	{

	}

	private static void prepare()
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
		// The value of resetFocus() is used as the current page: page 2, item 3 becomes index 13
		// before onItemTap sees it.
		int actualIndex = layout.resetFocus() * ITEMS_PER_PAGE + itemIndex;
		onItemTap(position, actualIndex);
	}


	@Override
	public final void onAttach(GroupPanel page)
	{
		layout = (ScrollGrid) page.findByTag(ZJLMRSJCompConsts.MENU_GQCT_LB);
		// loadItems must run before the checks below, since it sets labels and the marker flags.
		loadItems();
		if (labels != null)
		{
			layout.selectPageBySize(labels.length, ITEMS_PER_PAGE);
			for (int i = 0; i < labels.length; i++)
			{
				GridCell[][] cells = layout.getCells();
				for (int row = 0; row < cells.length; row++)
				{
					GridCell cell = cells[row][0];
					ArrayList viewList = cell.getChildren();
					int cellIndex = 0;

					for (int j = 0; j < viewList.size(); j++)
					{
						View v = (View) viewList.get(j);

						if (!(v instanceof Label))
							continue;

						Label label = (Label) v;
						int globalIndex = row * ITEMS_PER_PAGE + cellIndex;

						// Slots past the end of labels are left untouched and keep any earlier
						// text.
						if (globalIndex < labels.length)
						{
							String text = labels[globalIndex];

							// Labels longer than 11 characters become the first 10 plus an
							// ellipsis, so 12 characters show as 11; an 11-character label stays
							// whole.
							if (labels[globalIndex].length() > 11)
							{
								text = text.substring(0, 10) + "\u2026";
							}

							label.textSize = 3;

							if (MainMenuScreen.libraryMode == false)
							{
								label.textOffset = 22;
							}

							label.setTextValue(text);

							// && binds first, so this reads (hasPrev and not the last label) or
							// isLast: with hasPrev true, isLast false and 7 labels, labels 0 to 5
							// get the marker and label 6 does not.
							if (hasPrev && globalIndex != labels.length - 1 || isLast)
							{
								label.showClose();
							}

						}
						cellIndex++;
					}

				}
			}
			// Selecting after the fill shows the page chosen in loadItems, such as ChapterScene's
			// width / 5.
			layout.selectRow(pageIndex);

		}


		TextWidget label = (TextWidget) page.findByTag(ZJLMRSJCompConsts.MENU_GQCT_DJSL_DJS);
		SceneUtil.setupLabel(label);
	}

}
