/*
 * Picture dialog driven by static fields: onAttach loads imageName as a PNG from the picture
 * folder into the button tagged MENU_TYDCK_GGDH and writes caption into the text widget tagged
 * MENU_TYDCK_WBTS, and onAction forwards each tapped position to listener when one is set.
 */
package com.game.screens;

import com.c.draw.BitmapImage;
import com.game.menu.MenuControl;
import com.tools.ImageCache;
import com.ui.widget.Button;
import com.ui.widget.GroupPanel;
import com.ui.widget.IndexListener;
import com.ui.widget.TextWidget;
import com.veldalia.ZJLMRSJCompConsts;
import com.game.core.ResourcePaths;

public final class ImageScene extends MenuControl
{
	public static IndexListener listener;
	public static String imageName;
	public static String caption;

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
		// Without a listener, taps are ignored.
		if (listener != null)
		{
			listener.onIndexChanged(position);
		}
	}


	@Override
	public final void onAttach(GroupPanel page)
	{

		// imageName is wrapped with PIC_PATH and PNG_EXT, so it must be a bare file name with no
		// folder or extension.
		BitmapImage bitmap = ImageCache.getInstance().getImage(ResourcePaths.PIC_PATH + imageName + ResourcePaths.PNG_EXT);
		Button image = (Button) page.findByTag(ZJLMRSJCompConsts.MENU_TYDCK_GGDH);
		image.setBackground(bitmap);


		TextWidget widget = (TextWidget) page.findByTag(ZJLMRSJCompConsts.MENU_TYDCK_WBTS);
		widget.setIndent(1);
		widget.setText("");

		widget.setMultilineText(caption);
	}

}
