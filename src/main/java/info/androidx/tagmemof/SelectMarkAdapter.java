/*
 * Shows a grid of drawable icons whose names come from FuncApp.mImageList, for picking a mark. The
 * constructor calls FuncApp.getImageList(), reads the screen height and sets a square cell size
 * from it. getCount and getView both read the same FuncApp.mImageList, so a grid position maps
 * straight to one list entry. getView turns each name into a drawable id at bind time. A click
 * listener elsewhere can map the clicked position back to the same name. The Context given must be
 * an Activity, because the constructor casts it to read the window's display.
 */
package info.androidx.tagmemof;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * GridViewのアダプタ
 */
public class SelectMarkAdapter extends BaseAdapter {



    // 参照するリソース名を保持しておく配列
    public static final String[] mThumbIds = { "dmark1", "dmark2", "dmark3", "dmark4", "dmark5", "dmark6", "dmark7","dmark8", "dmark9",
            "dmark10", "dmark11", "dmark12", "dmark13", "dmark14", "dmark15", "dmark16", "dmark17","dmark18", "dmark19",
            "dmark20", "dmark21", "dmark22", "dmark23", "dmark24", "dmark25", "dmark26", "dmark27","dmark28", "dmark29",
            "dmark30", "dmark31", "dmark32", "dmark33", "dmark34", "dmark35", "dmark36", "dmark37","dmark38", "dmark39",
            "dmark40", "dmark41", "dmark42", "dmark43", "dmark44", "dmark45", "dmark46", "dmark47","dmark48", "dmark49",
            "dmark50", "dmark51", "dmark52", "dmark53", "dmark54", "dmark55", "dmark56", "dmark57","dmark58", "dmark59",
            "dmark60", "dmark61", "dmark62", "dmark63", "dmark64", "dmark65", "dmark66", "dmark67","dmark68", "dmark69",
            "dmark70", "dmark71", "dmark72", "dmark73", "dmark74", "dmark75", "dmark76", "dmark77","dmark78", "dmark79",
            "dmark80", "dmark81", "dmark82", "dmark83", "dmark84", "dmark85", "dmark86", "dmark87","dmark88", "dmark89",
            "dmark90", "dmark91", "dmark92", "dmark93", "dmark94", "dmark95", "dmark96", "dmark97","dmark98", "dmark99",
            "dmarka1", "dmarka2", "dmarka3", "dmarka4", "dmarka5", "dmarka6", "dmarka7","dmarka8", "dmarka9", 
            "dmarka10", "dmarka11", "dmarka12", "dmarka13", "dmarka14", "dmarka15", "dmarka16", "dmarka17","dmarka18", 
            "dmarka19", "dmarka20", "dmarka21", "dmarka22", "dmarka23", "dmarka24", "dmarka25", "dmarka26","dmarka27", 
            "dmarka28", "dmarka29", "dmarka30", "dmarka31", "dmarka32", "dmarka33", "dmarka34", "dmarka35","dmarka36", 
            "dmarka37", "dmarka38", "dmarka39", "dmarka40", "dmarka41", "dmarka42", "dmarka43", "dmarka44","dmarka45", 
            "dmarka46", "dmarka47", "dmarka48", "dmarka49", "dmarka50", "dmarka51", "dmarka52", "dmarka53","dmarka54", 
            "dmarka55", "dmarka56", "dmarka57", "dmarka58", "dmarka59", "dmarka60", "dmarka61", "dmarka62","dmarka63", 
            "dmarka64", "dmarka65", "dmarka66", "dmarka67", "dmarka68", "dmarka69", "dmarka70", "dmarka71","dmarka72", 
            "dmarka73", "dmarka74", "dmarka75", "dmarka76", "dmarka77", "dmarka78", "dmarka79", "dmarka80","dmarka81", 
            "dmarka82", "dmarka83", "dmarka84", "dmarka85", "dmarka86", "dmarka87", "dmarka88", "dmarka89","dmarka90", 
            "dmarka91", "dmarka92", "dmarka93", "dmarka94", "dmarka95", "dmarka96", "dmarka97", "dmarka98","dmarka99", 
            "dmarkb1", "dmarkb2", "dmarkb3", "dmarkb4", "dmarkb5", "dmarkb6", "dmarkb7","dmarkb8", "dmarkb9", 
            "dmarkb10", "dmarkb11", "dmarkb12", "dmarkb13", "dmarkb14", "dmarkb15", "dmarkb16", "dmarkb17","dmarkb18", 
            "dmarkb19", "dmarkb20", "dmarkb21", "dmarkb22", "dmarkb23", "dmarkb24", "dmarkb25", "dmarkb26","dmarkb27", 
            "dmarkb28", "dmarkb29", "dmarkb30", "dmarkb31", "dmarkb32", "dmarkb33", "dmarkb34", "dmarkb35","dmarkb36", 
            "dmarkb37", "dmarkb38", "dmarkb39", "dmarkb40", "dmarkb41", "dmarkb42", "dmarkb43", "dmarkb44","dmarkb45", 
            "dmarkb46", "dmarkb47", "dmarkb48", "dmarkb49", "dmarkb50", "dmarkb51", "dmarkb52", "dmarkb53","dmarkb55", 
            "dmarkb56", "dmarkb57", "dmarkb58", "dmarkb59", "dmarkb60", "dmarkb61", "dmarkb62", "dmarkb63","dmarkb64", 
            "dmarkb65", "dmarkb66", "dmarkb67", "dmarkb68", "dmarkb69", "dmarkb70", "dmarkb71", "dmarkb72","dmarkb73", 
            "dmarkb74", "dmarkb75", "dmarkb76", "dmarkb77", "dmarkb78", "dmarkb79", "dmarkb80", "dmarkb81","dmarkb82", 
            "dmarkb83", "dmarkb84", "dmarkb85", "dmarkb86", "dmarkb87", "dmarkb88", "dmarkb89", "dmarkb90","dmarkb91", 
            "dmarkb92", "dmarkb93", "dmarkb94", "dmarkb95", "dmarkb96", "dmarkb97", "dmarkb98", "dmarkb99","dmarkc1", 
            "dmarkc2", "dmarkc3", "dmarkc4", "dmarkc5", "dmarkc6", "dmarkc7","dmarkc8", "dmarkc9",
            "dmarkc10", "dmarkc11", "dmarkc12", "dmarkc13", "dmarkc14", "dmarkc15", "dmarkc16", "dmarkc17","dmarkc18", 
            "dmarkc19", "dmarkc20", "dmarkc21", "dmarkc23", "dmarkc24", "dmarkc25", "dmarkc26", "dmarkc27","dmarkc28", 
            "dmarkc29", "dmarkc30", "dmarkc31", "dmarkc32", "dmarkc33", 
            "z0001", "z0002", "z0003", "z0004", "z0005", "z0006", "z0007", "z0008", "z0009", "z0010",
            "z0011", "z0012", "z0013", "z0014", "z0015", "z0016", "z0017", "z0018", "z0019", "z0020",
            "z0021", "z0022", "z0023", "z0024", "z0025", "z0026", "z0027", "z0028", "z0029", "z0030",
            "z0031", "z0032", "z0033", "z0034", "z0035", "z0036", "z0037", "z0038", "z0039", "z0040",
            "z0041", "z0042", "z0043", "z0044", "z0045", "z0046", "z0047", "z0048", "z0049", "z0050",
            "z0051", "z0052", "z0053", "z0054", "z0055", "z0056", "z0057", "z0058", "z0059", "z0060",
            "z0061", "z0062", "z0063", "z0064", "z0065", "z0066", "z0067", "z0068", "z0069", "z0070",
            "z0071", "z0072", "z0073", "z0074", "z0075", "z0076", "z0077", "z0078", "z0079", "z0080",
            "z0081", "z0082", "z0083", "z0084", "z0085", "z0086", "z0087", "z0088", "z0089", "z0090",
            "z0091", "z0092", "z0093", "z0094", "z0095", "z0096", "z0097", "z0098", "z0099", "z0100",
            "z0101", "z0102", "z0103", "z0104", "z0105", "z0106", "z0107", "z0108", "z0109", "z0110",
            "z0111", "z0112", "z0113", "z0114", "z0115", "z0116", "z0117", "z0118", "z0119", "z0120",
            "z0121", "z0122", "z0123", "z0124", "z0125", "z0126", "z0127", "z0128", "z0129", "z0130",
            "z0131", "z0132", "z0133", "z0134", "z0135", "z0136", "z0137", "z0138", "z0139", "z0140",
            "z0141", "z0142", "z0143", "z0144", "z0145", "z0146", "z0147", "z0148", "z0149", "z0150",
            "z0151", "z0152", "z0153", "z0154", "z0155", "z0156", "z0157", "z0158", "z0159", "z0160",
            "z0161", "z0162", "z0163", "z0164", "z0165", "z0166", "z0167", "z0168", "z0169", "z0170",
            "z0171", "z0172", "z0173", "z0174", "z0175", "z0176", "z0177", "z0178", "z0179", "z0180",
            "z0181", "z0182", "z0183", "z0184", "z0185", "z0186", "z0187", "z0188", "z0189", "z0190",
            "z0191"
    
    
            };

    

