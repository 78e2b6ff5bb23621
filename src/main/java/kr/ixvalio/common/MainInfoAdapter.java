/*
 * Supplies ViewPager pages that each show one string from the given list in a TextView inflated
 * from list_main_info. Each page view is its own key: it is added to the container when created,
 * matched by identity in isViewFromObject and removed again in destroyItem.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.util.LogManager;

public class MainInfoAdapter extends PagerAdapter {

	private Context context;

	private final static LogManager log = LogManager.getInstance(MainInfoAdapter.class);

	private ArrayList<String> data;

	public MainInfoAdapter(ArrayList<String> data, final Context context) {
		this.data = data;
		this.context = context;
		log.e("size : " + data.size());
	}

	@Override
	public int getCount() {
		// The list is held by reference, so its size at call time decides how many pages the pager
		// shows.
		return data.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {

		View view = View.inflate(context, R.layout.list_main_info, null);
		TextView textView = (TextView) view.findViewById(R.id.list_main_info_txt_info);
		textView.setText(data.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
