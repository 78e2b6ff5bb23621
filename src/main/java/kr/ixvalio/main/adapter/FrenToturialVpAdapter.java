/*
 * Supplies four fixed tutorial pages to a ViewPager. Each page view is built in code from its
 * position and attached to the pager container. The returned view is also the key object, which is
 * why page lookup is a plain identity check.
 */
package kr.ixvalio.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kr.ixvalio.main.view.ToturialP1View;
import kr.ixvalio.main.view.ToturialP2View;
import kr.ixvalio.main.view.ToturialP3View;
import kr.ixvalio.main.view.ToturialP4View;

public class FrenToturialVpAdapter extends PagerAdapter
{
    private LayoutInflater mInflater;
    private Context mContext;

    public FrenToturialVpAdapter( LayoutInflater mInflater ) {
        this.mInflater = mInflater;
    }

    @Override
    public int getCount() {
        // Fixed page count; positions 0 to 3 each map to one tutorial view below.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = null;
         for( int i = 0; i < getCount(); i++ ) {
            if( position == 0 ) {
                view = new ToturialP1View(container.getContext());
            } else if( position == 1 ) {
                view = new ToturialP2View(container.getContext());
            } else if( position == 2 ) {
                view = new ToturialP3View(container.getContext());
            } else if( position == 3 ) {
                view = new ToturialP4View(container.getContext());
            }
        }
        // Adding the view to the container is what makes the page visible; the pager later hands
        // this same object back to destroyItem.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
