/*
 * Payment result callback that, only for result id 1, adds a gem amount chosen by the 1-based
 * number in name to the screen stack's max step, shows the new total and saves; other ids are
 * ignored.
 */
package com.veldalia;

import cn.cmgame.billing.api.GameInterface;

import com.game.core.GameDirector;
import com.game.screens.RewardScene;
import com.tools.Utils;

public class ZJLMRSJListener implements GameInterface.IPayCallback {
	
	public ZJLMRSJListener() {
		
	}

	@Override
	public void onResult(int id, String name, Object arg) {
		switch (id) {
		case 1:
            // name must be a decimal index starting at 1; "2" picks gemAmounts[1], and non-numeric
            // text makes Integer.valueOf throw.
            int clickIndex = Integer.valueOf(name).intValue() - 1;
            GameDirector.instance.screenStack.setMaxStep(GameDirector.instance.screenStack.getMaxStep() + RewardScene.gemAmounts[clickIndex]);
			// Runs after setMaxStep, so the label and the saved data both carry the updated total.
			RewardScene.bonusLabel.setMultilineText(new StringBuilder(String.valueOf(GameDirector.instance.screenStack.getMaxStep())).toString());
			Utils.saveData(GameDirector.instance.screenStack);
			break;

		default:
	        break;
		}
	}

}
