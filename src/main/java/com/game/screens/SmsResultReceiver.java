package com.game.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldalia.ZJLMRSJActivity;

final class SmsResultReceiver extends BroadcastReceiver {
	final PuzzleScreen owner;

	SmsResultReceiver(PuzzleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(ZJLMRSJActivity.instance, "支付信息发送成功", Toast.LENGTH_LONG).show();
				int idx = owner.order[owner.index];
				String correct = owner.answers[idx];
				owner.display[idx] = ("&0xFF0000&" + correct + owner.suffixes[idx] + "&0xffffff&");
				owner.refreshProgress();
				break;
			default:
				Toast.makeText(ZJLMRSJActivity.instance, "支付信息发送失败(本次操作未扣费)，请重试", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
