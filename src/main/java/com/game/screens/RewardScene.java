/*
 * Gem tier popup: onAttach builds a code and a label for each entry of gemAmounts, pages them six
 * per row of the ScrollGrid tagged 2 and fills each slot with the gem label and a price text. A
 * tap at position 0 sends the last three characters of that slot's code to ZJLMRSJActivity's
 * handler in a message with what 2; position 1 sends command -10. pageIndex survives between
 * attaches, so the popup reopens on the page last tapped.
 */
package com.game.screens;

import android.os.Message;

import com.game.core.GameDirector;
import com.game.menu.MenuControl;
import com.veldalia.ZJLMRSJActivity;
import com.ui.widget.Button;
import com.ui.widget.GridCell;
import com.ui.widget.GroupPanel;
import com.ui.widget.Popup;
import com.ui.widget.ScrollGrid;
import com.ui.widget.TextWidget;
import com.ui.widget.View;

import java.util.ArrayList;

/**
 * 宝石档位界面类
 * 展示各档位的宝石数量和价格，点击后向主活动发送对应代码
 */
public final class RewardScene extends MenuControl
{

	/**
	 * 各档位的宝石数量
	 */
	public static int gemAmounts[] = { 1, 11, 23, 35, 47, 60, 73, 86, 100, 115, 130, 231, 264, 299, 336, 375, 416, 459,
										504, 551, 600, 651, 704, 759, 816, 875, 936, 999, 1064, 1131, 1200 };


	// 各档位的代码
	public static String codes[];
	/**
	 * Index-parallel to codes and gemAmounts; entry 5 is "60宝石".
	 */
	public static String gemLabels[];
	/**
	 * The widget tagged 74, stored on each attach.
	 */
	public static TextWidget bonusLabel;

	private ScrollGrid layout;
	/**
	 * Page of the last tap; onAttach selects this row again.
	 */
	private int pageIndex;

	/**
	 * Slots per page; the 31 tiers fill five full pages and a sixth holding only index 30.
	 */
	private int perPage = 6;



	/**
	 * Builds the same message as onAction: codes[idx] is "00" plus idx + 1, so its last three
	 * characters are "001" for idx 0 and "031" for idx 30.
	 */
	private static void sendCodeMessage(int idx)
	{
		Message msg = new Message();
		msg.what = 2;
		msg.obj = codes[idx].substring(codes[idx].length()-3);
		ZJLMRSJActivity.instance.handler.sendMessage(msg);
	}

	/**
	 * 初始化档位项
	 */
	private void initItems(Popup page)
	{
		int amount = gemAmounts.length;
		codes = new String[amount];
		gemLabels = new String[amount];
		for (int i = 0; i < amount; i++)
		{
			codes[i] = "00" + (i + 1);
			gemLabels[i] = "" + gemAmounts[i] + "宝石";
		}

		layout = (ScrollGrid) page.findByTag(2);

		layout.selectPageBySize(codes.length, perPage);
		layout.selectRow(pageIndex);

		GridCell[][] slots = layout.cells;
		for (int i = 0; i < slots.length; i++)
		{
			fillNestedCells(slots[i][0], i);
		}
	}

	/**
	 * Clears one cell: text emptied at font size 3, buttons marked not dirty.
	 */
	private static void resetCells(GridCell slot)
	{
		ArrayList viewList = slot.getChildren();
		for (int i = 0; i < viewList.size(); i++)
		{
			View v = (View) viewList.get(i);

			if (v instanceof TextWidget)
			{
				((TextWidget) v).fontSize = 3;
				((TextWidget) v).indent = 1;
				((TextWidget) v).setText("");
			}
			if (v instanceof Button)
			{
				((Button) v).dirty = false;
			}

		}
	}

