/*
 * Static entry points that wrap each message request in its task and hand it to the inherited
 * execute. The params argument becomes the upload file name or the user id, and serverTime becomes
 * the task's last-time value.
 */
package unnamed;

public class MessageTasks extends AsyncTaskBase {
    public static void uploadFile(ResponseCallback callback, String params) {
        execute(new MessageUploadTask(params, callback));
    }

    public static void loadNewMessageCount(ResponseCallback callback, String params, String serverTime) {
        execute(new NewMessageCountTask(params, serverTime, callback));
    }

    public static void loadMessages(ResponseCallback callback, String params, String serverTime, boolean newCount) {
        execute(new MessageListTask(params, serverTime,newCount, callback));
    }
}
