/*
 * Implements a touchable button sprite. When dirty, draw layers a hover icon, then either a
 * pressed overlay handed to the current menu page or a centred background with a '#'-split label.
 * After that come a text line (optionally ellipsized with a blinking cursor), coloured text runs
 * with an icon, and an animated content sprite. onTouch sets the pressed flag and touch point that
 * draw reads, and every draw, dirty or not, passes the button's rectangle to a matching guide
 * highlight.
 */
package com.ui.widget;

import android.graphics.Rect;
import com.game.core.TouchEvent;
import com.game.menu.MenuManager;
import com.tools.GuideManager;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;

public final class Button extends Sprite {

    /**
     * Minimum ms between a press inside the bounds and the drag that sets pressed; e.g. for a
     * press at t=1000, a drag at 1099 is ignored and one at 1100 sets pressed.
     */
    private static final int PRESS_DELAY = 100;
    private static final int BLINK_INTERVAL = 500; // ms between text cursor blinks
    /**
     * textAlign values read by drawSpecialLabel: 0 right-aligns one text height above the
     * background's bottom, 1 centres at its bottom, 2 left-aligns at mid-height, 3 centres at
     * two-thirds height, 4 centres one text height above the bottom; any other value draws at 0,0.
     */
    public static final int ALIGN_0 = 0;
    public static final int ALIGN_1 = 1;
    public static final int ALIGN_2 = 2;
    public static final int ALIGN_3 = 3;
    public static final int ALIGN_4 = 4;
    public static final int VALIGN_0 = 0;
    public static final int VALIGN_2 = 2;

    /**
     * Anchor offsets copied from the content sprite by setContent and subtracted when draw centres
     * that sprite.
     */
    public int topPointX;
    public int topPointY;
    /**
     * Together with actionType and formGroup, these are compared against the active guide
     * highlight in draw.
     */
    public int actionTarget;
    public int actionArg;
    private String text;
    private int textColor;
    private String labelText;
    private int textAlign;
    private int textVerticalAlign;
    private TextMeter font;
    private float scale;
    private com.c.draw.Sprite content;
    private BitmapImage background;
    private BitmapImage[] frames;
    public boolean pressed;
    public boolean clickable;
    public boolean blinkCursor;
    /**
     * 0 means no press is pending; otherwise it holds the time of a press that began inside the
     * bounds.
     */
    private long pressStartTime;
    private long lastBlinkTime;
    /**
     * Runs drawn side by side; textColors is indexed in parallel and must be at least as long.
     */
    private String[] textLines;
    /**
     * Colour of the single text line in draw; textColor is used only by drawSpecialLabel.
     */
    private int textStyle;
    private int[] textColors;
    public int actionType;
    private int labelOffsetY;
    private int labelOffsetX;
    private boolean checked;
    public int touchX;
    public int touchY;
    public BitmapImage hoverIcon;
    private BitmapImage icon;
    public boolean ellipsize;

    public Button() {
        pressed = false;
        clickable = false;
        blinkCursor = false;
        textAlign = 0;
        textColor = 0xFFFFFF;
        scale = 1.0f;
        checked = false;
    }

    /**
     * Shortens s to fit the horizontal extent, which this class takes from height. If s measures
     * at least height, per-character widths are summed until they exceed height minus the width of
     * '...', and the characters before that point get '...' appended. Example: height 100, '...'
     * 12 wide, 10-wide chars: the 9th char brings the sum to 90 > 88, so 8 chars remain. A first
     * char that is already too wide is still kept.
     */
    private String ellipsizeText(String s, CanvasDrawer g) {
        String dots = "...";
        int dotsWidth = g.measureText(dots);
        int width = height - dotsWidth;
        if (g.measureText(s) >= height) {
            int len = s.length();
            int last = 0;
            int shown = 0;
            for (int i = 0; i < len; i++) {
                char ch = s.charAt(i);
                shown += g.measureText(String.valueOf(ch));
                if (shown > width) break;
                last = i;
            }
            s = s.substring(0, last + 1) + dots;
        }
        return s;
    }

    /**
     * Applies the same truncation as ellipsizeText, plus a trailing '|' while blinkCursor is on.
     * blinkCursor flips once more than BLINK_INTERVAL ms have passed since the last flip, so the
     * cursor only blinks while this is called every frame.
     */
    private void drawBlinkingText(CanvasDrawer g) {
        String dots = "...";
        int dotsWidth = g.measureText(dots);
        int width = height - dotsWidth;
        String text = this.text;
        if (g.measureText(text) >= height) {
            int len = text.length();
            int last = 0;
            int shown = 0;
            for (int i = 0; i < len; i++) {
                char ch = text.charAt(i);
                shown += g.measureText(String.valueOf(ch));
                if (shown > width) break;
                last = i;
            }
            text = text.substring(0, last + 1) + dots;
        }
        if (blinkCursor)
            text = text + "|";
        g.drawAlignedTextWithShadow(text, left, top, 0);
        if (System.currentTimeMillis() - lastBlinkTime > BLINK_INTERVAL) {
            blinkCursor = !blinkCursor;
            lastBlinkTime = System.currentTimeMillis();
        }
    }

