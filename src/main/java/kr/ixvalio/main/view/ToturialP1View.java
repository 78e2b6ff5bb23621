/*
 * Tutorial page one as a LinearLayout that inflates the toturial_page1 layout into itself when it
 * is constructed, either from code or from XML.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kr.ixvalio.R;

public class ToturialP1View extends LinearLayout{

	private Context mContext;
	
	/*
	 *  Constructor
	 */
	public ToturialP1View(Context context) {
		super(context);
		
		mContext = context;
		
		init(context);
	}
	
	/*
	 *  Constructor
	 */
	public ToturialP1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	/*
	 * 공통 초기화 작업을 한다.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the inflated layout becomes a child of this view, so the
		// view is ready to use as soon as the constructor returns.
		inflater.inflate(R.layout.toturial_page1, this, true);
	}
	
	/*
	 *  title 을 설정한다.
	 */
	public void setTitle(String string) {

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