	/**
	 * Row cell cellIndex holds page cellIndex; its first perPage children are read, so it needs at
	 * least six or get throws. Each GridCell child is first cleared, then filled if cellIndex * 6
	 * + j is below 31: row 5, child 0 gets index 30, and the rest of that row stays blank.
	 */
	private void fillNestedCells(GridCell slot, int cellIndex)
	{
		ArrayList viewList = slot.getChildren();
		for (int j = 0; j < perPage; j++)
		{
			View v = (View) viewList.get(j);
			if (v instanceof GridCell)
			{
				ArrayList subList = ((GridCell) v).getChildren();
				for (int k = 0; k < subList.size(); k++)
				{
					View v2 = (View) subList.get(k);

					if (v2 instanceof TextWidget)
					{
						((TextWidget) v2).fontSize = 3;
						((TextWidget) v2).indent = 1;
						((TextWidget) v2).setText("");
					}
					if (v2 instanceof Button)
					{
						((Button) v2).dirty = false;
					}

				}

			}
			if (v instanceof GridCell)
			{
				ArrayList subList = ((GridCell) v).getChildren();
				ArrayList subWidgets = new ArrayList();
				int idx = (cellIndex * perPage) + j;
				if (idx < gemLabels.length)
				{
					String str = gemLabels[idx];

					for (int k = 0; k < subList.size(); k++)
					{
						View v2 = (View) subList.get(k);

						if (v2 instanceof TextWidget)
						{
							((TextWidget) v2).fontSize = 5;
							// The shift is relative, so each fill lifts the text a further 5.
							v2.top -= 5;
							((TextWidget) v2).indent = 1;

							subWidgets.add((TextWidget) v2);
						}
						if (v2 instanceof Button)
						{
							((Button) v2).dirty = true;
						}

					}
					// Only a sub-cell with exactly two text widgets gets text: the first the gem
					// label, the second the price.
					if (subWidgets.size() == 2)
					{
						((TextWidget) subWidgets.get(0)).setText(str);

						((TextWidget) subWidgets.get(1)).left -= 5;
						// The price is the index in yuan except index 0, shown as 0.1; index 5
						// reads "= 5￥" beside "60宝石".
						if (idx == 0)
						{
							((TextWidget) subWidgets.get(1)).setText("= 0.1￥");
						}
						else
						{
							((TextWidget) subWidgets.get(1)).setText("= " + idx + "￥");
						}
					}

				}
			}
		}
	}


	/**
	 * Fills sub-cell selectedIndex of page cellIndex like fillNestedCells does, without clearing
	 * it first.
	 */
	private void fillCell(GridCell slot, int cellIndex, int selectedIndex)
	{
		ArrayList viewList = slot.getChildren();

		ArrayList subWidgets = new ArrayList();
		int idx = (cellIndex * perPage) + selectedIndex;
		if (idx < gemLabels.length)
		{
			String str = gemLabels[idx];

			for (int i = 0; i < viewList.size(); i++)
			{
				View v = (View) viewList.get(i);

				if (v instanceof TextWidget)
				{
					((TextWidget) v).fontSize = 5;
					v.top -= 5;
					((TextWidget) v).indent = 1;

					subWidgets.add((TextWidget) v);
				}
				if (v instanceof Button)
				{
					((Button) v).dirty = true;
				}

			}
			if (subWidgets.size() == 2)
			{
				((TextWidget) subWidgets.get(0)).setText(str);

				((TextWidget) subWidgets.get(1)).left -= 5;
				if (idx == 0)
				{
					((TextWidget) subWidgets.get(1)).setText("= 0.1￥");
				}
				else
				{
					((TextWidget) subWidgets.get(1)).setText("= " + idx + "￥");
				}
			}

		}

	}

	/**
	 * Rebuilds codes and gemLabels from gemAmounts, as onAttach does.
	 */
	private static void initCodes()
	{
		int amount = gemAmounts.length;
		codes = new String[amount];
		gemLabels = new String[amount];
		for (int i = 0; i < amount; i++)
		{
			codes[i] = "00" + (i + 1);
			gemLabels[i] = "" + gemAmounts[i] + "宝石";
		}
	}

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
		// Position 0 is a tier slot and position 1 sends command -10; any other position only goes
		// through setState.
		if (position == 0)
		{
			pageIndex = layout.resetFocus();
			// resetFocus() is read as the current page: page 2, item 4 is index 16, code "0017",
			// sent as "017".
			int idx = (layout.resetFocus() * perPage) + itemIndex;
			// Skips slots on the last page that hold no tier.
			if (idx < codes.length)
			{
				Message msg = new Message();
				msg.what = 2;
				msg.obj = codes[idx].substring(codes[idx].length()-3);
				ZJLMRSJActivity.instance.handler.sendMessage(msg);
			}
		}
		else if (position == 1)
		{
			GameDirector.instance.sendCommand(-10);
		}

	}

	@Override
	public final void onAttach(GroupPanel page)
	{
		Popup rootPage = (Popup) page;



		int amount = gemAmounts.length;
		codes = new String[amount];
		gemLabels = new String[amount];
		for (int i = 0; i < amount; i++)
		{
			// Codes and labels are rebuilt on every attach, so they always match gemAmounts.
			codes[i] = "00" + (i + 1);
			gemLabels[i] = "" + gemAmounts[i] + "宝石";
		}

		layout = (ScrollGrid) rootPage.findByTag(2);

		layout.selectPageBySize(codes.length, perPage);
		// The saved pageIndex is reselected before the slots are filled.
		layout.selectRow(pageIndex);

		GridCell[][] slots = layout.cells;
		for (int i = 0; i < slots.length; i++)
		{
			fillNestedCells(slots[i][0], i);
		}


		bonusLabel = (TextWidget) page.findByTag(74);
		SceneUtil.setupLabel(bonusLabel);
	}

}
