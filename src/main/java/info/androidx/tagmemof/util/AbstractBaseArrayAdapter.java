/*
 * Array adapter over a plain Object array, passing the layout resource, text view id and data
 * straight to ArrayAdapter.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.widget.ArrayAdapter;

public class AbstractBaseArrayAdapter extends ArrayAdapter<Object> {


    public AbstractBaseArrayAdapter( Context context, int resource, int textViewResourceId, Object[] data)
    {
        super( context, resource, textViewResourceId, data);
    }


}
