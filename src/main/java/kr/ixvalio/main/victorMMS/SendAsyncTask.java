/*
 * Runs one ISendAsyncTask's doAction on a background thread and shows its progress in a
 * horizontal, non-cancelable dialog, which is built every time but shown only when isWebView is
 * true. When the work ends, the UI thread dismisses the dialog, shows a toast, then calls the
 * task's onPostExecute followed by onComplete. The task reports progress through setProgressCnt,
 * which reaches onProgressUpdate via publishProgress.
 */
package kr.ixvalio.main.victorMMS;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class SendAsyncTask extends AsyncTask<ISendAsyncTask, Integer, Void>
{
	private Context mContext = null;
	private ProgressDialog mDialog = null;
	private boolean isWebView = false;
	private ISendAsyncTask mTask = null;

	public SendAsyncTask(Context context, boolean isWebView)
	{
		super();
		mContext = context;
		this.isWebView = isWebView;
	}
	@Override
	protected Void doInBackground(ISendAsyncTask... param)
	{
		// Only the first argument is used; a null task still finishes normally, skipping doAction
		// and both callbacks.
		mTask = param[0];
		if(param[0] != null)
			param[0].doAction(this);
			
		return null;
	}

	protected void onPostExecute (Void aVoid)
	{
		if(mDialog.isShowing())
		{
			mDialog.dismiss();
		}
		Toast.makeText(mContext, "문자 메시지 전송이 완료되었습니다" , 0).show();
		if(mTask != null)
		{
			mTask.onPostExecute(aVoid);
			mTask.onComplete();
		}
	}
	protected void onPreExecute ()
	{

		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		mDialog.setTitle("Message InitSetting");
		mDialog.setMessage("Message sending...");
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setProgress(0);
		if(isWebView) {
			mDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		mDialog.setProgress(values[0]);
		
	}
	public void setProgressCnt(int iCnt)
	{
		this.publishProgress(iCnt);
	}
	public void setProgressMaxCnt(int iCnt)
	{
		// Sets the bar maximum directly on the dialog, so onPreExecute must already have created
		// it.
		this.mDialog.setMax(iCnt);
	}
	public interface OnCompleteListener
	{
		public void onComplete();
	}
}
