/*
 * Turns a loaded form into its screen controller. The form's group code selects a MenuControl
 * subclass, or one of several when listMode applies. The new controller gets the root manager and
 * GameDirector's screen stack, is attached to the form, and is stored as the page item or the
 * dialog item depending on the slot. Later calls pick a stored controller by slot and forward
 * actions and enter events to it. The constructor also publishes the newest factory in current.
 */
package com.game.menu;

import com.game.core.GameDirector;
import com.game.screens.BlockScene;
import com.game.screens.CaptionScene;
import com.game.screens.ChapterScene;
import com.game.screens.HintScene;
import com.game.screens.ImageScene;
import com.game.screens.MainMenuScreen;
import com.game.screens.MapScene;
import com.game.screens.MenuScreen;
import com.game.screens.PuzzleScreen;
import com.game.screens.ReadScene;
import com.game.screens.RewardScene;
import com.game.screens.StatusScene;
import com.game.screens.StoreScreen;
import com.ui.widget.GroupPanel;
import com.ui.widget.Popup;
import com.veldalia.ZJLMRSJCompConsts;

public final class MenuFactory {
	/**
	 * Replaced by each newly constructed factory.
	 */
	public static MenuFactory current;
	public MenuManager root;
	private MenuControl activeItem;
	private MenuControl dialogItem;
	private MenuControl pageItem;
	/**
	 * Read only for MENU_GQCT forms. 0 selects ChapterScene, 1 BlockScene, and 2 or 3 ReadScene;
	 * any other value creates no controller.
	 */
	public int listMode;

	public MenuFactory(MenuManager root) {
		this.root = root;
		current = this;
	}

	/**
	 * Same code-to-class mapping as createAndAttach, but it only sets activeItem: no wiring, no
	 * onAttach call and no slot is filled.
	 */
	private void createItem(int type) {
		switch (type) {
		case ZJLMRSJCompConsts.MENU_DDTCT:
			this.activeItem = new MapScene();
			break;
		case ZJLMRSJCompConsts.MENU_GQCT:
			switch (this.listMode) {
			case 0:
				this.activeItem = new ChapterScene();
				break;
			case 1:
				this.activeItem = new BlockScene();
				break;
			case 2:
				this.activeItem = new ReadScene();
				break;
			case 3:
				this.activeItem = new ReadScene();
			}

			break;
		case ZJLMRSJCompConsts.MENU_CZCT:
			this.activeItem = new RewardScene();
			break;
		case ZJLMRSJCompConsts.MENU_TSDCK:
			this.activeItem = new CaptionScene();
			break;
		case ZJLMRSJCompConsts.MENU_TZCT:
			this.activeItem = new StatusScene();
			break;
		case ZJLMRSJCompConsts.MENU_DTCT:
			this.activeItem = new PuzzleScreen();
			break;
		case ZJLMRSJCompConsts.MENU_SRCT:
			this.activeItem = new StoreScreen();
			break;
		case ZJLMRSJCompConsts.MENU_TYDCK:
			this.activeItem = new ImageScene();
			break;

		case ZJLMRSJCompConsts.MENU_SYCT:
			this.activeItem = new MainMenuScreen();
			break;
		case ZJLMRSJCompConsts.MENU_XZYM:
			this.activeItem = new MenuScreen();
			break;
		case ZJLMRSJCompConsts.MENU_BZGYDCK:
			this.activeItem = new HintScene();

		}
	}

	/**
	 * Slot 0 selects the page item and every other value selects the dialog item. createAndAttach
	 * instead sends slot 1 to the dialog item and every other value to the page item, so slot 2
	 * stores a page item while getItem(2) returns the dialog item.
	 */
	private MenuControl getItem(int slot) {
		return slot == 0 ? this.pageItem : this.dialogItem;
	}

	/**
	 * Only the listMode branch of the mapping, applied to activeItem.
	 */
	private void createItemForMenuType() {
		switch (this.listMode) {
		case 0:
			this.activeItem = new ChapterScene();
			break;
		case 1:
			this.activeItem = new BlockScene();
			break;
		case 2:
			this.activeItem = new ReadScene();
			break;
		case 3:
			this.activeItem = new ReadScene();

		}
	}

	/**
	 * Drops only the page item; the dialog item stays in place.
	 */
	public final void clearItem() {
		if (this.pageItem != null)
			this.pageItem = null;
	}

	public final void disposeItem(int slot) {
		if (getItem(slot) != null)
			getItem(slot);
	}

	/**
	 * The printed class is activeItem, the most recently created controller, which need not be the
	 * item of this slot.
	 */
	public final void execCustomAction(int slot, int content, int index) {
		if (getItem(slot) != null) {
			getItem(slot).onAction(content, index);
			System.out.println("111111CLASS::" + this.activeItem);
			System.out.println("CONTENT::" + content);
			System.out.println("INDEX::" + index);
		} else {
			System.out.println("MenuFactory.execCustomAction()null");
		}
	}

	/**
	 * A Popup goes to the page item when one exists. Any other group, or a Popup with no page
	 * item, goes to the dialog item if one is set.
	 */
	public final void handleClick(GroupPanel group) {
		if (group == null)
			return;

		if ((group instanceof Popup) && this.pageItem != null)
			this.pageItem.onEnter();
		else if (this.dialogItem != null)
			this.dialogItem.onEnter();
	}

	public final void createAndAttach(GroupPanel group, int slot) {
		// Clearing activeItem first means a group code with no mapping returns below without
		// touching either slot, so both slots keep their earlier controllers.
		this.activeItem = null;
		switch (group.group) {
		case ZJLMRSJCompConsts.MENU_DDTCT:
			this.activeItem = new MapScene();
			break;
		case ZJLMRSJCompConsts.MENU_GQCT:
			switch (this.listMode) {
			case 0:
				this.activeItem = new ChapterScene();
				break;
			case 1:
				this.activeItem = new BlockScene();
				break;
			case 2:
				this.activeItem = new ReadScene();
				break;
			case 3:
				this.activeItem = new ReadScene();
			}

			break;
		case ZJLMRSJCompConsts.MENU_CZCT:
			this.activeItem = new RewardScene();
			break;
		case ZJLMRSJCompConsts.MENU_TSDCK:
			this.activeItem = new CaptionScene();
			break;
		case ZJLMRSJCompConsts.MENU_TZCT:
			this.activeItem = new StatusScene();
			break;
		case ZJLMRSJCompConsts.MENU_DTCT:
			this.activeItem = new PuzzleScreen();
			break;
		case ZJLMRSJCompConsts.MENU_SRCT:
			this.activeItem = new StoreScreen();
			break;
		case ZJLMRSJCompConsts.MENU_TYDCK:
			this.activeItem = new ImageScene();
			break;

		case ZJLMRSJCompConsts.MENU_SYCT:
			this.activeItem = new MainMenuScreen();
			break;
		case ZJLMRSJCompConsts.MENU_XZYM:
			this.activeItem = new MenuScreen();
			break;
		case ZJLMRSJCompConsts.MENU_BZGYDCK:
			this.activeItem = new HintScene();

		}

		if (this.activeItem == null)
			return;
		// manager and progress are set before onAttach, so the subclass can use them while
		// attaching.
		this.activeItem.manager = this.root;
		this.activeItem.progress = GameDirector.instance.screenStack;
		this.activeItem.onAttach(group);
		if (slot == 1)
			this.dialogItem = this.activeItem;
		else
			this.pageItem = this.activeItem;
	}

	public final void reset() {
		if (this.activeItem != null) {
			MenuControl activeItem = this.activeItem;
		}
	}
}
