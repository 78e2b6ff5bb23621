/*
 * Runs one HTTP or HTTPS request on a worker thread and hands the response body to a Handler as a
 * Message. The URL scheme chooses the path: HTTPS always posts the parameter map through a
 * connection with a host-name allow list, while HTTP posts when the map has entries and otherwise
 * sends a GET. A 200 response fills the message and the stored result. Most other statuses only
 * produce debug output when the "appDebugMode" preference is set, and an unlisted status or an
 * IOException shows a dialog whose button ends the process. Only the six-argument constructor sets
 * the context and activity that run needs.
 */
package kr.ixvalio.util.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import kr.ixvalio.R;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DebugManager;
import kr.ixvalio.util.LogManager;

import org.apache.http.message.BasicNameValuePair;

public class HttpThread extends Thread {
	private static final LogManager		                     log						= LogManager.getInstance(HttpThread.class);
	private String url;
	private Map<String, String> params;
	/**
	 * Set only after a 200 response is read in full, so getResult returns null before then and
	 * after any failure.
	 */
	private String result;
	/**
	 * Receives the result message and runs posted dialogs; the IOException path replaces a null
	 * handler with one on the main looper.
	 */
	private Handler handler;
	/**
	 * Copied into the message only on a 200; the failure message sent from a default branch keeps
	 * the 0 that obtainMessage gives it.
	 */
	private int what;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Static and shared by every instance, and created only by the six-argument constructor, so
	 * debug output first needs such an instance.
	 */
	public static DebugManager mDebugManager;
	
	/**
	 * Cleared by closeProgressDialog when an IOException ends the request.
	 */
	private Dialog dialog;
	
	/**
	 * The only constructor that sets the context and activity, which run uses for preferences,
	 * MultiDex and dialogs.
	 */
	public HttpThread(Activity activity, Context context, String url, Map<String, String> params, Handler handler, int what) {

		this.url = url;
		this.params = params;
		this.handler = handler;
		this.what = what;
		this.mContext = context;
		this.mActivity = activity;
		Log.i("fren", "HttpThread url: "+url);
		Log.i("fren", "HttpThread params: "+(params == null ? null : params.keySet()));
		Log.i("fren", "HttpThread handler: "+handler);
		Log.i("fren", "HttpThread what: "+what);
		Log.i("fren", "HttpThread context: "+context);
		if (mDebugManager==null)mDebugManager = new DebugManager();

	}

	public HttpThread(String url, Map<String, String> params) {

		this.url = url;
		this.params = params;

	}
	
