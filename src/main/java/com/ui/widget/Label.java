/*
 * Draws a text label sprite with optional decorations. When dirty, draw sets a text style from
 * textSize and draws a three-part frame from iconLeft/iconRight, or a leftImage. It adds a second
 * frame from the right-side images while hovered and focused, an optional close icon, and a
 * rounded backdrop when not visible and without leftImage. The text comes last, positioned
 * relative to leftImage, iconLeft or its own box. Every draw, dirty or not, passes the label's
 * rectangle to a matching guide highlight.
 */
package com.ui.widget;

import android.graphics.Rect;
import android.util.Log;
import com.tools.GuideManager;
import com.tools.ImageCache;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;

public final class Label extends Sprite {

    public int actionType = 0;
    public int actionTarget = 0;
    public String text = null;
    public int textColor = 0xff000000;
    /**
     * Style code: draw maps 0, 2, 3, 4 and 5 to TextMeter styles 0, 16, 28, 32 and 36; other
     * values keep the current style.
     */
    public int textSize = 5;
    public int textOffset = 0;
    public boolean bold = false;
    public boolean enabled = true;
    /**
     * Set by showClose; draw then paints closeIcon at the top-right corner.
     */
    private boolean closeVisible = false;
    public BitmapImage leftImage;
    public BitmapImage rightImage;
    private BitmapImage closeIcon;
    public int actionArg;

    public BitmapImage iconLeft;
    public BitmapImage iconRight;
    public BitmapImage rightIcon;
    public BitmapImage textIcon;

    /**
     * With extraImage, draws it centred on leftImage, which must then be set. Otherwise it builds
     * a frame around the text: leftIcon at left/top, rightIcon stretched horizontally to the text
     * width just after it, and leftIcon drawn with rotation code 2 after the text. Example: text
     * 120 wide and rightIcon 10 wide give an x scale of 12. This branch needs text, leftIcon and
     * rightIcon to be non-null.
     */
    private void drawIconText(CanvasDrawer g, BitmapImage extraImage, BitmapImage leftIcon, BitmapImage rightIcon) {
        if (extraImage != null) {
            g.drawBitmap(extraImage,
                    left + (leftImage.getWidth() / 2 - extraImage.getWidth() / 2),
                    top + (leftImage.getHeight() / 2 - extraImage.getHeight() / 2),
                    0);
        } else {
            TextMeter textMeter = g.getTextStyle();
            g.setColor(0x00000000);
            g.drawBitmap(leftIcon, this.left, this.top, 0);
            g.drawBitmapRotated(leftIcon,
                    leftIcon.getWidth(),
                    leftIcon.getHeight(),
                    2, this.left + textMeter.measureWidth(text) + leftIcon.getWidth(),
                    this.top);

            g.drawBitmapScaled(rightIcon,
                    0,
                    this.left + leftIcon.getWidth(),
                    this.top,
                    (float) textMeter.measureWidth(text) / rightIcon.getWidth(),
                    1f);
        }
    }

    private void setFont(BitmapImage leftImage, BitmapImage rightImage, int textSize) {
        Log.d("lumo", "fontsize~~~" + textSize);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.textSize = textSize;
    }

    private void drawCloseIcon(CanvasDrawer g) {
        g.drawBitmap(closeIcon, left + height - closeIcon.getWidth(), top, 0);
    }

    private void setRightImage(BitmapImage rightImage) {
        this.rightImage = rightImage;
    }

    /**
     * Handles only codes 0, 2 and 3; drawText and draw also handle 4 and 5.
     */
    private void applyTextSize(CanvasDrawer g) {
        switch (textSize) {
            default:
                break;

            case 2:
                g.setTextStyle(TextMeter.forStyle(16));
                break;

            case 3:
                g.setTextStyle(TextMeter.forStyle(28));
                break;

            case 0:
                g.setTextStyle(TextMeter.forStyle(0));
                break;
        }
    }

    /**
     * Clearing dirty makes draw skip everything but the guide update.
     */
    private void hide() {
        dirty = false;
        visible = false;
    }

    /**
     * Same text step as draw. A zero width is first replaced by iconRight's height, so iconRight
     * must be set then. x centres on leftImage, follows iconLeft, or centres in the height-wide
     * box shifted left by textOffset; y uses (5 + text height) / 2 in the image cases. Example:
     * leftImage 200x60 and text 80 wide, 20 tall give x = 100 - 40 = 60 and y = 30 - 12 = 18.
     */
    private void drawText(CanvasDrawer g) {
        if (width == 0) {
            width = iconRight.getHeight();
        }
        g.setColorAndSave(textColor);
        switch (textSize) {
            default:
                break;

            case 2:
                g.setTextStyle(TextMeter.forStyle(16));
                break;

            case 3:
                g.setTextStyle(TextMeter.forStyle(28));
                break;
            case 4:
                g.setTextStyle(TextMeter.forStyle(32));
                break;
            case 5:
                g.setTextStyle(TextMeter.forStyle(36));
                break;
            case 0:
                g.setTextStyle(TextMeter.forStyle(0));
                break;
        }
        TextMeter tm = g.getTextStyle();
        int i;
        int y;

        if (leftImage != null) {
            i = (leftImage.getWidth() / 2 - tm.measureWidth(text) / 2);
            y = (leftImage.getHeight() / 2 - (5 + tm.getTextHeight()) / 2);
        } else if (iconLeft != null) {
            i = iconLeft.getWidth();
            // y is centred on iconRight's height, so iconRight must be set as well.
            y = (iconRight.getHeight() / 2 - (5 + tm.getTextHeight()) / 2);
        } else {
            i = (height / 2 - tm.measureWidth(text) / 2 - textOffset);
            y = (width / 2 - tm.getTextHeight() / 2);
        }
        g.drawAlignedTextWithShadow(text, i + left, top + y, 0);
    }

