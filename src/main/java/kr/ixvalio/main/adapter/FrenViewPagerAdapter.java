/*
 * Feeds a ViewPager three mode pages: position 0 is a favorites view that needs the fragment
 * manager, 1 is a voice mode view, and 2 is a portal web mode view. Each page is built in code on
 * demand, added to the container and returned as its own key object. Because every page reports
 * POSITION_NONE, a data-set change makes the pager discard and rebuild all pages.
 */
package kr.ixvalio.main.adapter;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import kr.ixvalio.main.view.FavoritModeView;
import kr.ixvalio.main.view.VoiceModeView;
import kr.ixvalio.main.view.portalWebModeActivity;
import kr.ixvalio.util.DLog;

public class FrenViewPagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private FragmentManager mFragmentManager;


    /**
     * Keeps the fragment manager for the favorites page, and writes the device's build properties
     * and OS release to the log under the tag fren.
     */
    public FrenViewPagerAdapter(LayoutInflater mInflater, FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
        this.mInflater = mInflater;

        Log.i("fren", "BOARD = " + Build.BOARD);
        Log.i("fren", "BRAND = " + Build.BRAND);
        Log.i("fren", "CPU_ABI = " + Build.CPU_ABI);
        Log.i("fren", "DEVICE = " + Build.DEVICE);
        Log.i("fren", "DISPLAY = " + Build.DISPLAY);
        Log.i("fren", "FINGERPRINT = " + Build.FINGERPRINT);
        Log.i("fren", "HOST = " + Build.HOST);
        Log.i("fren", "ID = " + Build.ID);
        Log.i("fren", "MANUFACTURER = " + Build.MANUFACTURER);
        Log.i("fren", "MODEL = " + Build.MODEL);
        Log.i("fren", "PRODUCT = " + Build.PRODUCT);
        Log.i("fren", "TAGS = " + Build.TAGS);
        Log.i("fren", "TYPE = " + Build.TYPE);
        Log.i("fren", "USER = " + Build.USER);

        Log.i("fren", "VERSION.RELEASE = " + Build.VERSION.RELEASE);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i("fren", "instantiateItem");
        ViewGroup view = null;

        if( position == 0 ) {
            view = new FavoritModeView(container.getContext(), mFragmentManager);
            Log.i("fren", "instantiateItem position: " + position + " view: new FavoritModeView");
        } else if( position == 1 ) {
            DLog.e("fren", "instantiateItem position: " + position + " view: new VoiceModeView");
            view = new VoiceModeView(container.getContext());
        } else if( position == 2 ) {
            view = new portalWebModeActivity(container.getContext());
            Log.i("fren", "instantiateItem position: " + position + " view: new KeyboardModeView");

        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting no fixed position makes the pager treat every existing page as removed on
        // notifyDataSetChanged, so each page is destroyed and instantiated afresh.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view that instantiateItem added; the object passed in is that same
        // view.
        container.removeView((View) object);
    }

}
