/*
 * Static helpers shared by the screens: two text cleaners driven by
 * PunctuationTable.PUNCTUATION_MARKS, label styling that shows screenStack.getMaxStep(), rank text
 * filling, and setState, which turns tab positions into screen switches. lastState is shared by
 * every caller of setState, so each scene's call decides whether the next one switches.
 */
package com.game.screens;

import com.game.core.GameDirector;
import com.game.core.PunctuationTable;
import com.game.menu.MenuManager;
import com.ui.widget.TextWidget;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

import java.util.ArrayList;

/**
 * 场景工具类
 * 提供文字处理、视图样式设置和场景状态转换的静态工具方法
 */
public final class SceneUtil
{
	/**
	 * Starts at CUSTOM_XT, so a first setState(CUSTOM_XT) opens nothing.
	 */
	private static int lastState = ZJLMRSJCustomConst.CUSTOM_XT;

	/**
	 * 在文字中的标点符号后面插入"#"作为分隔标记
	 * 同时去除空格和换行符
	 */
	public static String markSpecialChars(String text)
	{
		// Each mark is replaced in turn; if "，" is among the marks, "a，b c" becomes "a，#bc".
		for (int i = 0; i < PunctuationTable.PUNCTUATION_MARKS.length; i++)
		{
			text = text.replace(PunctuationTable.PUNCTUATION_MARKS[i],
					PunctuationTable.PUNCTUATION_MARKS[i] + "#");
		}

		return text.replace(" ", "").replace("\n", "");
	}

	/**
	 * 根据菜单项 ID 切换游戏界面
	 * 使用上次状态记录避免重复切换
	 */
	public static void setState(final int state)
	{
		switch (state)
		{
			case ZJLMRSJCustomConst.CUSTOM_SY:
				// A switch happens only when the state changed: CUSTOM_XT, CUSTOM_BACK, CUSTOM_XT
				// reopens list 0 on the third call because CUSTOM_BACK replaced lastState.
				if (lastState != state)
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_DDTCT);
				break;
			case ZJLMRSJCustomConst.CUSTOM_XT:
				if (lastState != state)
					GameDirector.instance.openList(0);
				break;
			case ZJLMRSJCustomConst.CUSTOM_SK:
				// Runs even on a repeat, unlike the command below.
				StoreScreen.pageIndex = 0;
				if (lastState != state)
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_SRCT);
				break;
			case ZJLMRSJCustomConst.CUSTOM_SHOP:
				if (lastState != state)
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_CZCT);
				break;
			case ZJLMRSJCustomConst.CUSTOM_SYS:
				MenuManager.pendingReset = true;
				if (lastState != state)
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_SYCT);
				break;
		}
		// Updated for every state, including ones the switch ignores.
		lastState = state;
	}

	/**
	 * 配置标签控件的字体样式，并显示当前分数
	 */
	public static void setupLabel(TextWidget widget)
	{
		widget.fontSize = 3;
		// The shift is relative, so each call on the same widget moves it up 2 more.
		widget.top -= 2;
		widget.indent = 1;
		widget.setText("");
		widget.setMultilineText(String.valueOf(GameDirector.instance.screenStack.getMaxStep()));
	}

	/**
	 * 将所有标点符号和空格去除
	 * 返回纯文字内容
	 */
	public static String stripSpecialChars(String text)
	{
		for (int i = 0; i < PunctuationTable.PUNCTUATION_MARKS.length; i++)
		{
			text = text.replace(PunctuationTable.PUNCTUATION_MARKS[i], "");
		}

		// Same cleanup with marks removed instead of marked: "a，b c" becomes "abc" when "，" is a
		// mark.
		return text.replace(" ", "").replace("\n", "");
	}

	/**
	 * 填充等级显示标签列表
	 */
	public static void fillStatLabels(ArrayList list)
	{
		String[] rankTexts = {
				"学童",
				"童生",
				"秀才",
				"监生",
				"举人",
				"进士",
				"解元",
				"状元",
				"庶吉士",
				"翰林"
		};
		// The list needs at least three TextWidgets, and getScaleX() must be 0 to 9 to index
		// rankTexts.
		for (int i = 0; i < list.size(); i++)
		{
			((TextWidget) list.get(i)).setText("");
			((TextWidget) list.get(i)).fontSize = 3;
			((TextWidget) list.get(i)).indent = 1;
		}

		((TextWidget) list.get(0)).setMultilineText(rankTexts[GameDirector.instance.screenStack.getScaleX()]);
		((TextWidget) list.get(1)).setMultilineText("等级：" + GameDirector.instance.screenStack.getScaleX());
		// Progress span for the level: level 3 shows "200/300".
		int level = GameDirector.instance.screenStack.getScaleX();
		((TextWidget) list.get(2)).setMultilineText((level - 1) * 100 + "/" + level * 100);
	}

}
