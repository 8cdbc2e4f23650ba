/*
 * Orders TaskStatus objects by title ignoring case, negating the result for descending order:
 * titles "b" and "A" compare positive ascending and negative descending. The raw compare casts
 * both arguments, so non-TaskStatus elements throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class NameComparator implements Comparator 
{
	private final boolean ascending;
	
	NameComparator(boolean ascending)
	{
		this.ascending = ascending;
	}
	
	public int compareByName(TaskStatus task1, TaskStatus task2) 
	{
		String fileName1 = AppState.passThrough(task1.getTitle());
		String fileName2 = AppState.passThrough(task2.getTitle());
		int result = fileName1.compareToIgnoreCase(fileName2);
		if (!ascending)
			result = -result;
		return result;
	}

	@Override
	public int compare(Object obj1, Object obj2) 
	{
		return compareByName((TaskStatus)obj1, (TaskStatus)obj2);
	}
}
