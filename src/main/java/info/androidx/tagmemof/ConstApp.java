package info.androidx.tagmemof;

/**
 * 定数
 */
public class ConstApp {

	/**
	 * 曜日名(Calendar.DAY_OF_WEEK - 1 で参照、日曜始まり)
	 */
	public static final int[] WEEKNANME = {
		R.string.sunday,
		R.string.monday,
		R.string.tuesday,
		R.string.wednesday,
		R.string.thursday,
		R.string.friday,
		R.string.saturday
	};
}
