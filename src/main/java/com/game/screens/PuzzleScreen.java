package com.game.screens;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;

import com.veldalia.ZJLMRSJActivity;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

import com.game.core.GameDirector;
import com.game.core.SoundManager;
import com.game.menu.MenuControl;
import com.game.menu.MenuManager;
import com.tools.Utils;
import com.ui.widget.Button;
import com.ui.widget.GridCell;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.game.widget.CatalogItem;
import com.ui.widget.TextWidget;
import com.ui.widget.View;

import java.util.Arrays;

public final class PuzzleScreen extends MenuControl {
	private static final int tileCount = 15;
	public static boolean bonusMode = false;
	private static final int scrollStep = 20;
	private CatalogItem currentItem;
	int[] order;
	int index = 0;
	private String[] tiles = new String[tileCount];
	private long lastTickTime;
	private TextWidget timeLabel;
	private String typed = "";
	private int bonusCountdown;
	String[] answers;
	String[] suffixes;
	private int scrollTarget = 0;
	private TextWidget poemText;

	@Override
	public final void init() {}

	// Scrolls the progress text towards its target and counts the bonus timer down once per second.
	@Override
	public final void onEnter() {
		if (scrollTarget != 0 && poemText != null) {
			int c = (int) poemText.getScrollOffset();
			if (scrollTarget != c) {
				if ((c += scrollStep) >= scrollTarget) {
					poemText.setScrollOffset(scrollTarget);
					scrollTarget = 0;
				} else {
					poemText.setScrollOffset(c);
				}
			}
		}
		if (bonusMode && System.currentTimeMillis() - lastTickTime > 1000) {
			if (bonusCountdown >= 0) timeLabel.setMultilineText(bonusCountdown + "");

			if (--bonusCountdown == 0) {
				MapScene.stage = 5;
				FailureHandler handler = new FailureHandler(this);
				GameDirector.instance.openSceneWithData("i28", "", handler);

				bonusMode = false;
			}
			lastTickTime = System.currentTimeMillis();
		}
	}