	public HttpThread(String url, Handler handler, int what){
		
		this.url = url;
		if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) this.url = "http://" + this.url;
		this.handler = handler;
		this.what = what;
		
	}
	
	/**
	 * Shows the dialog on the handler's thread. Only an activity with a support fragment manager
	 * that has not saved its state can hold it.
	 */
	private void showOnHandler(final DialogFragment fragment) {
		// Any other activity type gets no dialog at all.
		if (mActivity instanceof FragmentActivity) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					androidx.fragment.app.FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
					// A fragment shown after the manager saved its state would throw, so the
					// dialog is dropped in that case.
					if (!manager.isStateSaved()) fragment.show(manager, null);
				}
			});
		}
	}

	/** 프로그레스 다이얼로그 종료 */
	private void closeProgressDialog(){
		// Any failure while cancelling is printed and swallowed, so a dialog that is already gone
		// cannot abort the error path.
		try {
			if (dialog!=null && dialog.isShowing() ) {
				dialog.cancel();
				dialog = null;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks the method from the parameter map: a non-empty map gives a POST whose body is written
	 * here, and a null or empty map gives a GET that connects at once. Keys and values are joined
	 * without URL encoding, in the map's iteration order.
	 */
	private HttpURLConnection getPost(HttpURLConnection connect) throws IOException {
		
		connect.setDoInput(true);

		if ( params!=null && !params.isEmpty()) {
			connect.setRequestMethod("POST");
			connect.setDoOutput(true);
			String strParam = "";
			Iterator<String> keys = params.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				strParam = strParam + "&" + key + "=" + (String) params.get(key);
			}
			// Drops the leading separator: for {a=1, b=2} the loop builds "&a=1&b=2", and this
			// gives "a=1&b=2".
			strParam = strParam.substring(strParam.indexOf("&") + 1, strParam.length());
			Context context = mContext;
			// The "appDebugMode" flag in this preference file gates every debug display in the
			// class.
			SharedPreferences pref = context.getSharedPreferences("baro_check", 0);

			if(pref.getBoolean("appDebugMode", false)){
				mDebugManager.debugShow(mContext, "HttpURLConnection -> POST: "+strParam, true, 0);
			}
			OutputStream os = connect.getOutputStream();
			// Encodes with the platform default charset, not the explicit UTF-8 used when reading
			// the HTTP response.
			os.write(strParam.toString().getBytes());
			os.flush();
			os.close();
		} else {
			connect.setRequestMethod("GET");
			connect.setDoOutput(false);
			// A POST connects implicitly when getOutputStream is called, so only the GET branch
			// connects explicitly.
			connect.connect();

			Log.i("fren", "HttpURLConnection -> GET");
			Context context = mContext;
			SharedPreferences pref = context.getSharedPreferences("baro_check", 0);
			if(pref.getBoolean("appDebugMode", false)){
				mDebugManager.debugShow(mContext, "HttpURLConnection -> GET: ", true, 0);
			}

		}
		
		return connect;
		
	}
 	
	/**
	 * Builds an encoded query string, encoding each name and value as UTF-8 and joining the pairs
	 * with "&": [("q","a b"), ("n","1")] gives "q=a+b&n=1". If a pair fails to encode, its text is
	 * left out but its separator stays.
	 */
	private String getURLQuery(List<BasicNameValuePair> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (BasicNameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            try {
                result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

	private void showShortToast(String s) {
		Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Meaningful only after the thread has finished a 200 response; otherwise null.
	 */
	public String getResult() {

		return result;

	} // end getResult

	/**
	 * Sends the request and reports the outcome. A 200 sends a message with what and the body, the
	 * statuses listed in the switch produce only debug output, and any other status shows an exit
	 * dialog and sends an empty message. A malformed URL only logs, and an IOException posts a
	 * connection-loss alert.
	 */
	@Override
    public void run() {
		BufferedReader br = null;
		HttpURLConnection activeConn = null;

        MultiDex.install(mContext);

        try {
			Context context = mContext;
			SharedPreferences pref = context.getSharedPreferences("baro_check", 0);
			URL requestURL = new URL(url);
			// The test is case-sensitive, so a URL starting "HTTPS" takes the plain HTTP branch.
			if (url.startsWith("https")) {

				// HTTPS

			    HttpsURLConnection httpsURLConnection = null;

				Log.i("fren", "HttpsThread -> run: "+requestURL);
				Log.i("fren", "https -> post processing");

				// Must run before openConnection so the new connection picks up the default socket
				// factory this installs.
				trustAllHosts();
				httpsURLConnection = (HttpsURLConnection)requestURL.openConnection();
				activeConn = httpsURLConnection;
				// Accepts a host only if the platform's default verifier also accepts the
				// certificate and the name matches a fixed list, ignoring case; any other host
				// fails the handshake and lands in the IOException branch.
				httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
					public boolean verify(String s, SSLSession sslSession)
					{
						DLog.e("fren", "HttpsThread - s : " + s + " , sslSession : " + sslSession  );
						// the certificate must match the host, and the host must be one of the known servers
						if(HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession) &&
								(s.equalsIgnoreCase("api.my.com") || s.equalsIgnoreCase("api.crashlytics.com") ||
								s.equalsIgnoreCase("settings.crashlytics.com") ||
								s.equalsIgnoreCase("app1.example") || s.equalsIgnoreCase("gifti.s-shop.kr") ||
								s.equalsIgnoreCase("app2.example") ||
								s.equalsIgnoreCase("app3.example") ||
								s.equalsIgnoreCase("app4.example") ||
								s.equalsIgnoreCase("mobile.svc.example") || s.equalsIgnoreCase("svc.example") ||
								s.equalsIgnoreCase("www.service.example") || s.equalsIgnoreCase("www.sec-call.example"))){
						    return true;
                        }else{
						    return false;
                        }
					}
				});
				// Unlike the HTTP branch, this path always posts and iterates params directly, so
				// it needs a non-null map.
				httpsURLConnection.setRequestMethod("POST");

				httpsURLConnection.setDoInput(true);
			    httpsURLConnection.setDoOutput(true);

			    String strParam = "";
			    Iterator<String> keys = params.keySet().iterator();
			      
			    while (keys.hasNext()) {
			    	String key = keys.next();
			    	Log.e("ios", "http request parameter : " + key);
			    	strParam = strParam + "&" + key + "=" + (String) params.get(key);
			    }

			    strParam = strParam.substring(strParam.indexOf("&") + 1, strParam.length());

				Log.i("fren", "https -> HttpThread params length : "+strParam.length());

			    OutputStream os = httpsURLConnection.getOutputStream();
			    os.write(strParam.toString().getBytes());
			    os.flush();
			    os.close();

			    StringBuilder responseStringBuilder = new StringBuilder();
				// Sends the request and reads the status line; the message is obtained before the
				// status is known so either outcome can send it.
				int StatusCode = httpsURLConnection.getResponseCode();
				Message msg = handler.obtainMessage();

				Log.i("fren", "HttpsThread -> HTTP STATUS CDDE: "+StatusCode);

				if (StatusCode==HttpURLConnection.HTTP_OK) {

					BufferedReader streamReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
					br = streamReader;
					String inputStr;

		            while (((inputStr = streamReader.readLine()) != null)) {
		                // Keeps a newline after each line, so lines "a" and "b" give "a\nb\n"; the
		                // HTTP branch joins them as "ab".
		                responseStringBuilder.append(inputStr + "\n");
		            }

					streamReader.close();
					msg.what = what;
					msg.obj = responseStringBuilder.toString();
					this.result = responseStringBuilder.toString();
					handler.sendMessage(msg);

					Log.i("fren", "HttpsThread -> HANDLER MSG: "+msg);
					if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, "[PPS STATE: OK]\n\n\n", true, 0);

				} else {

					String messageText = "";
		            // Only the nine listed codes are reported silently; any other non-200 status,
		            // for example 302 or 401, falls to the default branch.
		            switch (StatusCode) {
						case HttpURLConnection.HTTP_BAD_REQUEST:
							messageText = "[PPS STATE: HTTP_BAD_REQUEST]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
							messageText = "[PPS STATE: HTTP_CLIENT_TIMEOUT]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_INTERNAL_ERROR:
							messageText = "[PPS STATE: HTTP_INTERNAL_ERROR]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_NO_CONTENT:
							messageText = "[PPS STATE: HTTP_NO_CONTENT]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_RESET:
							messageText = "[PPS STATE: HTTP_RESET]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_FORBIDDEN:
							messageText = "[PPS STATE: HTTP_FORBIDDEN]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_NOT_FOUND:
							messageText = "[PPS STATE: HTTP_NOT_FOUND]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_BAD_GATEWAY:
							messageText = "[PPS STATE: HTTP_BAD_GATEWAY]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						case HttpURLConnection.HTTP_UNAVAILABLE:
							messageText = "[PPS STATE: HTTP_UNAVAILABLE]\n";
							if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
							break;
						default:
							// The positive action terminates the whole process instead of only
							// closing the dialog.
							SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
								@Override
								public void onPositiveActionClicked(DialogFragment fragment) {
									System.exit(0);
									android.os.Process.killProcess(android.os.Process.myPid());
									super.onPositiveActionClicked(fragment);
								}
							};
							builder.message("불편을 드려 죄송합니다\n서버관련 문제가 발생되어\n앱을 종료합니다.")
							.positiveAction("확인");
							// The dialog goes through showOnHandler because this code runs on the
							// worker thread.
							showOnHandler(DialogFragment.newInstance(builder));
							// Sent with what still 0 and obj null, so receivers must not treat it
							// as a response.
							handler.sendMessage(msg);

		            }

		        }

				// Closes the connection before the finally block disconnects it again.
				httpsURLConnection.disconnect();

				Log.i("fren", "HttpsThread -> responseStringBuilder -> : "+responseStringBuilder.toString());

			} else {

				// HTTP

			    HttpURLConnection conn = null;

				Log.i("fren", "HttpThread -> run: "+requestURL);
				Log.i("fren", "http -> post processing");
				
		        conn = (HttpURLConnection) requestURL.openConnection();
		        activeConn = conn;
		        // Sets the method and writes the body, so the response code can be read next.
		        conn = getPost(conn);
				
		        int StatusCode = conn.getResponseCode();
				Log.i("fren", "HttpThread -> HTTP STATUS CDDE: "+StatusCode);
				if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, "HttpThread -> HTTP STATUS CDDE: "+StatusCode, true, 0);
		        Message msg = handler.obtainMessage();
				Log.i("fren", "HttpThread -> HANDLER MSG: "+msg);
				if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, "HttpThread -> HANDLER MSG: "+msg, true, 0);

		        if (StatusCode==HttpURLConnection.HTTP_OK) {

			        // Reads as UTF-8 and drops the line breaks between lines.
			        br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			        StringBuffer sb = new StringBuffer();
			        String str = null;

			        while((str = br.readLine()) != null) {
			            sb.append(str);
			        }

			        msg.what = what;
			        msg.obj = sb.toString();
			        this.result = sb.toString();
			        handler.sendMessage(msg);
					if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, "[PPS STATE: OK]\n\n\n", true, 0);
		        } else {

					String messageText = "";
		            switch (StatusCode) {
		            case HttpURLConnection.HTTP_BAD_REQUEST:
		                messageText = "[PPS STATE: HTTP_BAD_REQUEST]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
		                messageText = "[PPS STATE: HTTP_CLIENT_TIMEOUT]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_INTERNAL_ERROR:
		                messageText = "[PPS STATE: HTTP_INTERNAL_ERROR]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_NO_CONTENT:
		                messageText = "[PPS STATE: HTTP_NO_CONTENT]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_RESET:
		                messageText = "[PPS STATE: HTTP_RESET]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_FORBIDDEN:
		                messageText = "[PPS STATE: HTTP_FORBIDDEN]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_NOT_FOUND:
		                messageText = "[PPS STATE: HTTP_NOT_FOUND]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_BAD_GATEWAY:
		                messageText = "[PPS STATE: HTTP_BAD_GATEWAY]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            case HttpURLConnection.HTTP_UNAVAILABLE:
		                messageText = "[PPS STATE: HTTP_UNAVAILABLE]\n";
						if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, messageText, true, 1);
		                break;
		            // Same exit dialog and empty message as the HTTPS default branch.
		            default:
						SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
							@Override
							public void onPositiveActionClicked(DialogFragment fragment) {
								System.exit(0);
								android.os.Process.killProcess(android.os.Process.myPid());
								super.onPositiveActionClicked(fragment);
							}
						};
						builder.message("불편을 드려 죄송합니다\n서버관련 문제가 발생되어\n앱을 종료합니다.")
								.positiveAction("확인");
						showOnHandler(DialogFragment.newInstance(builder));
						handler.sendMessage(msg);
		            }

		        }
    		   
		        conn.disconnect();

			}
		} catch (MalformedURLException e) {
			// No message is sent on this path, so a handler waiting on what gets nothing.
			DLog.i("fren", "HttpThread -> MalformedURLException: "+e.toString() );
			Context context = mContext;
			SharedPreferences pref = context.getSharedPreferences("baro_check", 0);
			if(pref.getBoolean("appDebugMode", false)) mDebugManager.debugShow(mContext, "PPS ERROR -> MalformedURLException: "+e.toString()+"\n", true, 1);
			e.printStackTrace();
		} catch (IOException e) {
				// Timeouts, refused connections, failed host verification and stream errors all
				// end up here, in either branch.
				closeProgressDialog();
			DLog.e("fren", "HttpThread -> IOException: "+e.toString() );
				e.toString();
			if (handler == null) {
				// A main-looper handler lets the alert be built on the UI thread even for
				// instances created without a handler.
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Needs the activity from the six-argument constructor to show the alert.
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("인터넷 연결 끊김");
					builder.setMessage("비행기모드를 해제하여주시거나, 데이터 사용을 가능하게 해주시기 바랍니다.");
					builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Tries to restart the package and then ends the process, so the user
							// must reopen the app.
							ActivityManager am = (ActivityManager)mContext.getSystemService(mContext.ACTIVITY_SERVICE);
							am.restartPackage(mContext.getPackageName());
							System.exit(0);
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					builder.show();
				}
			});

		} finally {
			// br holds the reader of either branch. The HTTPS reader is also closed inline.
			if (br!=null) try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Covers the exception paths that skip the inline disconnect calls.
			if (activeConn != null) activeConn.disconnect();
		}
    }
	
	/**
	 * Installs a TLS socket factory as the process-wide default for every later
	 * HttpsURLConnection. Because the key and trust managers are null, the platform's defaults
	 * still validate certificates. If setup fails, the error is printed and the previous default
	 * stays in place.
	 */
	private static void trustAllHosts() {
	    try {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        // null trust managers select the platform's default certificate validation
	        sc.init(null, null, new SecureRandom());
	   
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

}
