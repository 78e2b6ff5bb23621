/*
 * Last tutorial page as a RelativeLayout that inflates toturial_page4 into itself and wires two
 * image buttons. One starts MainActivity and finishes the hosting Activity, and the other builds a
 * PostProcessing object for the context and calls connectKeyword with one keyword, one weight and
 * a fixed code.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.util.PostProcessing;

public class ToturialP4View extends RelativeLayout{

	private Context mContext;
	
	private Activity mActivity;
	
	private PostProcessing mPostProcessing;

	private ImageView mToturialGoMain, mToturialMore;
	
	
	
	/*
	 *  Constructor
	 */
	public ToturialP4View(Context context) {
		super(context);
		
		mContext = context;
		// The context is cast to Activity, so this view must be created with an Activity context;
		// any other context throws ClassCastException here.
		mActivity = (Activity)mContext;
		
		init(context);
	}
	
	/*
	 *  Constructor
	 */
	public ToturialP4View(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mActivity = (Activity)mContext;
		
		init(context);
	}
	
	/*
	 * 공통 초기화 작업을 한다.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.toturial_page4, this, true);
		
		// These lookups work only after the inflate above, because the two image views come from
		// that layout.
		mToturialGoMain = (ImageView)findViewById(R.id.tp_go_main);
		mToturialMore = (ImageView)findViewById(R.id.tp_go_more);
		
		mToturialGoMain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// go to main activity
				mContext.startActivity(new Intent(mContext, MainActivity.class));
				// Finishing the host removes the tutorial from the back stack, so Back from the
				// main screen does not return to it.
				mActivity.finish();
			}
		});
		
		mToturialMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPostProcessing = new PostProcessing(context);
				// A new PostProcessing object is built on every click, using the context that was
				// given to init.
				mPostProcessing.connectKeyword(new String[]{"사용법"}, new float[]{0.9f}, "AND_KBD");
			}
		});
		
	}
	
	/*
	 *  title 을 설정한다.
	 */
	public void setTitle(String string) {
		// @todo 타이틀 넣을때 소스 required
		
	}
	
	/*
	 *  image 를 설정한다.
	 */
	public void setImage(int resId) {
		
	}
	
	/*
	 *  1번째 버튼에 listener 를 설정한다.
	 */
	public void setButton1Listener(OnClickListener clickListener) {
		
	}
	
	/*
	 *  뷰를 갱신한다.
	 */
	public void update() {
		
	}
}
