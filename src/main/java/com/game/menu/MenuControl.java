/*
 * Base class for menu screens. MenuFactory fills manager and progress, then calls onAttach with
 * the loaded group. It later routes onAction(content, index) and onEnter to the instance held in a
 * slot.
 */
package com.game.menu;

import com.game.screens.SceneUtil;
import com.ui.widget.GroupPanel;
import com.ui.widget.ProgressConfig;

public abstract class MenuControl {
	public MenuManager manager;
	public ProgressConfig progress;
	public ItemCatalog catalog = ItemCatalog.getInstance();
	public SceneUtil renderer = new SceneUtil();

	private void setProgress(ProgressConfig progress) {
		this.progress = progress;
	}

	private void setManager(MenuManager manager) {
		this.manager = manager;
	}

	public abstract void init();

	public abstract void onAction(int content, int index);

	public abstract void onEnter();

	public abstract void onExit();

	public abstract void onAttach(GroupPanel group);
}