    private void setScale(float v) {
        scale = v;
    }

    /**
     * Selects frame i and copies the sprite's top-point anchors, which draw subtracts when
     * centring it.
     */
    private void setContent(com.c.draw.Sprite s, int i) {
        content = s;
        s.setFrameIndex(i);
        topPointX = s.getTopPointX();
        topPointY = s.getTopPointY();
    }

    private void setText(String s) {
        text = s;
    }

    private void setLabel(String s, int align, int color, TextMeter f) {
        labelText = s;
        textAlign = align;
        textColor = color;
        font = f == null ? TextMeter.getDefault() : f;
    }

    /**
     * Draws labelText split on '#'. Each line is placed from the background's size according to
     * textAlign and moved down i text heights. Needs background, so draw only calls it inside its
     * background branch. Example, align 1: background 80 wide and a 30-wide line give x = left +
     * 40 - 15 = left + 25. The default style is restored afterwards.
     */
    private void drawSpecialLabel(CanvasDrawer g) {
        if (labelText != null) {
            String[] lines = labelText.split("#");
            for (int i = 0; i < lines.length; i++) {
                int x, y;
                g.setTextStyle(font);
                TextMeter tm = g.getTextStyle();
                int w = tm.measureWidth(lines[i]);
                int h = tm.getTextHeight();
                switch (textAlign) {
                    case 0:
                        x = left + background.getWidth() - w;
                        y = top + background.getHeight() - h;
                        break;

                    case 1:
                        x = left + background.getWidth() / 2 - w / 2;
                        y = top + background.getHeight();
                        break;

                    case 2:
                        x = left;
                        y = top + background.getHeight() / 2 - h / 2;
                        break;

                    case 3:
                        x = left + background.getWidth() / 2 - w / 2;
                        y = top + background.getHeight() * 2 / 3 - h / 2;
                        break;

                    case 4:
                        x = left + background.getWidth() / 2 - w / 2;
                        y = top + background.getHeight() - h;
                        break;

                    default:
                        x = y = 0;
                        break;
                }
                g.setColor(textColor);
                g.drawAlignedTextWithShadow(lines[i], x, y + g.getTextHeight() * i, 0);
            }
            g.setTextStyle(TextMeter.getDefault());
        }
    }

