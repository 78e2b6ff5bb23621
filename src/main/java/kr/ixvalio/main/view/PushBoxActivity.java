/*
 * Lists the stored push messages, newest first, from the "baro_push" table, and lets the user
 * delete all of them. onCreate fills data through AllReading_PushData and binds it to a ListView
 * with pushBoxListAdapter. The delete-all button adds an overlay view straight to the
 * WindowManager: a confirm overlay when the list has items, or an empty-box notice when it does
 * not. mPopupView holds whichever overlay is currently added. Each close path removes and nulls
 * it, and onDestroy removes one that is still showing.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.LinkedList;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.common.PushDBHelper;
import kr.ixvalio.common.PushDBManager;
import kr.ixvalio.main.adapter.pushBoxListAdapter;
import kr.ixvalio.main.object.PushBoxObj;
import kr.ixvalio.util.DLog;

public class PushBoxActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Every id here is wired to this activity's onClick during onCreate.
	 */
	private final static int[] resBtnId = {
		R.id.main_btn_back,
		R.id.pushbox_alldel,
	};
	
	private pushBoxListAdapter pushListAdapter;
	/**
	 * A single list instance that AllReading_PushData clears and refills in place, and that the
	 * adapter is given directly.
	 */
	private LinkedList<PushBoxObj> data;
	private ListView pushListView;
	
	private View mPopupView;
	private ImageView popup_close_btn;
	private ImageView popup_ok_btn;
	private ImageView popup_cancel_btn;
	
	private WindowManager mManager;
    private LayoutInflater mInflater;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushbox);
		
		for ( int resId : resBtnId ) {
			findViewById(resId).setOnClickListener(this);
		}
		// Uses the mContext inherited from BaseActivity, read only after super.onCreate has run.
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		data = new LinkedList<PushBoxObj>();
		// The list must be filled before the adapter is built, so the first layout already shows
		// the stored rows.
		AllReading_PushData();
        
		pushListAdapter = new pushBoxListAdapter(data, PushBoxActivity.this);
        
        pushListView = (ListView)findViewById(R.id.list_push_listView);
		pushListView.setAdapter(pushListAdapter);
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if ( vId == R.id.main_btn_back ) {
			// Back opens SettingActivity explicitly and finishes this screen, instead of just
			// returning to the previous activity.
			Intent intent = new Intent(PushBoxActivity.this, SettingActivity.class);
			startActivity(intent);		
			finish();
		}
		else if ( vId == R.id.pushbox_alldel ) {
			
			// The overlay is chosen by the adapter's count: above zero shows the delete
			// confirmation, and zero shows the empty notice.
			if(pushListAdapter.getCount() > 0){
			    mPopupView = mInflater.inflate(R.layout.dialog_delete_pushbox, null);
		        
		        popup_ok_btn = (ImageView)mPopupView.findViewById(R.id.dialog_push_popup_ok);
		        popup_ok_btn.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	
		            	// Confirming deletes every stored push, reloads the list from the
		            	// database, binds a new adapter, and then removes the overlay.
		            	PushDBManager.getInstance(mContext).deleteAllPushBox();
		            	
		       			AllReading_PushData();	
						pushListAdapter = new pushBoxListAdapter(data, mContext);                      
	 			        pushListView.setAdapter(pushListAdapter);
	 			        
		                if (mPopupView!= null) {
		         	        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		                   	wm.removeView(mPopupView);
		                   	mPopupView = null;
		                }
		                
		            }});
		        
		        popup_cancel_btn = (ImageView)mPopupView.findViewById(R.id.dialog_push_popup_cancel);
		        popup_cancel_btn.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                if (mPopupView != null) {
		         	        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		         	        wm.removeView(mPopupView);
		         	        mPopupView = null;
		                }
		            }});
		        
		        // A full-screen, translucent application panel attached to this activity's window.
		        // FLAG_NOT_TOUCH_MODAL lets touches outside its bounds pass to windows behind it.
		        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
		        	    WindowManager.LayoutParams.MATCH_PARENT,
		        	    WindowManager.LayoutParams.MATCH_PARENT,
		        	    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
		        	    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
		        	    PixelFormat.TRANSLUCENT);					    
		        mManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);		    
		        if (mPopupView == null) return;
		        mManager.addView(mPopupView, params);
			} else {
			    mPopupView = mInflater.inflate(R.layout.dialog_empty_pushbox, null);
		        
		        popup_close_btn = (ImageView)mPopupView.findViewById(R.id.dialog_push_popup_close);
		        popup_close_btn.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                if (mPopupView != null) {
		         	        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		         	        wm.removeView(mPopupView);
		         	        mPopupView = null;
		                }
		            }});
		        
		        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
		        	    WindowManager.LayoutParams.MATCH_PARENT,
		        	    WindowManager.LayoutParams.MATCH_PARENT,
		        	    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
		        	    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
		        	    PixelFormat.TRANSLUCENT);					    
		        mManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);		    
		        if (mPopupView == null) return;
		        mManager.addView(mPopupView, params);
			}
		}
	}
	
	/**
	 * Reads every row, ordered by _id descending, so higher ids come first. Rows with ids 1, 3 and
	 * 2 end up listed as 3, 2, 1. The "idx" column fills the message-type slot, "webview" fills
	 * the long-text slot, and the last three PushBoxObj arguments are always empty strings.
	 */
	public void AllReading_PushData() {
    	SQLiteDatabase db = PushDBHelper.getInstance(mContext).getReadableDatabase();
    	// Clearing the list first means a reload replaces the old entries rather than adding to
    	// them.
    	data.clear();
		
        Cursor c = db.query("baro_push", null, null, null, null, null, "_id DESC");
    	
        while( c.moveToNext() ){
        	// getColumnIndex returns -1 for a column the table lacks, and the getter would then
        	// fail. Each read therefore depends on these exact column names existing in
        	// "baro_push".
        	Integer _id = c.getInt( c.getColumnIndex("_id") );
        	DLog.e("ios", "_id : " + _id);
        	String sPushType = c.getString( c.getColumnIndex("pushtype") );
        	String sTitle = c.getString( c.getColumnIndex("title") );
        	String sBody = c.getString( c.getColumnIndex("body") );
        	String sDate = c.getString( c.getColumnIndex("date") );
        	String smsgTag = c.getString( c.getColumnIndex("lngtmsg") );
			String sUrl = c.getString( c.getColumnIndex("link") );
			String sLink_tilte = c.getString( c.getColumnIndex("linktitle") );
			String msgType = c.getString( c.getColumnIndex("idx") );
			String smsgLogn = c.getString( c.getColumnIndex("webview") );

        	data.add(new PushBoxObj(_id,sPushType,sTitle,sBody,sDate,smsgTag,sUrl,sLink_tilte,msgType,smsgLogn,"","",""));
        }
        // The cursor is closed once the loop has copied every row into data.
        c.close();
        DLog.e("ios", "data(): " + data.size());
    }
	
	@Override
	protected void onDestroy() {
		// Removes an overlay that is still attached, so it does not outlive the activity window it
		// was added to.
		if (mPopupView != null && mManager != null) {
			mManager.removeView(mPopupView);
			mPopupView = null;
		}
		super.onDestroy();
	}
	
}
