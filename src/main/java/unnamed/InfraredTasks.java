/*
 * Static entry points for the infrared remote calls. Each wraps its arguments in a task and hands
 * it to execute from AsyncTaskBase, so the method returns at once and the result arrives through
 * the callback.
 */
package unnamed;

import java.util.ArrayList;

public class InfraredTasks extends AsyncTaskBase {

  public static void setButtonName(String remoteID, String buttonID, String name, String deviceID, ResponseCallback callback) {
    // The task constructor takes the device id first, so the arguments are reordered here.
    execute(new SetButtonNameTask(deviceID, remoteID, buttonID, name, callback));
  }

  public static void setRemoteName(String remoteID, String name, String deviceID, ResponseCallback callback) {
    execute(new SetRemoteNameTask(deviceID, remoteID, name, callback));
  }

  public static void getAllButtons(String remoteID, String deviceID, ResponseCallback callback) {
    execute(new FetchAllButtonsTask(remoteID, deviceID, callback));
  }

  public static void callMethod(ArrayList items, ResponseCallback callback, boolean isOn) {
    // Before starting a batch of these, set AppState.pendingCount to the number of calls. Only the
    // call that brings it to zero invokes its callback.
    execute(new CallMethodTask2(items, isOn, callback));
  }

  public static void getRemotes(ResponseCallback callback, String deviceID) {
    execute(new FetchRemotesTask(deviceID, callback));
  }

  public static void addRemote(String name, String deviceID, ResponseCallback callback) {
    execute(new AddRemoteTask(deviceID, name, callback));
  }

  public static void delRemote(String remoteID, String deviceID, ResponseCallback callback) {
    execute(new DelRemoteTask(deviceID, remoteID, callback));
  }
}
