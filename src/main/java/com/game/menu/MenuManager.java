/*
 * Owns the single page (Popup) and single dialog (OptionPanel) of the menu layer, loading them by
 * index from a binary menu file and passing touches and drawing to them. A tap on a Label or
 * Button runs its action. Type 1 switches containers through setActiveContainer and type 0 runs a
 * custom action in MenuFactory; applyAction then checks that step against the active guide. Drags,
 * flings, moves and forwarded touches go to the dialog when one is open, otherwise to the page.
 * draw paints the page first and the dialog over it.
 */
package com.game.menu;

import android.view.MotionEvent;

import com.game.core.ScreenConfig;
import com.game.core.TouchEvent;
import com.game.core.ResourcePaths;
import com.ui.widget.Button;
import com.ui.widget.GroupPanel;
import com.ui.widget.GuideHighlight;
import com.ui.widget.Label;
import com.ui.widget.OptionPanel;
import com.ui.widget.Popup;
import com.ui.widget.View;
import com.tools.GuideManager;
import com.c.draw.CanvasDrawer;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

import java.lang.reflect.Field;

public final class MenuManager {
  private static final String MENU_FILE = ResourcePaths.DATA_PATH + "menu.bin";
  /**
   * Set by each constructor call, so it refers to the most recently built manager.
   */
  public static MenuManager instance;
  /**
   * Action code of the last event passed to handleTouch; it is -1 until the first one.
   */
  public static int actionType = -1;
  /**
   * Sentinel for pendingIndex meaning that no container switch is waiting.
   */
  private static final int NO_INDEX = 65535;
  /**
   * When true, handleTouch skips tap actions; handleTouch clears it after every event, so it
   * blocks one event at most.
   */
  public static boolean touchLocked = false;
  /**
   * Picks transition 2 instead of 3 for the next page opened, and is cleared once used.
   */
  public static boolean pendingReset = false;
  private Popup currentPage;
  private OptionPanel currentDialog;
  private int pendingIndex = NO_INDEX;
  private final byte KIND_NONE = 0;
  private final byte KIND_PAGE = 1;
  private final byte KIND_DIALOG = 2;
  /**
   * Kind of container being set up in setActiveContainer; draw skips the container of that kind,
   * and each branch there that finishes sets it back to KIND_NONE.
   */
  public byte activeKind = KIND_NONE;
  public MenuFactory factory;
  private TransitionPlayer transitions;
  /**
   * Raised by touch handling and unload, read through isRedrawNeeded and lowered only by
   * clearRedrawFlag.
   */
  private boolean redrawNeeded = false;
  private MenuData loader;

  public MenuManager() {
    this.loader = MenuData.getInstance();
    this.factory = new MenuFactory(this);
    this.transitions = new TransitionPlayer();
    instance = this;
  }

