package unnamed;

public class StatisticsApi extends BaseApi
{
	public static void getStatistics(ResponseCallback callback)
	{
		execute(new StatisticsTask(callback));
	}
}
