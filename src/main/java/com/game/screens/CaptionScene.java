/*
 * Message dialog fed by two static fields: onAttach writes message in white at font size 4 into
 * the widget tagged MENU_TSDCK_TSWB, and onAction passes each tapped position to listener. message
 * is read only at attach time, so it has to be assigned before the dialog opens.
 */
package com.game.screens;

import com.game.menu.MenuControl;
import com.ui.widget.GroupPanel;
import com.ui.widget.IndexListener;
import com.ui.widget.TextWidget;
import com.veldalia.ZJLMRSJCompConsts;

public final class CaptionScene extends MenuControl
{
	public static IndexListener listener;
	public static String message;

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
		// With no listener set, taps do nothing.
		if (listener != null)
		{
			listener.onIndexChanged(position);
		}
	}


	@Override
	public final void onAttach(GroupPanel page)
	{


		TextWidget widget = (TextWidget) page.findByTag(ZJLMRSJCompConsts.MENU_TSDCK_TSWB);
		widget.setTextColor(0xffffff);
		widget.fontSize = 4;
		widget.setMultilineText(message);
	}

}
