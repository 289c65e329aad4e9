package com.game.screens;

import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.ui.widget.GroupPanel;
import com.ui.widget.TextWidget;

public final class HintScene extends MenuControl
{
	public static boolean showHint = true;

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
		MenuManager.pendingReset = true;
		switch (position)
		{
			case 4:
				item.clearDialog();
				break;
		}
	}

	@Override
	public final void onAttach(GroupPanel page)
	{
		TextWidget widget = (TextWidget) page.findByTag(2);
		widget.setText("");
	}

}
