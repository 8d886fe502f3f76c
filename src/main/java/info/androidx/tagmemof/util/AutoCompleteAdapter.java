/*
 * Filterable list adapter for autocomplete. Its filter keeps the items of the full list that the
 * subclass's isMatch accepts. Publishing the result replaces filterdItems, which getCount, getItem
 * and getView read. filterdItems is assigned only in publishResults, so it is null until the first
 * filter pass publishes. Subclasses supply createView and refreshView.
 */
package info.androidx.tagmemof.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoCompleteAdapter<V> extends BaseAdapter implements Filterable
{
	private List<V> allItems;
	private List<V> filterdItems;
	private Context mContext;
	/**
	 * When true, getView builds a new view on every call instead of reusing the recycled one.
	 */
	private boolean alwaysCreateView;

	public AutoCompleteAdapter(List<V> items)
	{
		this(items, false);
	}

	public AutoCompleteAdapter(List<V> items, boolean alwaysCreateView)
	{
		allItems = items;
		this.alwaysCreateView = alwaysCreateView;
	}

	@Override
	public int getCount()
	{
		return filterdItems.size();
	}

	@Override
	public Object getItem(int i)
	{
		return filterdItems.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position within the current filtered list serves as the id, so ids change whenever
		// the filter changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		if(view == null || alwaysCreateView)
			view = createView(i);

		refreshView(i, view);
		return view;
	}

	protected abstract View createView(int i);

	protected abstract void refreshView(int i, View view);

	@Override
	public Filter getFilter()
	{
		return new Filter()
		{

			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence charsequence)
			{
				FilterResults ret = new FilterResults();
				List<V> list = new ArrayList<V>();
				// A null constraint copies every item unchanged, while an empty but non-null one
				// is still passed to isMatch for each item.
				if (charsequence != null) {
					for (V item : allItems) {
						if (isMatch(charsequence, item)) {
							list.add(item);
						}
					}
				} else {
					list.addAll(allItems);
				}
				ret.values = list;
				ret.count = list.size();
				return ret;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence charsequence,
					FilterResults filterresults)
			{
				filterdItems = (List<V>) filterresults.values;
				// Zero matches invalidate the data set rather than just notifying a change, so the
				// dropdown treats the data as unavailable.
				if (filterresults != null && filterresults.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

		};
	}

	protected abstract boolean isMatch(CharSequence charsequence, V v);
}
