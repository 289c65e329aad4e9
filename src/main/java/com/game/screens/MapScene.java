/*
 * Level map for challenge mode: onAttach starts the map guide and paints each level slot as open
 * or locked from progress.getCurrentStep() and progress.getScaleX(), and onAction lets the player
 * enter an open level or shows why it is locked. Entering a level sets stage to 5, turns on
 * PuzzleScreen.bonusMode and stores the level as the progress start step before opening MENU_DTCT.
 */
package com.game.screens;

import com.c.draw.BitmapImage;
import com.game.core.GameDirector;
import com.game.core.ResourcePaths;
import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.tools.GuideManager;
import com.tools.ImageCache;
import com.ui.widget.Button;
import com.ui.widget.GridCell;
import com.ui.widget.GroupPanel;
import com.ui.widget.Spot;
import com.ui.widget.TextWidget;
import com.ui.widget.View;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

import java.util.ArrayList;

/**
 * 闯关地图界面类
 * 展示闯关模式的地图，玩家可以闯关。
 */
public final class MapScene extends MenuControl
{
	public static final int ROW_SIZE = 5;
	/**
	 * Set to 5 whenever a level is entered from this map.
	 */
	public static int stage = 0;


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
		// Tab positions can switch screens here before the switch below handles this page's own
		// positions.
		SceneUtil.setState(position);
		switch (position)
		{
			case ZJLMRSJCustomConst.CUSTOM_BACK:
				MenuManager.pendingReset = true;
				GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_XZYM);
				break;

			case ZJLMRSJCustomConst.CUSTOM_JRDT:
				// A level opens only when it is below both the current step and scaleX: with
				// current step 3 and scaleX 5, levels 0 to 2 open.
				if (itemIndex < progress.getCurrentStep() && itemIndex < progress.getScaleX())
				{
					stage = 5;
					PuzzleScreen.bonusMode = true;
					progress.setStartStep(itemIndex);
					manager.openMenu(ZJLMRSJCompConsts.MENU_DTCT);
				}
				else if (itemIndex >= progress.getCurrentStep())
				{
					// When a level fails both limits, this message wins because it is checked
					// first.
					GameDirector.instance.showText("请先完成前面的关卡");
				}
				else if (itemIndex >= progress.getScaleX())
				{
					GameDirector.instance.showText("请到学堂完成相应的课程");
				}

				break;

		}

	}

	@Override
	public final void onAttach(GroupPanel page)
	{
		String guideId = "3_tc";
		GuideManager.getInstance().startGuide(guideId, Spot.mapGuide);

		GridCell slot = (GridCell) page.findByTag(ZJLMRSJCompConsts.MENU_DDTCT_DTMB);

		for (int i = 0; i < slot.getChildren().size(); i++)
		{
			View v = (View) slot.getChildren().get(i);

			if (v instanceof Button)
			{
				Button button = (Button) slot.getChildren().get(i);

				// An open level gets one background image, any other slot the second.
				if (i < progress.getCurrentStep() && i < progress.getScaleX())
				{
					BitmapImage image = ImageCache.getInstance().getImage("/data/pic/i33.png");
					button.setBackground(image);
				}
				else
				{
					BitmapImage image = ImageCache.getInstance().getImage("/data/pic/i34.png");
					button.setBackground(image);
				}
			}
			if (v instanceof TextWidget)
			{
				TextWidget widget = (TextWidget) slot.getChildren().get(i);

				// Text children start at index 10: child 12 is checked as level 2 and shows either
				// the image CSE3 or the number 3.
				if (i - 10 < progress.getCurrentStep() && i - 10 < progress.getScaleX())
				{
					BitmapImage image = ImageCache.getInstance().getImage(ResourcePaths.PIC_PATH + "CSE" + (i - 9) + ResourcePaths.PNG_EXT);
					widget.setIcon(image);
					widget.setText("");
				}
				else
				{
					widget.setText(String.valueOf(i - 9));
				}

			}
		}


		// SceneUtil.setupLabel restyles this widget and shows screenStack.getMaxStep() in it.
		TextWidget widget = (TextWidget) page.findByTag(ZJLMRSJCompConsts.MENU_DDTCT_DJSL_DJS);
		SceneUtil.setupLabel(widget);
	}

}
