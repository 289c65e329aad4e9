/*
 * Builds a scene component from a step's action type: 0x05 and 0x07 reset the menu, clear done and
 * choose a fixed highlight rectangle, while 0x00 opens a menu whose mode is read by name from
 * ZJLMRSJCompConsts. When a rectangle is set, each draw dims the background, resets the clip to
 * the full design screen, advances a three-image animation and draws a pulse centred on the
 * rectangle. EffectCallback keeps a reference to this component and sets its done flag when its
 * action starts.
 */
package com.tools;

import android.graphics.Rect;

import com.game.core.PulseBar;
import com.game.core.SceneManager;
import com.game.core.ScreenConfig;
import com.game.core.StepData;
import com.game.core.ResourcePaths;
import com.game.menu.MenuManager;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.ui.widget.Component;
import com.veldalia.ZJLMRSJCompConsts;

public final class FrameEffect extends Component {
    /**
     * Kept for any step other than 0x00, and parseIntValue falls back to the same 2.
     */
    private int mode = 2;

    private int frameIndex;

    private BitmapImage[] cornerFrames;

    private BitmapImage[] centerFrames;
    PulseBar pulse = new PulseBar();
    private Rect bounds;

    public FrameEffect(SceneManager scene, StepData stepData) {
        super(scene, stepData);

        // Any other action type leaves bounds null, so draw does nothing.
        switch (stepData.actionType) {
        case 0x05: {
                int idx = Integer.parseInt(stepData.params[0]);

                MenuManager.instance.reset();
                loadMenuImage(idx);

                done = false;
                // Rect takes left, top, right and bottom, so this area is 100 by 55.
                bounds = new Rect(368, 309, 468, 364);

                break;
            }

        case 0x07: {
                int idx = Integer.parseInt(stepData.params[0]);

                MenuManager.instance.reset();
                done = false;
                bounds = new Rect(729,8,784,69);

                break;
            }

        case 0x00:
            mode = parseIntValue(stepData.params[0]);
            MenuManager.instance.openMenu(mode);

            break;
        }

        // Icon frames.
        this.cornerFrames = new BitmapImage[3];
        this.centerFrames = new BitmapImage[3];

        for (int i = 0; i < 3; ++i) {
            // File suffixes run from 7 to 9, so i = 0 loads "frameCornerTp7".
            cornerFrames[i] = ImageCache.getInstance().getImage(ResourcePaths.PIC_PATH + "frameCornerTp" + (i + 7) + ResourcePaths.PNG_EXT);
            centerFrames[i] = ImageCache.getInstance().getImage(ResourcePaths.PIC_PATH + "frameCenterTp" + (i + 7) + ResourcePaths.PNG_EXT);
        }
    }

    // Reads a constant of ZJLMRSJCompConsts by name, 2 if it can't be read.
    private static int parseIntValue(String field) {
        try {

               // The field is static, hence the null receiver; a missing or non-int field lands in
               // the catch and yields 2.
               return ZJLMRSJCompConsts.class.getDeclaredField(field)
                                                              .getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }
    private void loadMenuImage(int idx) {
        EffectCallback callback = new EffectCallback(this);

        String path = " @/menu/main/" + idx + ".png";
    }
    @Override
    public final void draw(CanvasDrawer g) {
        // No frame specified.
        if (bounds == null) {
            return;
        }

        drawFrame(g,bounds);
    }

    private void drawFrame(CanvasDrawer g,Rect bounds) {
        // Frame icon index.
        int index = frameIndex / 3;

        // Region around the bounds, widened by one corner image.
        int x1 = bounds.left - cornerFrames[index].getWidth() / 2;
        int y1 = bounds.top - cornerFrames[index].getHeight() / 2;
        int width = bounds.width() + cornerFrames[index].getWidth();
        int height = bounds.height() + cornerFrames[index].getHeight();

        // Dim background.
        g.dimBackground();

        g.setColor(0x000000);
        g.setClipReplace(0, 0, ScreenConfig.designWidth, ScreenConfig.designHeight);

        // Advance the frame animation.
        frameIndex = (frameIndex + 1) % (centerFrames.length * 3);

      // This is the rectangle's centre: with bounds 368 to 468 and a 20-pixel corner, x1 = 358,
      // width = 120, centre 418.
      pulse.setX(x1+width/2);
      pulse.setY(height/2+y1);
      pulse.drawPulse(g);
    }
}
