package kr.ixvalio.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kr.ixvalio.R;

public class ToturialP2View extends LinearLayout{

	private Context mContext;
	
	/*
	 *  Constructor
	 */
	public ToturialP2View(Context context) {
		super(context);
		
		mContext = context;
		
		init(context);
	}
	
	/*
	 *  Constructor
	 */
	public ToturialP2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	/*
	 * 공통 초기화 작업을 한다.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.toturial_page2, this, true);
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
