/*
 * A Component built from a SceneManager and StepData, both passed to its superclass, whose draw
 * override renders nothing.
 */
package com.tools;

import com.game.core.SceneManager;
import com.game.core.StepData;
import com.ui.widget.Component;
import com.c.draw.CanvasDrawer;
import com.c.draw.Sprite;

public final class MenuGuideView extends Component {
	private Sprite menuGuide;

	public MenuGuideView(SceneManager gm, StepData sd) {
		super(gm, sd);
	}

	@Override
	public final void draw(CanvasDrawer g) {
	}
}
