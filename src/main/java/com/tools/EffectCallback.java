package com.tools;

import com.game.menu.ActionListener;
import com.game.menu.MenuManager;

/**
 * Listener for a frame effect's menu action. onStart sets the effect's done flag before the guide
 * update runs. onStop does nothing.
 */
final class EffectCallback implements ActionListener {
    final FrameEffect effect;

    EffectCallback(FrameEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onStart() {
        // Clear dialog on the panel.
        MenuManager.instance.clearDialog();

        // Mark the effect done.
        effect.done = true;

        // Update guide.
        GuideManager.getInstance().update();
    }

    @Override
    public final void onStop() {}
}
