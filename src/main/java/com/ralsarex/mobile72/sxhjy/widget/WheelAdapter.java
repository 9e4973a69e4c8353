package com.ralsarex.mobile72.sxhjy.widget;

/**
 * Adapter supplying the items of a wheel
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
	public String getItem(int index);
	
    /**
     * Gets maximum item text length. It is used to determine the wheel width.
     * If -1 is returned there will be used predefined wheel width value
     * @return the maximum item text length or -1
     */
	public int getMaximumLength();
}