    // Contextを保持しておく変数
    private Context mContext;
    /**
     * Kept so resources are fetched once per adapter, although getView asks the context for them
     * again on each bind.
     */
    private Resources mResource;
    private BitmapFactory.Options mOpts = new BitmapFactory.Options();
    private Display mDisplay;
    private Bitmap bitmap;
    /**
     * Display width and height in pixels, as read once in the constructor. Only the height affects
     * layout, through mIconheight.
     */
    private int mviewWidth = 0;
    private int mviewHeight = 0;
    /**
     * Side length in pixels of each square grid cell. It stays 60 on displays up to 1280 pixels
     * high and is recomputed for taller ones.
     */
    private int mIconheight = 60;
    
        /**
     * コンストラクタ
     * 
     * @param c
     *            コンテキスト
     */
    public SelectMarkAdapter(Context c) {

        // コンテキストを保持する
        mContext = c;
        // Called on each construction, before getCount or getView read FuncApp.mImageList.
        FuncApp.getImageList();
        
        // Cached here, but getView does its drawable lookup through mContext.getResources()
        // instead.
        mResource = mContext.getResources(); // Resources取得

        // ディスプレイ情報取得
        WindowManager wm = ((Activity) mContext).getWindowManager();
        // The cast needs an Activity context; any other Context type throws ClassCastException
        // here.
        mDisplay = wm.getDefaultDisplay();
        
        // Viewの幅、高さ取得
        mviewWidth = mDisplay.getWidth();
        mviewHeight = mDisplay.getHeight();
        // Tall screens scale the cell to one twentieth of the height, for example 1920 / 20 = 96
        // pixels. At 1280 or below the fixed 60 is kept, so cells never shrink below 60.
        if (mviewHeight > 1280) {
            mIconheight = (mviewHeight / 20);
        }
    }

