package cn.briroza.kfc.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter
{
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index
	 * @param index the item index
	 * @return the wheel item view or null
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets a empty item view
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached
	 * @return the empty item view or null
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Registers an DataSetObserver to receive change notifications
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an DataSetObserver 
	 * @param observer the object
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
