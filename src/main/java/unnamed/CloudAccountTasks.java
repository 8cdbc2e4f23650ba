/*
 * Static entry points for the cloud account calls. Each one wraps its arguments in a task and
 * hands it to execute from AsyncTaskBase, so the method returns at once and the result arrives
 * later through the callback. Several facade methods take their arguments in a different order
 * from the task constructor they call, so the mapping matters when changing either side.
 */
package unnamed;

public final class CloudAccountTasks extends AsyncTaskBase {

  public static void getCloudInfo(String deviceID, String routerID, String key, ResponseCallback callback) {
    execute(new LogonTask(deviceID, routerID, key, callback));
  }

  public static void getBindState(ResponseCallback callback) {
    execute(new LoginListLoader(callback));
  }

  public static void refreshCaptcha(ResponseCallback callback, String deviceID) {
    // The deviceID argument is what the task sends as its captcha value.
    execute(new CaptchaRefreshTask(deviceID, callback));
  }

  public static void loginCloud(ResponseCallback callback, String deviceID, String routerID) {
    execute(new CloudLoginTask(deviceID, routerID, callback));
  }

  public static void registerCloud(ResponseCallback callback, String routerID,String devicID,String clientID, String captcha) {
    execute(new UserAuthTask(routerID,devicID,clientID,captcha,callback));
  }

  public static void getAccountStatus(ResponseCallback callback) {
    execute(new FirmwareVersionTask(callback));
  }

  public static void bindAccount(ResponseCallback callback, String id, String account) {
    // The account argument becomes the second path segment, after the id.
    execute(new BindAccountTask(id, account, callback));
  }

  public static void cloudLoginAp(ResponseCallback callback, String protal, String usr, String pwd,
                                  String pCode) {
    // The arguments fill the task's four path segments in this order: protal, usr, pwd, pCode.
    execute(new CloudLoginApTask(protal,usr,pwd,pCode,callback));
  }

  public static void getRegisterState(ResponseCallback callback) {
    execute(new SerialNumberTask(callback));
  }

  public static void unbindAccount(ResponseCallback callback, String id, String account) {
    execute(new UnbindAccountTask(id, account, callback));
  }

  public static void apRegister(ResponseCallback callback, String UserName, String Psdwrd, String sn, String clientId) {
    // The sn argument fills the task's macAddr parameter, which it sends as the third value.
    execute(new ApRegisterTask(UserName,Psdwrd,sn, clientId, callback));
  }

  public static void bindList(ResponseCallback callback) {
    execute(new BindListTask(callback));
  }

  public static void apIndex(ResponseCallback callback) {
    execute(new ApIndexTask(callback));
  }
}