    @Override
    public final void draw(CanvasDrawer g) {
        super.draw(g);
        // Only a dirty button paints its layers; the guide update at the end always runs.
        if (dirty) {
            if (hovered && hoverIcon != null) {
                int x = left + image.getWidth() / 2 - hoverIcon.getWidth() / 2;
                int y = top + image.getHeight() / 2 - hoverIcon.getHeight() / 2;
                g.drawBitmap(hoverIcon, x, y, 0);
            }
            // While pressed, the current page gets the background, the last drag point and this
            // button. Otherwise the page releases its pointer for this button and the background
            // is drawn in place.
            if (pressed) {
                MenuManager.instance.getPage().show(background, touchX, touchY, this);
            } else {
                if (MenuManager.instance.getPage() != null) {
                    MenuManager.instance.getPage().releasePointer(this);
                }
                if (background != null) {
                    try {
                        int x, y;
                        BitmapImage bi = background;
                        // Centres the background on the image, or on the height-by-width box when
                        // there is no image; e.g. image 100 wide and background 60 wide give x =
                        // left + 50 - 30 = left + 20.
                        x = (image != null ? image.getWidth() : height) / 2 + left
                                - background.getWidth() / 2;
                        y = (image != null ? image.getHeight() : width) / 2 + top
                                - background.getHeight() / 2;
                        g.drawBitmap(bi, x, y, 0);
                        this.drawSpecialLabel(g);
                    } catch (java.lang.Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (text != null) {
                int x, y;
                switch (textVerticalAlign) {
                    case VALIGN_0:
                        x = left;
                        y = top;
                        break;

                    case VALIGN_2:
                        x = left;
                        y = top + width / 2 - g.getTextStyle().getTextHeight() / 2;
                        break;

                    default:
                        x = y = 0;
                        break;
                }
                g.setColor(textStyle);
                // The ellipsized path draws at left/top, ignoring the x and y chosen above.
                if (ellipsize) {
                    String s = ellipsizeText(text, g);
                    if (blinkCursor)
                        s = s + "|";
                    g.drawAlignedTextWithShadow(s, left, top, 0);
                    if (System.currentTimeMillis() - lastBlinkTime > BLINK_INTERVAL) {
                        blinkCursor = !blinkCursor;
                        lastBlinkTime = System.currentTimeMillis();
                    }
                } else {
                    g.drawAlignedTextWithShadow(text, x, y, 0);
                }
            }
            // Runs start 14 px right of left and 5 px below top. Each non-null run advances x by
            // its measured width, and null entries are skipped without advancing. An exception,
            // such as from a too-short textColors, ends the loop.
            if (textLines != null) {
                TextMeter tm = g.getTextStyle();
                try {
                    for (int i = 0, w = 0; i < textLines.length; i++) {
                        if (textLines[i] != null) {
                            g.setColor(textColors[i]);
                            g.drawAlignedTextWithShadow(textLines[i], left + w + 14, top + 5, 0);
                            tm = g.getTextStyle();
                            if (tm == null) tm = TextMeter.getDefault();
                            w += g.getTextStyle().measureWidth(textLines[i]);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The icon's right edge sits at left + 5, vertically centred on top + 7 plus half
                // a text height.
                if (icon != null && tm != null) {
                    g.drawBitmap(icon, left + 5 - icon.getWidth(),
                            top + 7 + g.getTextStyle().getTextHeight() / 2 - icon.getHeight() / 2, 0);
                }
            }
            // Centred in the height-by-width box minus its anchors, then advanced one frame per
            // draw, so the animation speed follows the draw rate.
            if (content != null) {
                content.posX = left + height / 2 - content.getWidth() / 2 - topPointX;
                content.posY = top + width / 2 - content.getHeight() / 2 - topPointY;
                content.drawScaled(g, scale);
                content.advanceFrame();
            }
        }
        // Runs even when not dirty, giving a guide whose arguments match this button's formGroup
        // and action fields the button's rectangle.
        GuideHighlight guideView = GuideManager.getInstance().getGuideView();
        if (guideView != null && guideView.matchesArgs(formGroup, actionType, actionTarget, actionArg)) {
            guideView.setBounds(new Rect(this.left, this.top, this.left + height,
                    this.top + width));
        }
    }

    public final void setBackground(BitmapImage background) {
        this.background = background;
    }

    /**
     * super.onTouch updates hovered first. A press records its time only inside the bounds and
     * when not already pressed, else clears it. A release clears pressed only on clickable
     * buttons. A drag sets pressed once a pending press is at least PRESS_DELAY old and the point
     * is inside. From then on each drag updates touchX/touchY, even outside the bounds.
     */
    @Override
    public final void onTouch(TouchEvent event) {
        super.onTouch(event);
        switch (event.getAction()) {
            case TouchEvent.ACTION_PRESS:
                if (getBounds().contains(event.getX(), event.getY()) && !pressed) {
                    pressStartTime = System.currentTimeMillis();
                } else {
                    pressStartTime = 0;
                }
                return;
            case TouchEvent.ACTION_RELEASE:
                if (clickable) {
                    pressed = false;
                    pressStartTime = 0;
                }
                break;
            case TouchEvent.ACTION_DRAG:
                if (clickable && pressStartTime != 0 && System.currentTimeMillis() - pressStartTime >= PRESS_DELAY && !pressed) {
                    if (getBounds().contains(event.getX(), event.getY()))
                        pressed = true;
                }
                if (pressed) {
                    touchX = event.getX();
                    touchY = event.getY();
                }
                break;
        }
    }

    private void setTextVerticalAlign(int textVerticalAlign) {
        this.textVerticalAlign = textVerticalAlign;
    }

    private void setIcon(BitmapImage icon) {
        this.icon = icon;
    }

    private void setTextLines(String... lines) {
        textLines = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            textLines[i] = lines[i];
        }
    }

    private void setFrames(BitmapImage[] frames) {
        this.frames = frames;
    }

    /**
     * Inclusive overlap test between this button (height wide, width tall) and the given rect;
     * shared edges count, e.g. left 0 and height 50 overlap a rect starting at px 50.
     */
    private boolean hitTest(int px, int py, int pw, int ph) {
        return px <= left + height
                && py <= top + width
                && px + pw >= left
                && py + ph >= top;
    }

    private void setTextColors(int... colors) {
        textColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            textColors[i] = colors[i];
        }
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Clears the runs and their colours; the single text and the label stay.
     */
    private void clearText() {
        textLines = null;
        textColors = null;
    }

    private boolean isPressed() {
        return pressed;
    }

    private com.c.draw.Sprite getContent() {
        return content;
    }

    private BitmapImage getBackground() {
        return background;
    }

    private String getLabelText() {
        return labelText;
    }

    private BitmapImage getIcon() {
        return icon;
    }

    private int getTextVerticalAlign() {
        return textVerticalAlign;
    }

    private int getTextStyle() {
        return textStyle;
    }

    private void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    private float getScale() {
        return scale;
    }

    public final boolean isChecked() {
        return checked;
    }
}
