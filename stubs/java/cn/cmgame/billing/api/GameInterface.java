/*
 * Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api.GameInterface).
 * The real SDK and its billing service cannot be had here. This keeps only the members
 * the game calls: billing always answers unpaid, unless a test's own call to setPaid says otherwise.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	private static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: makes doBilling answer paid (true) or unpaid (false). */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean isRepeated, boolean useSms, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(paid ? BILLING_SUCCESS : BILLING_FAILED, billingIndex, null);
	}

	public static void viewMoreGames(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, "游戏中心不在此处", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确认退出游戏吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
