package com.game.screens;

import com.game.core.GameDirector;
import com.game.menu.ItemCatalog;
import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.tools.GuideManager;
import com.ui.widget.GridCell;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.game.widget.CatalogItem;
import com.ui.widget.NamedList;
import com.ui.widget.ScrollGrid;
import com.ui.widget.Spot;
import com.ui.widget.TextWidget;
import com.ui.widget.View;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

public final class StoreScreen extends MenuControl {
	private static final int columns = 5;
	public static int selectedIndex = 0;

	private ScrollGrid itemGrid;
	public static int pageIndex = 0;

	@Override
	public final void init() {}

	@Override
	public final void onEnter() {}

	@Override
	public final void onAction(int actionId, int listIndex) {
		SceneUtil.setState(actionId);
		switch (actionId) {
			case ZJLMRSJCustomConst.CUSTOM_BACK:
				MenuManager.pendingReset = true;
				GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_XZYM);
				break;
			case ZJLMRSJCustomConst.CUSTOM_SHIREN:
				pageIndex = itemGrid.resetFocus();
				selectedIndex = pageIndex * columns + listIndex;
				GameDirector.instance.openList(3);
				break;
		}
	}

	@Override
	public final void onAttach(GroupPanel panel) {
		MainMenuScreen.libraryMode = true;
		GuideManager.getInstance().startGuide("7_tc", Spot.libraryGuide);
		itemGrid = (ScrollGrid) panel.findByTag(ZJLMRSJCompConsts.MENU_SRCT_LB);
		itemGrid.selectPage(catalog.getGroups().size());
		GridCell[][] listGrid = itemGrid.cells;
		for (int i = 0; i < catalog.getGroups().size(); i++) {
			NamedList list = (NamedList) catalog.getGroups().get(i);
			setCellText(listGrid[i / columns][0], list, i % columns);
		}
		itemGrid.selectRow(pageIndex);
		TextWidget gemLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_SRCT_DJSL_DJS);
		SceneUtil.setupLabel(gemLabel);
	}

	public static String[] getItemNames() {
		NamedList list = (NamedList) ItemCatalog.getInstance().getGroups().get(selectedIndex);
		String[] names = new String[list.items.size()];
		for (int i = 0; i < list.items.size(); i++) {
			names[i] = ((CatalogItem) list.items.get(i)).name;
		}
		return names;
	}

	private static void setCellText(GridCell cell, NamedList list, int columnIndex) {
		View w = (View) cell.getChildren().get(columnIndex);
		if (w instanceof Label) {
			((Label) w).textSize = 3;
			((Label) w).setTextValue(list.label);
		}
	}

	@Override
	public final void onExit() {}
}