  /**
   * Returns the name of the first declared field whose int value equals value, or null if none
   * matches. Fields are read as statics through getInt(null). A non-static or non-int field
   * throws, which ends the whole scan and returns null, so a match after such a field is never
   * reached.
   */
  private static String findFieldName(Class type, int value) {
    String result = null;
    try {
      Field[] fields = type.getDeclaredFields();
      int i = 0;
      int count = fields.length;
      while (true) {
        if (i >= count)
          return result;
        Field field = fields[i];
        if (field.getInt(null) == value)
          return field.getName();
        i++;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Like findFieldName, but the field name must also contain part; a null part makes contains
   * throw, which also yields null.
   */
  private static String findFieldNameContaining(
      Class type, int value, String part) {
    String result = null;
    try {
      Field[] fields = type.getDeclaredFields();
      int i = 0;
      int count = fields.length;
      while (true) {
        if (i >= count)
          return result;
        Field field = fields[i];
        if (field.getInt(null) == value) {
          if (field.getName().contains(part))
            return field.getName();
        }
        i++;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Resolves the constant name for an action; the result is not used.
  private static void applyConstant(int type, int target, View control) {
    if (type == 0) {
      findFieldName(ZJLMRSJCustomConst.class, target);
      return;
    }
    if (type == 2) {
      findFieldNameContaining(ZJLMRSJCompConsts.class, target,
          findFieldName(ZJLMRSJCompConsts.class, control.formGroup));
      return;
    }
    if (target < 0) {
      new StringBuilder(String.valueOf(target)).toString();
      return;
    } else {
      // A non-negative target maps to -1 * (target + 1): 0 gives -1 and 4 gives -5.
      findFieldName(ZJLMRSJCompConsts.class, -1 * (target + 1));
    }
  }

  private boolean applyAction(
      View view, int type, int target, int arg) {
    // Resolves the constant name for the action; the result is not used.
    if (type == 0) {
      findFieldName(ZJLMRSJCustomConst.class, target);
    } else if (type == 2) {
      findFieldNameContaining(ZJLMRSJCompConsts.class, target,
          findFieldName(ZJLMRSJCompConsts.class, view.formGroup));
    } else {
      if (target < 0) {
        new StringBuilder(String.valueOf(target)).toString();
      } else {
        findFieldName(ZJLMRSJCompConsts.class, -1 * (target + 1));
      }
    }
    // The action has already run by the time this is called, so a guide mismatch cannot undo it.
    // It only makes this method return false, and for buttons that leaves redrawNeeded unset.
    GuideHighlight guideView = GuideManager.getInstance().getGuideView();
    if (guideView != null)
      if (!guideView.matchesArgs(view.formGroup, type, target, arg))
        return false;
    if (guideView != null) {
      // A matching step marks the guide step done and lets GuideManager move on.
      guideView.done = true;
      GuideManager.getInstance().update();
    }
    switch (type) {
      case 1:
        // the tap has already opened the container; nothing is left to open
        this.pendingIndex = NO_INDEX;
        break;
      case 0 :
    }
    return true;
  }

  /**
   * Negative indexes are commands: -2 drops the dialog, -1 unloads page and dialog, and -3 or any
   * other negative does nothing. A non-negative index loads that control from MENU_FILE and opens
   * it as a page or a dialog according to its class.
   */
  private void setActiveContainer(int index) {
    System.out.println("~~~~~~~~~");
    System.out.println("MenuManager.setActiveContainer()" + index);

    switch (index) {
      case -2 :
        this.activeKind = KIND_DIALOG;
        currentDialog = null;

        System.out.println("MenuManager.setActiveContainer()" + currentDialog);

        System.out.println("MenuManager.setActiveContainer()" + currentPage);

        this.activeKind = KIND_NONE;
        break;
      case -1 :
        this.activeKind = KIND_PAGE;
        unload();
        this.activeKind = KIND_NONE;
        break;
      case -3 :
        this.activeKind = KIND_NONE;
        break;
      default:
        if (index < 0) {
          this.activeKind = KIND_NONE;
          break;
        } else {
          if (this.currentPage == null && this.currentDialog == null)
            loader.release();

          GroupPanel control = loader.readControlAt(MENU_FILE, index);

          if (control instanceof Popup) {
            this.activeKind = KIND_PAGE;
            if (this.currentPage != null) {
              // The outgoing page is handed to the transition player before its reference is
              // overwritten.
              transitions.attachBackground(this.currentPage);
            }
            this.currentPage = (Popup) control;
            if (this.currentPage != null) {
              // Pages are attached with kind 0 and dialogs with kind 1.
              this.factory.createAndAttach(this.currentPage, 0);
            }
            // pendingReset selects transition 2 once; after that, pages open with transition 3.
            if (pendingReset) {
              this.transitions.start(2, this.currentPage);
              pendingReset = false;
            } else {
              this.transitions.start(3, this.currentPage);
            }
          } else if (control instanceof OptionPanel) {
            this.activeKind = KIND_DIALOG;
            this.currentDialog = (OptionPanel) control;
            if (this.currentDialog != null) {
              this.factory.createAndAttach(this.currentDialog, 1);
            }
            // Centre the dialog on the screen
            if (this.currentDialog != null) {
              this.currentDialog.layoutAt(
                  ScreenConfig.designWidth / 2 - this.currentDialog.height / 2
                      - this.currentDialog.left,
                  ScreenConfig.designHeight / 2 - this.currentDialog.width / 2
                      - this.currentDialog.top);
            }
          }

          // Setup is finished, so draw may show either container again, and any waiting index is
          // dropped.
          this.activeKind = KIND_NONE;
          this.pendingIndex = NO_INDEX;
        }
        break;
    }
  }

  /**
   * Same dispatch as the ACTION_UP part of handleTouch, but without dismissing the dialog or
   * forwarding the event. Checked or pressed buttons are ignored here; checked ones act in
   * onRelease instead. For labels an exception from a container switch is caught, while for
   * buttons it propagates.
   */
  private void touchButton(TouchEvent event) {
    if (View.isFocusedAt(event) && !touchLocked) {
      View view = View.focused;

      if (view instanceof Label) {
        int type = ((Label) view).actionType;
        int target = ((Label) view).actionTarget;
        int arg = ((Label) view).actionArg;
        ((Label) view).hovered = false;

        switch (type) {
          case 1:
            try {
              setActiveContainer(target);
            } catch (Exception e) {
              e.printStackTrace();
              System.out.println("MenuManager.touchButton()");
            }
            break;

          case 0:
            this.factory.execCustomAction(view.id, target, arg);
            break;

          default:
            break;
        }
        applyAction(view, type, target, arg);
      } else if (view instanceof Button) {
        Button button = (Button) view;
        if (!button.isChecked()) {
          if (!button.pressed) {
            int type = button.actionType;
            int target = button.actionTarget;
            int arg = button.actionArg;
            switch (type) {
              case 1:
                setActiveContainer(target);
                break;

              case 0:
                this.factory.execCustomAction(view.id, target, arg);
                break;

              default:
                break;
            }
            if (applyAction(view, type, target, arg)) {
              this.redrawNeeded = true;
            }
          }
        }
      }
    }
  }

  private void flagRedrawIfOpen() {
    if ((this.currentDialog != null) || (this.currentPage != null)) {
      this.redrawNeeded = true;
    }
  }

  private OptionPanel getActiveDialog() {
    return this.currentDialog;
  }

  /**
   * Drops the page but leaves any dialog open, then calls clearItem on the factory.
   */
  public final void reset() {
    if (this.currentPage != null) {
      this.currentPage = null;
    }
    if (this.factory != null)
      this.factory.clearItem();
  }

  public final void openMenu(int index) {
    // Maps a menu number to an index for setActiveContainer: 0 gives -1 (unload), 1 gives -2 (drop
    // dialog), 2 gives -3 (nothing), and -4 gives 3, which loads control 3.
    int containerIndex = index * -1 - 1;
    setActiveContainer(containerIndex);
    System.out.println("~~~~~~openMenu");
  }

  /**
   * Flags a redraw while anything is open, runs tap actions only on ACTION_UP, then forwards every
   * event to the dialog if one is open, otherwise to the page.
   */
  public final void handleTouch(TouchEvent event) {
    if ((this.currentDialog != null) || (this.currentPage != null)) {
      this.redrawNeeded = true;
    }

    actionType = event.getAction();
    if (actionType == MotionEvent.ACTION_UP) {

      // A touch outside a dismissable dialog closes it
      if ((this.currentDialog != null) && !this.currentDialog.getBounds().contains(
          event.getX(), event.getY()) &&
          this.currentDialog.dismissable) {
        this.currentDialog = null;
      }

      if (View.isFocusedAt(event) && !touchLocked) {
        View view = View.focused;

        if (view instanceof Label) {
          int type = ((Label) view).actionType;
          int target = ((Label) view).actionTarget;
          int arg = ((Label) view).actionArg;
          ((Label) view).hovered = false;

          switch (type) {
            case 1:
              try {
                setActiveContainer(target);
              } catch (Exception e) {
                e.printStackTrace();
                System.out.println("MenuManager.touchButton()");
                // Resets activeKind because the failed switch may have left it at page or dialog,
                // which would keep draw from showing that container.
                this.activeKind = KIND_NONE;
              }
              break;

            case 0:
              this.factory.execCustomAction(view.id, target, arg);
              break;

            default:
              break;
          }
          applyAction(view, type, target, arg);
        } else if (view instanceof Button) {
          Button button = (Button) view;
          if (!button.isChecked()) {
            if (!button.pressed) {
              int type = button.actionType;
              int target = button.actionTarget;
              int arg = button.actionArg;
              switch (type) {
                case 1:
                  setActiveContainer(target);
                  break;

                case 0:
                  this.factory.execCustomAction(view.id, target, arg);
                  break;

                default:
                  break;
              }
              if (applyAction(view, type, target, arg)) {
                this.redrawNeeded = true;
              }
            }
          }
        }
      }
    }

    // Cleared after every event, whether or not it blocked this one.
    touchLocked = false;

    if (this.currentDialog != null)
      this.currentDialog.onTouch(event);
    else if (this.currentPage != null)
      this.currentPage.onTouch(event);
  }

  public final void onDrag(TouchEvent startEvent, TouchEvent endEvent,
      float distanceX, float distanceY) {
    if (this.currentDialog != null) {
      this.currentDialog.onDrag(startEvent, endEvent, distanceX, distanceY);
    } else if (this.currentPage != null) {
      this.currentPage.onDrag(startEvent, endEvent, distanceX, distanceY);
    }
  }

  /**
   * Applies a waiting container switch first, then paints the page and the dialog over it,
   * skipping whichever one activeKind marks as being set up. The page draws itself only when
   * transitions.advance returns false for this frame, but handleClick runs for it either way.
   */
  public final synchronized void draw(CanvasDrawer drawer) {
    if (this.pendingIndex != NO_INDEX)
      setActiveContainer(this.pendingIndex);
    if ((this.currentPage != null) && (this.activeKind != KIND_PAGE)) {
      if (!this.transitions.advance(drawer)) {
        this.currentPage.draw(drawer);
      }
      this.factory.handleClick(this.currentPage);
    }

    if ((this.currentDialog != null) && (this.activeKind != KIND_DIALOG)) {
      this.currentDialog.draw(drawer);
      this.factory.handleClick(this.currentDialog);
    }
  }

  /**
   * Closes both containers and clears Popup.current; as in setActiveContainer, the page goes to
   * the transition player before being dropped.
   */
  public final void unload() {
    this.redrawNeeded = true;
    if (Popup.current != null) {

      Popup.current = null;
    }
    if (this.currentDialog != null) {

      this.currentDialog = null;
    }

    if (this.currentPage != null) {

      this.transitions.attachBackground(this.currentPage);

      this.currentPage = null;
    }

    if (this.factory != null)
      this.factory.reset();
  }

  /**
   * Handles the release of a checked, unpressed button, running its action like a tap but without
   * the guide check in applyAction and without flagging a redraw.
   */
  public final void onRelease(TouchEvent event) {
    if (View.isFocusedAt(event)) {
      View view = View.focused;
      if (view instanceof Button) {
        Button button = (Button) view;
        if (button.isChecked())
          if (!button.pressed) {
            int type = button.actionType;
            int target = button.actionTarget;
            int arg = button.actionArg;
            switch (type) {
              case 1:
                setActiveContainer(target);
                break;

              case 0:
                this.factory.execCustomAction(view.id, target, arg);
                break;

              default:
                break;
            }

          }
      }
    }

  }

  /**
   * Fling velocities go to the container's onDragEnd, dialog first.
   */
  public final void onFling(TouchEvent startEvent, TouchEvent endEvent,
      float velocityX, float velocityY) {
    if (this.currentDialog != null) {
      this.currentDialog.onDragEnd(startEvent, endEvent, velocityX,
          velocityY);
    } else if (this.currentPage != null) {
      this.currentPage.onDragEnd(startEvent, endEvent, velocityX, velocityY);
    }
  }

  /**
   * Drops the dialog without flagging a redraw, unlike unload.
   */
  public final void clearDialog() {
    this.currentDialog = null;
  }

  /**
   * Pressing an unpressed button disposes the factory item that has the button's id.
   */
  public final void onPress(TouchEvent event) {
    if (View.isFocusedAt(event)) {
      View view = View.focused;
      if (view instanceof Button) {
        Button button = (Button) view;

        if (!button.pressed) {
          this.factory.disposeItem(view.id);
        }
      }
    }
  }

  /**
   * Stays true until clearRedrawFlag is called.
   */
  public final boolean isRedrawNeeded() {
    return this.redrawNeeded;
  }

  /**
   * Move events go to the container's onPress, dialog first.
   */
  public final void onMove(TouchEvent event) {
    if (this.currentDialog != null) {
      this.currentDialog.onPress(event);
    } else if (this.currentPage != null) {
      this.currentPage.onPress(event);
    }

  }

  public final Popup getPage() {
    return currentPage;
  }

  public final void clearRedrawFlag() {
    this.redrawNeeded = false;
  }
}
