/*
 * Queues a StatisticsTask through execute inherited from AsyncTaskBase.
 */
package unnamed;

public class StatisticsApi extends AsyncTaskBase
{
	public static void getStatistics(ResponseCallback callback)
	{
		execute(new StatisticsTask(callback));
	}
}
