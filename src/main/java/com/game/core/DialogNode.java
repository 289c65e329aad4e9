/*
 * Shows one text step of a guide script and finishes on the first touch. The constructor picks a
 * layout from the step's actionType: type 3 reads a title, a delay parsed from params[2] and the
 * text from params[3], and loads a dialog bitmap; type 4 keeps only params[0] as its text. draw
 * repeats the same switch. It draws the bitmap with wrapped text for type 3, or a black
 * full-screen panel with centered white text for type 4.
 */
package com.game.core;

import com.game.menu.TextLayout;
import com.ui.widget.Component;
import com.tools.ImageCache;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;

public final class DialogNode extends Component {
    private static final int RESULT_PASS = 1;
    /**
     * 名字
     */
    private String title;
    /**
     * 时间间隔
     */
    private int delay;
    /**
     * 对话内容
     */
    private String text;
    /**
     * 动画
     */
    private BitmapImage sprite;
    private BitmapImage dialogImage;
    private int textX = 0;
    private int textY = 0;

    public DialogNode(SceneManager manager, StepData step) {
        super(manager, step);
        // Starting unfinished makes SceneManager.loadStep add this node to its active list. With
        // any actionType other than 3 or 4, every field stays null and draw paints nothing.
        done = false;
        switch (step.actionType) {
        case 3:
            title = step.params[0];
            // Integer.parseInt throws NumberFormatException when params[2] is not a decimal
            // integer, so a malformed step fails construction. params[1] is not read.
            delay = Integer.parseInt(step.params[2]);
            text = step.params[3];
            dialogImage = ImageCache.getInstance().getImage(ResourcePaths.GUIDE_PATH + "dialog.png");
            break;
        case 4:
            text = step.params[0];
            break;
        }
    }

    private void loadParams() {
        StepData guide = step;
        title = guide.params[0];
        delay = Integer.parseInt(guide.params[2]);
        text = guide.params[3];
        dialogImage = ImageCache.getInstance().getImage(ResourcePaths.GUIDE_PATH + "dialog.png");
    }

    private static void drawCenteredText(CanvasDrawer c, String text) {
        c.setColor(0x000000);
        // Centering subtracts half the measured size from the design-space center. For a 480x800
        // design and text 100 wide and 20 tall, x = 240 - 50 = 190 and y = 400 - 10 = 390.
        int centerX = ScreenConfig.designWidth / 2;
        int centerY = ScreenConfig.designHeight / 2;
        int halfTextWidth = c.measureText(text) / 2;
        int halfTextHeight = c.getTextHeight() / 2;
        // The opaque fill covers the whole design area, hiding whatever SceneManager drew before
        // this node in the same frame.
        c.fillRect(0, 0, ScreenConfig.designWidth, ScreenConfig.designHeight);
        c.setColor(0xffffff);
        c.drawAlignedTextWithShadow(text, centerX - halfTextWidth, centerY - halfTextHeight, 0);
    }

    private void drawDialog(CanvasDrawer c, String text) {
        int paddingLeft = 8;
        c.drawBitmap(dialogImage, 0, 0, 0);
        c.setColor(-1);
        TextLayout layout = new TextLayout();
        layout.setText(text, 3);
        layout.padding = paddingLeft;
        layout.draw(c);
    }

    @Override
    public final int handleTouch(TouchEvent event) {
        // Any touch finishes the node, whatever its position or action. Returning 2 makes
        // SceneManager.dispatchTouch stop offering the event to older components, and
        // removeDoneActions then drops this one.
        done = true;
        return 2;
    }

    @Override
    public final void draw(CanvasDrawer c) {
        switch (step.actionType) {
        case 3:
            drawDialog(c, text);
            break;
        case 4:
            drawCenteredText(c, text);
            break;
        }
    }
}
