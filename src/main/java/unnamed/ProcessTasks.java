/*
 * Static entry points that wrap process requests in tasks and pass them to the inherited execute.
 * Each method forwards its arguments unchanged to the constructor of the task it creates.
 * loadProcessStatus queues ProcessStatusTask, which refills AppState's task status list.
 */
package unnamed;

public final class ProcessTasks extends AsyncTaskBase {
    public static void startProcess(String enableTime, String disableTime, ResponseCallback callback) {
        execute(new ProcessStateToggler(enableTime, disableTime, callback));
    }

    public static void stopProcess(String key, ResponseCallback callback) {
        execute(new ProcessInfoLoader(key, callback));
    }

    public static void loadProcessStatus(ResponseCallback callback) {
        execute(new ProcessStatusTask(callback));
    }

    public static void restartProcess(String path, String key, ResponseCallback callback) {
        execute(new ProcessDeleter(path, key, callback));
    }

}
