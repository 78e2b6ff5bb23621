package stubcheck;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SwipeLayout;
import com.viewpagerindicator.CirclePageIndicator;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubViewsSmokeTest {
    @Test
    public void views() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        final DynamicGridView grid = new DynamicGridView(a);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseDynamicGridAdapter(a, items, 4) {
            public View getView(int p, View v, ViewGroup g) { TextView t = new TextView(getContext()); t.setText(items.get(p)); t.setMinHeight(100); return t; }
        });
        final List<String> log = new ArrayList<>();
        grid.setOnDragListener(new DynamicGridView.OnDragListener() {
            public void onDragStarted(int p) { log.add("start" + p); }
            public void onDragPositionsChanged(int o, int n) { log.add(o + ">" + n); items.add(n, items.remove(o)); }
        });
        grid.setOnDropListener(() -> log.add("drop"));
        grid.setOnEditModeChangeListener(b -> log.add("edit" + b));
        a.setContentView(grid, new ViewGroup.LayoutParams(400, 400));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.startEditMode(0);
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 20, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 20, 0));
        assertTrue(grid.isEditMode());
        grid.stopEditMode();
        System.out.println(log + " " + items);
        assertEquals("edittrue", log.get(0));
        assertEquals("start0", log.get(1));
        assertEquals("editfalse", log.get(log.size() - 1));
        assertTrue(log.contains("drop"));

        ViewPager pager = new ViewPager(a);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 4; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        CirclePageIndicator ind = new CirclePageIndicator(a, null);
        ind.setViewPager(pager);
        ind.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        System.out.println("indicator " + ind.getMeasuredWidth() + "x" + ind.getMeasuredHeight());
        ind.layout(0, 0, ind.getMeasuredWidth(), ind.getMeasuredHeight());
        ind.draw(new Canvas(Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888)));

        SwipeLayout sw = new SwipeLayout(a);
        View bottom = new View(a); View surface = new View(a);
        sw.addView(bottom, new FrameLayout.LayoutParams(100, 50, android.view.Gravity.RIGHT));
        sw.addView(surface, new FrameLayout.LayoutParams(300, 50));
        sw.addDrag(SwipeLayout.DragEdge.Right, bottom);
        sw.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        sw.layout(0, 0, 300, 50);
        assertSame(surface, sw.getSurfaceView());
        sw.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 20, 0));
        sw.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 20, 0));
        assertEquals(-100f, surface.getTranslationX(), 0.1);

        barcode.BarcodeResult r = new barcode.BarcodeResult();
        r.value = "http://x"; r.type = 8; r.url = new barcode.BarcodeResult.UrlBookmark(); r.url.url = "http://x";
        Intent i = new Intent().putExtra("b", r);
        android.os.Parcel p = android.os.Parcel.obtain(); i.writeToParcel(p, 0); p.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(p);
        barcode.BarcodeResult r2 = back.getParcelableExtra("b");
        assertEquals("http://x", r2.url.url);

        String xml = "<r><itemlist><item address=\"A\" postcd=\"1\"/><item address=\"B\" postcd=\"2\"/></itemlist></r>";
        xmldom.XmlElement list = new xmlinput.XmlReader().parse(new ByteArrayInputStream(xml.getBytes())).getRootElement().getElement("itemlist");
        assertEquals("B", list.getChildren().get(1).getAttribute("address"));
        xmlmodel.XmlElement root = new xmlreader.XmlReader().parse(new ByteArrayInputStream(xml.getBytes())).getRoot();
        assertNotNull(root.getChild("itemlist"));
        assertNull(root.getChild("none"));

        com.jungly.gridpasswordview.GridPasswordView pw = new com.jungly.gridpasswordview.GridPasswordView(a, null);
        pw.setPassword("123456");
        assertEquals("123456", pw.getPassWord());
        assertEquals("local", new com.google.android.gms.gcm.GoogleCloudMessaging[]{com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(a)}[0].register("s").substring(0, 5));
    }
}
