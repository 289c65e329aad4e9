/*
 * Sound setting popup: onAttach makes the option panel non-dismissable, reads whether sound is
 * enabled into flagOn and shows one of two images on picture to match; updatePicture makes the
 * same choice from the current flag. onAction only prints the tapped position.
 */
package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.MenuControl;
import com.tools.ImageCache;
import com.ui.widget.Button;
import com.ui.widget.GroupPanel;
import com.ui.widget.OptionPanel;

public final class PictureScene extends MenuControl
{
	private Button picture;

	private boolean flagOn = true;

	private void updatePicture()
	{
		if (flagOn)
		{
			picture.setBackground(ImageCache.getInstance().getImage("/data/pic/d16.png"));
		}
		else
		{
			picture.setBackground(ImageCache.getInstance().getImage("/data/pic/d15.png"));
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
		System.out.println("content:" + position);
	}

	@Override
	public final void onAttach(GroupPanel page)
	{
		// The attached page must be an OptionPanel, or the cast throws ClassCastException.
		OptionPanel box = (OptionPanel) page;
		box.dismissable = false;
		// Re-read on every attach so the image follows the current sound setting.
		flagOn = GameDirector.instance.soundManager.isSoundEnabled();

		if (flagOn)
		{
			picture.setBackground(ImageCache.getInstance().getImage("/data/pic/d16.png"));
		}
		else
		{
			picture.setBackground(ImageCache.getInstance().getImage("/data/pic/d15.png"));
		}


	}


}
