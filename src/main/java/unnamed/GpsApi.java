/*
 * Queues a GpsSetTask that sends latitude, longitude and time, using execute inherited from
 * AsyncTaskBase.
 */
package unnamed;

public class GpsApi extends AsyncTaskBase
{
	public static void setGps(String lat,String lon,String time,ResponseCallback callback)
	{
		execute(new GpsSetTask(lat, lon, time, callback));
	}
}