    private void showText() {
        dirty = true;
        visible = true;
    }

    private String getText() {
        return text;
    }

    private BitmapImage getLeftImage() {
        return leftImage;
    }

    private BitmapImage getRightImage() {
        return rightImage;
    }

    private boolean isCloseVisible() {
        return closeVisible;
    }

    /**
     * Loads the close icon from the image cache once and reuses it afterwards.
     */
    public final void showClose() {
        if (closeIcon == null) {
            closeIcon = ImageCache.getInstance().getImage("/data/pic/i32.png");
        }
        closeVisible = true;
    }

    @Override
    public final void draw(CanvasDrawer g) {
        int i;
        int j;
        if (dirty) {
            super.draw(g);
            // Sets the style before drawIconText measures the text; codes 4 and 5 are only applied
            // by the second switch below.
            switch (textSize) {
                case 2:
                    g.setTextStyle(TextMeter.forStyle(0x10));
                    break;

                case 3:
                    g.setTextStyle(TextMeter.forStyle(0x1c));
                    break;

                case 0:
                    g.setTextStyle(TextMeter.forStyle(0));
                    break;
            }

            if (iconLeft != null || leftImage != null) {
                drawIconText(g, leftImage, iconLeft, iconRight);
            }
            // The right-side frame shows only when enabled, hovered, a right image exists and this
            // label holds the shared focus.
            if (enabled && hovered && (rightImage != null || rightIcon != null) && focused == this) {
                drawIconText(g, rightImage, textIcon, rightIcon);
            }
            if (closeVisible) {
                g.drawBitmap(closeIcon, left + height - closeIcon.getWidth(), top, 0);
            }
            // When dirty but not visible and without leftImage, fills a rounded rectangle (radius
            // 10). It is as wide as the text plus two iconLeft widths and as tall as iconRight;
            // the colour is restored afterwards.
            if (!visible && leftImage == null) {
                TextMeter tm = g.getTextStyle();
                j = tm.measureWidth(text);
                g.setColorAndSave(0x87000000);
                g.fillRoundRect(left,
                        top,
                        j + iconLeft.getWidth() * 2,
                        iconRight.getHeight(),
                        10);
                g.restoreColor();
            }
            String s = text;
            if (s != null) {
                // Width 0 is replaced by iconRight's height, which persists for later draws and
                // for the bounds.
                if (width == 0) {
                    width = iconRight.getHeight();
                }
                g.setColorAndSave(textColor);
                switch (textSize) {
                    default:
                        break;

                    case 2:
                        g.setTextStyle(TextMeter.forStyle(16));
                        break;

                    case 3:
                        g.setTextStyle(TextMeter.forStyle(28));
                        break;
                    case 4:
                        g.setTextStyle(TextMeter.forStyle(32));
                        break;
                    case 5:
                        g.setTextStyle(TextMeter.forStyle(36));
                        break;

                    case 0:
                        g.setTextStyle(TextMeter.forStyle(0));
                        break;
                }
                TextMeter tm = g.getTextStyle();
                if (leftImage != null) {
                    i = leftImage.getWidth() / 2 - tm.measureWidth(text) / 2;
                    j = leftImage.getHeight() / 2 - (5 + tm.getTextHeight()) / 2;
                } else if (iconLeft != null) {
                    i = iconLeft.getWidth();
                    j = iconRight.getHeight() / 2 - (5 + tm.getTextHeight()) / 2;
                } else {
                    i = height / 2 - tm.measureWidth(text) / 2 - textOffset;
                    j = width / 2 - tm.getTextHeight() / 2;
                }
                g.drawAlignedTextWithShadow(s, i + left, top + j, 0);
            }
        }
        // Runs even when not dirty, passing a matching guide this label's rectangle.
        GuideHighlight guideView = GuideManager.getInstance().getGuideView();
        if (guideView != null && guideView.matchesArgs(formGroup, actionType, actionTarget, this.actionArg)) {
            guideView.setBounds(new Rect(this.left, this.top, this.left + height,
                    this.top + width));
        }
    }

    public final void setLeftImage(BitmapImage leftImage) {
        this.leftImage = leftImage;
    }

    public final void setTextValue(String text) {
        this.text = text;
    }
}
