/*
 * Receives the outcome of a request together with a message code and text.
 */
package unnamed;

public abstract interface ResponseCallback{
  public abstract void onResponse(ServerResponse serverResponse, int what, String response);
}
