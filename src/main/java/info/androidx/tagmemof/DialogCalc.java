/*
 * Shows a numeric keypad dialog that builds a digit string in mTyped and reports the result to the
 * calling Activity, which must implement DialogCalcImple. Digit buttons append to mTyped and clear
 * empties it, and each one refreshes mDisplay. OK turns the string into its numeric form and calls
 * execCalc. The cancel button and the back key both go through the cancel listener to backCalc.
 * mMode is handed back unchanged, so one Activity can tell several of these dialogs apart.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.math.BigInteger;

/**
 * 数字入力ダイアログ（テンキー）.
 * OKで DialogCalcImple.execCalc(数値, 押した数字, mode)、キャンセルで backCalc(mode) を呼びます。
 */
public class DialogCalc extends Dialog {

	/**
	 * The index in this array is the digit a button types, so the order must stay 0 through 9.
	 */
	private static final int[] DIGIT_IDS = { R.id.calc_0, R.id.calc_1,
			R.id.calc_2, R.id.calc_3, R.id.calc_4, R.id.calc_5, R.id.calc_6,
			R.id.calc_7, R.id.calc_8, R.id.calc_9 };

	private Activity mActivity;
	private int mMode;
	private String mTyped;
	private TextView mDisplay;

	/**
	 * コンストラクタ.
	 * @param activity DialogCalcImple を実装した呼び出し元
	 * @param value 初期値
	 * @param mode execCalc/backCalc に返す区分
	 * @param flag 未使用（呼び出し元は常に false）
	 * @param title タイトル（null または空ならタイトルなし）
	 */
	public DialogCalc(Activity activity, String value, int mode, boolean flag,
			String title) {
		super(activity);
		mActivity = activity;
		mMode = mode;
		// A null initial value is treated as empty, so later appends never produce the text
		// "null".
		mTyped = (value == null) ? "" : value;

		if (title == null || title.equals("")) {
			// requestWindowFeature must run before setContentView, which is why the title is
			// handled first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			setTitle(title);
		}
		setContentView(R.layout.dialogcalc);

		mDisplay = (TextView) findViewById(R.id.calc_display);
		for (int i = 0; i < DIGIT_IDS.length; i++) {
			findViewById(DIGIT_IDS[i]).setOnClickListener(digitClickListener);
		}
		findViewById(R.id.calc_clear).setOnClickListener(clearClickListener);
		findViewById(R.id.calc_ok).setOnClickListener(okClickListener);
		findViewById(R.id.calc_cancel).setOnClickListener(cancelClickListener);

		// 戻るキー・キャンセルボタン
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				((DialogCalcImple) mActivity).backCalc(mMode);
			}
		});

		mDisplay.setText(mTyped);
	}

	public DialogCalc(Activity activity, String value, int mode) {
		this(activity, value, mode, false, null);
	}

	/**
	 * 空の表示から始めるかどうか.
	 */
	public void setEmpty(boolean isEmpty) {
		if (isEmpty) {
			mTyped = "";
			mDisplay.setText(mTyped);
		}
	}

	private View.OnClickListener digitClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The loop index is the digit appended; a click on R.id.calc_7 matches at i = 7 and
			// adds "7".
			for (int i = 0; i < DIGIT_IDS.length; i++) {
				if (v.getId() == DIGIT_IDS[i]) {
					mTyped += String.valueOf(i);
				}
			}
			mDisplay.setText(mTyped);
		}
	};

	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mTyped = "";
			mDisplay.setText(mTyped);
		}
	};

	private View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 押した数字が作る数値（"0123" -> "123"、未入力は ""）
			String result = "";
			if (!mTyped.equals("")) {
				// BigInteger accepts any number of digits, so a long entry cannot overflow; "007"
				// becomes "7".
				result = new BigInteger(mTyped).toString();
			}
			// Dismissing instead of cancelling keeps the cancel listener, and so backCalc, from
			// running when OK is pressed.
			dismiss();
			((DialogCalcImple) mActivity).execCalc(result, mTyped, mMode);
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// onCancel で backCalc を呼ぶ
			cancel();
		}
	};
}
