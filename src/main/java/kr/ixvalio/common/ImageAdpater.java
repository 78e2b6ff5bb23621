/*
 * Supplies ViewPager pages that each show one image from a list of SwapImageObj entries, loaded
 * asynchronously through Universal Image Loader with the given display options. A progress bar on
 * each page shows while its image loads and hides when loading completes, fails or is cancelled.
 * Tapping an image starts the given activity class with the tapped position and the whole list as
 * extras, which works because SwapImageObj is Parcelable. Destroying a page cancels its pending
 * load before the view is detached.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import kr.ixvalio.R;
import kr.ixvalio.util.LogManager;

public class ImageAdpater extends PagerAdapter {

	private final static LogManager log = LogManager.getInstance(ImageAdpater.class);
	private ArrayList<SwapImageObj> data;
	private int mParentPosition;
	private ImageLoader mImageLoader;
	private Context context;
	private Class<?> startCls;
	private DisplayImageOptions options;

	/**
	 * The list is held by reference, so its current size sets the page count.
	 */
	public ImageAdpater(ArrayList<SwapImageObj> data, int parentPosition, ImageLoader imageLoader, Context context, DisplayImageOptions options, Class<?> startCls) {
		this.data = data;
		mParentPosition = parentPosition;
		mImageLoader = imageLoader;
		log.e("size : " + data.size());
		this.context = context;
		this.options = options;
		this.startCls = startCls;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The object is the view instantiateItem returned, so this cast needs the root of
		// fragment_story_base_image to be a RelativeLayout.
		RelativeLayout l = (RelativeLayout) object;
		if (l != null) {
			ImageView imageView = (ImageView) l.findViewById(R.id.iv_image);
			// Cancelling stops a load that finishes after the page is gone from writing into this
			// ImageView.
			mImageLoader.cancelDisplayTask(imageView);
			container.removeView(l);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {

		// Inflated with no parent and added to the container below, because ViewPager expects the
		// adapter to add its own page views.
		View view = View.inflate(context, R.layout.fragment_story_base_image, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		final ProgressBar prog = (ProgressBar) view.findViewById(R.id.prog);
		imageView.setTag(position);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured from instantiateItem, so each page's listener sends its own
				// index.
				Intent i = new Intent(context, startCls);
				i.putExtra("position", position);
				i.putParcelableArrayListExtra("data", data);
				context.startActivity(i);
			}
		});

		// The listener toggles only this page's progress bar; every outcome except start hides it.
		mImageLoader.displayImage(data.get(position).getPath(), imageView, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				prog.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				prog.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				prog.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				prog.setVisibility(View.GONE);
			}
		});

		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's key object is its view, which matches what instantiateItem returns.
		return (view == object);
	}

	/**
	 * One image entry with a path, date, coordinates and address, which can be passed in Intent
	 * extras as a Parcelable.
	 */
	public static class SwapImageObj implements Parcelable {

		public static final Parcelable.Creator<SwapImageObj> CREATOR = new Parcelable.Creator<SwapImageObj>() {
			public SwapImageObj createFromParcel(Parcel in) {
				return new SwapImageObj(in);
			}

			public SwapImageObj[] newArray(int size) {
				return new SwapImageObj[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order here must match the read order in the Parcel constructor exactly, or
			// the fields come back shifted into the wrong members.
			dest.writeString(path);
			dest.writeLong(date);
			dest.writeDouble(latitude);
			dest.writeDouble(longitude);
			dest.writeString(address);
		}

		public SwapImageObj(Parcel in) {
			path = in.readString();
			date = in.readLong();
			latitude = in.readDouble();
			longitude = in.readDouble();
			address = in.readString();
		}

		/**
		 * Leaves latitude and longitude at 0.0 and address null; writeToParcel still writes all
		 * five fields.
		 */
		public SwapImageObj(String path, long selectDate) {
			this.path = path;
			this.date = selectDate;
		}

		public SwapImageObj(String path, long date, double latitude, double longitude, String address) {
			super();
			this.path = path;
			this.date = date;
			this.latitude = latitude;
			this.longitude = longitude;
			this.address = address;
		}

		private String path;
		private long date;
		private double latitude;
		private double longitude;
		private String address;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public long getDate() {
			return date;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		@Override
		public String toString() {
			return "SwapImageObj [path=" + path + ", date=" + date + ", latitude=" + latitude + ", longitude=" + longitude + ", address=" + address + "]";
		}
	}
}
