/*
 * Help dialog showing one of two fixed texts: onAttach picks HELP_TEXT when the static showHint is
 * true and ABOUT_TEXT otherwise, and a CUSTOM_BACK action closes the dialog through
 * manager.clearDialog.
 */
package com.game.screens;

import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.ui.widget.GroupPanel;
import com.ui.widget.TextWidget;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

public final class HintScene extends MenuControl
{
	/**
	 * Read only in onAttach, so it must be set before the dialog attaches; it starts out choosing
	 * the help text.
	 */
	public static boolean showHint = true;
	private static final String HELP_TEXT = "游戏帮助：##学堂：逐首补全空缺的诗句。##闯关：限时连续补全五首诗。##提示：每次花费10个宝石。";
	private static final String ABOUT_TEXT = "关于游戏：##古诗连锁，在游戏中学习经典古诗词。";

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
		// The reset flag is raised on every action, including positions the switch ignores.
		MenuManager.pendingReset = true;
		switch (position)
		{
			case ZJLMRSJCustomConst.CUSTOM_BACK:
				manager.clearDialog();
				break;
		}
	}

	@Override
	public final void onAttach(GroupPanel page)
	{
		TextWidget widget = (TextWidget) page.findByTag(ZJLMRSJCompConsts.MENU_BZGYDCK_WBNR);
		widget.setText("");
		widget.setMultilineText(showHint ? HELP_TEXT : ABOUT_TEXT);
	}

}
