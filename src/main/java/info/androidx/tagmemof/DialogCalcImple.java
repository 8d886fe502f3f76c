/*
 * Callback contract for the calculator dialog, returning results or a back action.
 */
package info.androidx.tagmemof;

/**
 * 電卓ダイアログインターフェイス
 */
public interface DialogCalcImple {
	public abstract void execCalc(String result, String calcNum, int calcNumFlg);
	public abstract void backCalc(int mode);
}
