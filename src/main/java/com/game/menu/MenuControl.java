package com.game.menu;

import com.game.screens.SceneUtil;
import com.ui.widget.GroupPanel;
import com.ui.widget.ProgressConfig;

public abstract class MenuControl {
	public MenuManager item;
	public ProgressConfig container;
	public ItemCatalog state = ItemCatalog.getInstance();
	public SceneUtil renderer = new SceneUtil();

	private void setContainer(ProgressConfig container) {
		this.container = container;
	}

	private void setItem(MenuManager item) {
		this.item = item;
	}

	public abstract void init();

	public abstract void onAction(int content, int index);

	public abstract void onEnter();

	public abstract void onExit();

	public abstract void onAttach(GroupPanel group);
}