	@Override
	public final void onAction(int actionId, int listIndex) {
		SceneUtil.setState(actionId);
		switch (actionId) {

			case ZJLMRSJCustomConst.CUSTOM_TIAOZI: {
				String s = tiles[listIndex];
				SoundManager.getInstance().playEffect();
				typed = typed + s;
				inputField.setMultilineText(typed);
				int idx;
				if (typed.equals(answers[idx = order[index]])) {
					display[idx] = "&0x00ff00&" + answers[idx] + suffixes[idx] + "&0xffffff&";
					inputField.setMultilineText("");
					typed = "";
					refreshProgress();
					if (index == order.length - 1) {
						if (!bonusMode) {
							checkGuideStage();
						} else if (--MapScene.stage > 0) {
							bonusMode = true;
							manager.openMenu(ZJLMRSJCompConsts.MENU_DTCT);
						} else {
							LevelCompleteHandler handler = new LevelCompleteHandler(this);
							GameDirector.instance.openSceneWithData("i27", "", handler);
						}
					}
					if (index < order.length - 1) {
						index++;
						prepareLevel(manager.getPage());
						updateScroll();
					}
				}
				break;
			}

			case ZJLMRSJCustomConst.CUSTOM_TSTCK: {
				showTipDialog();
				break;
			}

			case ZJLMRSJCustomConst.CUSTOM_DEL:
				if (typed.length() != 0) {
					typed = typed.substring(0, typed.length() - 1);
					inputField.setMultilineText(typed);
				}
				break;

			case ZJLMRSJCustomConst.CUSTOM_TCTCK:
				MenuManager.pendingReset = true;
				if (bonusMode) {
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_DDTCT);
				} else {
					GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_TZCT);
				}
				break;
		}
	}

	String[] display;
	private String progressText;
	TextWidget gemLabel;
	private TextWidget inputField;

	@Override
	public final void onAttach(GroupPanel panel) {

		gemLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_DJSL_DJS);
		SceneUtil.setupLabel(gemLabel);

		backdrop = (Button) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_MB_DHK71);
		inputField = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_MB_MB66_SRNR);
		inputField.setText("");
		inputField.fontSize = 3;
		inputField.indent = 2;
		timeLabel = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_MB_TM);
		timeLabel.setTextColor(0xff0000);
		keyLabel = (Label) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_AN64);
		if (bonusMode) {
			keyLabel.dirty = true;
			timeLabel.dirty = true;
			backdrop.dirty = true;
			currentItem = catalog.randomItemIn(progress.getStartStep());
		} else {
			keyLabel.dirty = false;
			timeLabel.dirty = false;
			backdrop.dirty = false;
			currentItem = MainMenuScreen.libraryMode ? ReadScene.selectedPoem()
					: ((CatalogItem) catalog.getLeafItems(progress).get(progress.getDepth()));
		}
		poemText = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_MB_NR);
		TextWidget durationText = (TextWidget) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_MB_TM);
		poemText.setText("");
		durationText.setText("");
		levelKey = currentItem.name + "#" + currentItem.category + "#";
		parseAnswers();
		int count;
		if (bonusMode) {
			int bonusLevel = ((currentItem.difficulty - 10) / 5) + 1;
			bonusCountdown = bonusLevel * 30;
			lastTickTime = System.currentTimeMillis();
			timeLabel.setIndent(1);
			timeLabel.left -= 6;
			timeLabel.setMultilineText(bonusCountdown + "");
			timeLabel.setText("");
			count = bonusLevel;
		} else {
			count = answers.length;
		}
		order = Utils.randomDistinctInts(answers.length, count);
		Arrays.sort(order);
		buildDisplay();

		prepareLevel(panel);
		refreshProgress();
		updateScroll();
	}

	private Label keyLabel;
	private Button backdrop;
	private boolean smsReceiverRegistered;
	private String levelKey;

	@Override
	public final void onExit() {}

	private void fillTiles(int idx) {
		String s = answers[idx];
		String r = catalog.randomItem().content;
		r = SceneUtil.stripSpecialChars(r);
		int l = tiles.length;
		String[] rs = Utils.randomDistinctChars(r, l - s.length());
		for (int i = 0; i < rs.length; i++) {
			s = s + rs[i];
		}
		int[] rands = Utils.randomDistinctInts(l, l);
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = String.valueOf(s.charAt(rands[i]));
		}
	}

	// Marks the solved word in green, then advances to the next word or finishes the level.
	private void markAnswer(int idx, String s) {
		display[idx] = "&0x00ff00&" + s + suffixes[idx] + "&0xffffff&";
		inputField.setMultilineText("");
		typed = "";
		refreshProgress();
		if (index == order.length - 1) {
			if (bonusMode) {
				if (--MapScene.stage > 0) {
					bonusMode = true;
					manager.openMenu(ZJLMRSJCompConsts.MENU_DTCT);
				} else {
					LevelCompleteHandler handler = new LevelCompleteHandler(this);
					GameDirector.instance.openSceneWithData("i27", "", handler);
				}
			} else {
				checkGuideStage();
			}
		}
		if (index < order.length - 1) {
			index++;
			prepareLevel(manager.getPage());
			updateScroll();
		}
	}

	private void appendLetter(String letter) {
		SoundManager.getInstance().playEffect();
		typed = typed + letter;
		inputField.setMultilineText(typed);
		int idx = order[index];
		String correct = answers[idx];
		if (typed.equals(correct)) {
			markAnswer(idx, correct);
		}
	}

	// Fills the tiles with the letters of the current answer plus random filler letters, shuffled.
	private void prepareLevel(GroupPanel panel) {
		String s = answers[order[index]];
		String r = catalog.randomItem().content;
		r = SceneUtil.stripSpecialChars(r);
		int l = tiles.length;
		String[] rs = Utils.randomDistinctChars(r, l - s.length());
		for (int i = 0; i < rs.length; i++) {
			s = s + rs[i];
		}
		int[] rands = Utils.randomDistinctInts(l, l);
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = String.valueOf(s.charAt(rands[i]));
		}
		setTileLabels(panel);
	}

	private boolean hasIndex(int i) {
		for (int j = 0; j < order.length; j++) {
			if (i == order[j]) {
				return true;
			}
		}
		return false;
	}

	private void setTileLabels(GroupPanel panel) {
		GridCell row = (GridCell) panel.findByTag(ZJLMRSJCompConsts.MENU_DTCT_XZMB);
		int ri = 0;
		for (int c = 0; c < row.getChildren().size(); c++) {
			View child = (View) row.getChildren().get(c);
			if (child instanceof Label) {
				Label lbl = (Label) child;
				lbl.setTextValue(tiles[ri]);
				lbl.textSize = 5;
				ri++;
			}
		}
	}

	private void buildOrder() {
		int count;
		if (bonusMode) {
			int bonusLevel = ((currentItem.difficulty - 10) / 5) + 1;
			bonusCountdown = bonusLevel * 30;
			lastTickTime = System.currentTimeMillis();
			timeLabel.setIndent(1);
			timeLabel.left -= 6;
			timeLabel.setMultilineText(bonusCountdown + "");
			timeLabel.setText("");
			count = bonusLevel;
		} else {
			count = answers.length;
		}
		order = Utils.randomDistinctInts(answers.length, count);
		Arrays.sort(order);
	}

	final void refreshProgress() {
		progressText = levelKey + (joinDisplay());
		poemText.setTextColor(0xffffff);
		poemText.fontSize = 3;
		poemText.setIndent(4);
		poemText.setMultilineText(progressText);
	}

	// Each entry ends with a one-character suffix that is split off from the answer.
	private void parseAnswers() {
		String raw = currentItem.content;
		raw = SceneUtil.markSpecialChars(raw);
		answers = raw.split("#");
		suffixes = new String[answers.length];
		for (int i = 0; i < answers.length; i++) {
			suffixes[i] = answers[i].substring(answers[i].length() - 1);
			answers[i] = answers[i].substring(0, answers[i].length() - 1);
		}
	}

	private void buildDisplay() {
		display = new String[answers.length];
		for (int i = 0; i < answers.length; i++) {
			boolean inOrder = false;
			for (int j = 0; j < order.length; j++) {
				if (i == order[j]) {
					inOrder = true;
					break;
				}
			}
			if (inOrder) {
				display[i] = "";
			} else {
				display[i] = answers[i] + suffixes[i];
			}
		}
	}

	private String joinDisplay() {
		String result = "";
		for (int i = 0; i < display.length; i++) {
			result = result + display[i] + "#";
		}
		return result;
	}

	private void endBonusRound() {
		if (--MapScene.stage > 0) {
			bonusMode = true;
			manager.openMenu(ZJLMRSJCompConsts.MENU_DTCT);
		} else {
			LevelCompleteHandler handler = new LevelCompleteHandler(this);
			GameDirector.instance.openSceneWithData("i27", "", handler);
		}
	}

	private void checkGuideStage() {
		int nextMode;
		if (progress.getScaleX() == progress.getWidth() && progress.getScaleY() == progress.getHeight() && progress.getScaleZ() == progress.getDepth()) {
			progress.setScaleZ(progress.getDepth() + 1);
			if (progress.getScaleZ() >= catalog.getLeafItems(progress).size()) {
				progress.setScaleY(progress.getHeight() + 1);
				progress.setScaleZ(0);
				nextMode = 1;
				if (progress.getScaleY() >= catalog.getSubCategories(progress).size()) {
					progress.setScaleX(progress.getWidth() + 1);
					progress.setScaleZ(0);
					progress.setScaleY(0);
					nextMode = 2;
				}
			} else {
				nextMode = 0;
			}
		} else {
			nextMode = 0;
		}
		switch (nextMode) {
			case 0: {
				StageTwoHandler handler = new StageTwoHandler(this);
				GameDirector.instance.openSceneWithData("i27", "", handler);
				break;
			}
			case 1: {
				StageOneHandler handler = new StageOneHandler(this);
				GameDirector.instance.openSceneWithData("i27", "", handler);
				break;
			}
			default: {
				StageZeroHandler handler = new StageZeroHandler(this);
				GameDirector.instance.openSceneWithData("i27", "", handler);
				break;
			}
		}
	}

	private void goStepZero() {
		StageZeroHandler handler = new StageZeroHandler(this);
		GameDirector.instance.openSceneWithData("i27", "", handler);
	}

	private void goStepTwo() {
		StageTwoHandler handler = new StageTwoHandler(this);
		GameDirector.instance.openSceneWithData("i27", "", handler);
	}

	private void goStepOne() {
		StageOneHandler handler = new StageOneHandler(this);
		GameDirector.instance.openSceneWithData("i27", "", handler);
	}

	// Shows the current answer highlighted in red.
	private void revealAnswer() {
		int idx = order[index];
		String correct = answers[idx];
		display[idx] = "&0xFF0000&" + correct + suffixes[idx] + "&0xffffff&";
		refreshProgress();
	}

	private void showTipDialog() {
		GemPurchaseHandler handler = new GemPurchaseHandler(this);
		CaptionScene.message = "温馨提示：##       每次提示将花费10个宝石！";
		CaptionScene.listener = handler;
		GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_TSDCK);
	}

	private void registerSmsReceiver() {
		Intent intent = new Intent("SENT_SMS_ACTION");
		PendingIntent.getBroadcast(ZJLMRSJActivity.instance, 0, intent, 0);
		if (!smsReceiverRegistered) {
			smsReceiverRegistered = true;
			IntentFilter filter = new IntentFilter("SENT_SMS_ACTION");
			SmsResultReceiver receiver = new SmsResultReceiver(this);
			ZJLMRSJActivity.instance.registerReceiver(receiver, filter);
		}
	}

	private void updateScroll() {
		int w = (int) -poemText.getScrollOffset() + poemText.width;
		int textW = poemText.getLineHeight() * (order[index] + 3);
		if (w < textW) {
			scrollTarget = textW - poemText.width;
		}
	}

	private void showBonusResult() {
		MapScene.stage = 5;
		FailureHandler handler = new FailureHandler(this);
		GameDirector.instance.openSceneWithData("i28", "", handler);
	}
}
