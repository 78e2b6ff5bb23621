/*
 * Strips listeners, drawables, bitmaps, tags and children from view trees so the views and what
 * they hold can be garbage collected. unbindViewReferences does the work for one view: it first
 * recurses into any children, then clears that view's listeners and drawable callbacks. It also
 * recycles an ImageView's bitmap and destroys a WebView. The public methods pick the roots (a
 * weak-reference list, a view id in an activity, or a view) and add group traversal for
 * ViewGroups. Views treated here cannot be shown again.
 */
package kr.ixvalio.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewRecycleUtils {

	public static void recursiveRecycle(List<WeakReference<View>> viewWeakList) {

		// Cleared weak references are skipped, so only views still reachable are unbound.
		for (WeakReference<View> viewWeak : viewWeakList) {
			final View view = viewWeak.get();
			if (view != null) unbindViewReferences(view);
		}

	}

	public static void unbindReferences(Activity act, int viewId) {
		// Every exception from lookup or unbinding is swallowed, so a failure partway leaves the
		// tree partly unbound without notice.
		try {
			View view = act.findViewById(viewId);
			if (view != null) {
				unbindViewReferences(view);
				if (view instanceof ViewGroup) unbindViewGroupReferences((ViewGroup) view);
			}
		} catch (Exception e) {        }
	}

	public static void unbindReferences(View view) {
		try {
			if (view != null) {
				unbindViewReferences(view);
				if (view instanceof ViewGroup) unbindViewGroupReferences((ViewGroup) view);
			}
		} catch (Exception e) {        }
	}

	public static void unbindViewGroupReferences(ViewGroup viewGroup) {
		int nrOfChildren = viewGroup.getChildCount();
		for (int i = 0; i < nrOfChildren; i++) {
			View view = viewGroup.getChildAt(i);
			unbindViewReferences(view);
			if (view instanceof ViewGroup) unbindViewGroupReferences((ViewGroup) view);
		}
		try {
			// AdapterView throws UnsupportedOperationException from removeAllViews, which this
			// catch absorbs.
			viewGroup.removeAllViews();
		} catch (Exception e) {        }
	}

	private static void unbindViewReferences(View view) {
		// 뷰 콜백 해지 ( Mission : 레퍼런스를 잡고 있는 모든 리스너 할당 해지)
		if (view instanceof ViewGroup) {

			ViewGroup viewGroup = (ViewGroup) view;
			int nrOfChildren = viewGroup.getChildCount();
			for (int i = 0; i < nrOfChildren; i++) {
				// Children are unbound before their parent is touched, so the whole subtree is
				// released depth first.
				unbindViewReferences(viewGroup.getChildAt(i));
			}

			// 어뎁터 뷰 삭제 안함 (오류가 남)
			if (!(view instanceof AdapterView)) viewGroup.removeAllViews();

		}

		// Each setter sits in its own try, so one that throws does not stop the rest from being
		// cleared.
		try {        view.setOnClickListener(null);        } catch (Exception e) {        }
		try {        view.setOnCreateContextMenuListener(null);        } catch (Exception e) {        }
		try {        view.setOnFocusChangeListener(null);        } catch (Exception e) {        }
		try {        view.setOnKeyListener(null);        } catch (Exception e) {        }
		try {        view.setOnLongClickListener(null);        } catch (Exception e) {        }
		try {        view.setOnTouchListener(null);        } catch (Exception e) {        }
		try {        view.setTouchDelegate(null);        } catch (Exception e) {        }

		// 뷰 그림 해지
		Drawable bg = view.getBackground();
		if (bg != null)
			try {        bg.setCallback(null);        } catch (Exception e) {        }

		if (view instanceof ImageView) {

			ImageView imageView = (ImageView) view;
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) drawable.setCallback(null);
			// Recycling frees the bitmap's pixels, so any other view or cache still drawing that
			// same bitmap can no longer draw it.
			if (drawable instanceof BitmapDrawable) ((BitmapDrawable) drawable).getBitmap().recycle();
			imageView.setImageDrawable(null);

		} else if (view instanceof WebView) {

			WebView mWebView = (WebView) view;
			mWebView.destroyDrawingCache();
			// After destroy this WebView cannot be used again.
			mWebView.destroy();

		}

		// 이외 삭제
		try {        view.setBackgroundDrawable(null);            } catch (Exception e) {        }
		try {        view.setAnimation(null);                     } catch (Exception e) {        }
		try {        view.setContentDescription(null);            } catch (Exception e) {        }
		try {        view.setTag(null);                           } catch (Exception e) {        }
	}


}
