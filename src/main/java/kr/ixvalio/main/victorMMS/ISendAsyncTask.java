/*
 * Callbacks a SendAsyncTask drives: background work, then post-execute and completion hooks.
 */
package kr.ixvalio.main.victorMMS;

public interface ISendAsyncTask
{
	public void doAction (SendAsyncTask sendAsyncTask);
	public void onPostExecute (Void result);
	public void onComplete();
}