    /**
     * アイテム数を返す
     * 
     * @return アイテム数
     */
    public int getCount() {
        // The count is the size of the same list getView indexes, so the grid shows exactly one
        // cell per stored name.
        return FuncApp.mImageList.size();
    }

    /**
     * 指定された位置のアイテムを返す（ここでは常にnull）
     * 
     * @param position
     *            位置
     * @return null
     */
    public Object getItem(int position) {
        // No item object is offered, so callers use the position to index FuncApp.mImageList
        // directly, as TagActivity's picker listener does.
        return null;
    }

    /**
     * 指定された位置のアイテムのIDを返す
     * 
     * @param position
     *            位置
     * @return アイテムのID(ここでは、position と同じ)
     */
    public long getItemId(int position) {
        // The id is just the position, so it carries no extra meaning beyond the index.
        return position;
    }

    /**
     * positionで指定された場所に表示するViewを返す 引数convertViewは再利用される使いまわしのView これがnullでないときは、再利用できる
     * 
     * @param position
     *            位置
     * @param convertView
     *            再利用View
     * @param parent
     *            親View
     * @return View
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        // 再利用できるViewはする。そうでない場合はImageViewを設定する
        ImageView imageView;
        // Only newly made views get size, scale type and padding set. A recycled view keeps those
        // from when it was created, and just its image is replaced below.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // 幅、高さを渡す
            imageView.setLayoutParams(new AbsListView.LayoutParams(mIconheight, mIconheight));
            // CENTER_CROP fills the square cell whatever the drawable's aspect ratio, cropping the
            // overflow.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 10 pixels on each side leave an image area of mIconheight minus 20, for example 60 -
            // 20 = 40 pixels.
            imageView.setPadding(10, 10, 10, 10);

        } else {
            // A recycled cell is assumed to be an ImageView, which holds because this method only
            // ever creates ImageViews.
            imageView = (ImageView) convertView;
        }
        // 画像リストの名前からdrawableを引いて表示する
        imageView.setImageResource(mContext.getResources().getIdentifier(FuncApp.mImageList.get(position),
                "drawable", mContext.getPackageName()));
        // The name at position is looked up as a drawable in this package. getIdentifier returns 0
        // when no drawable has that name, so each list entry must be a real drawable name to show
        // an image.
        return imageView;
    }

   

}
