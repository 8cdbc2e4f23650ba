/*
 * Entry points for log-off, halt and reboot; each wraps its arguments in the matching task and
 * queues it through execute from AsyncTaskBase.
 */
package unnamed;

public final class SystemControl extends AsyncTaskBase
{
	public static void logoff(String userId, ResponseCallback callback)
	{
		execute(new LogoffTask(userId, callback));
	}

	public static void halt(ResponseCallback callback)
	{
		execute(new HaltTask(callback));
	}

	public static void reboot(ResponseCallback callback)
	{
		execute(new RebootTask(callback));
	}
}
