/*
 * Holds one membership card's codes, name, phone, homepage, two description texts and image URLs,
 * and downloads the card image for display in a list. loadImage stores the list adapter,
 * percent-encodes Hangul syllables in the image URL and starts ImageLoadTask. That task fetches
 * and decodes the image off the UI thread, then stores it in cardImage and tells the adapter to
 * redraw. Until the download succeeds, getCardImage returns null, so the adapter must cope with a
 * missing image.
 */
package kr.ixvalio.main.object;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import kr.ixvalio.main.view.MbrDynamicAdapter;
import kr.ixvalio.util.DLog;

public class CardInfo {

	public String card_code;
	public String mc_code;
	public String mbrcard_name;
	public String mbrcard_code;
	public String mbrcard_tel;
	public String mbrcard_homepg;
	public String mbrcard_desc_mbr;
	public String mbrcard_desc_nombr;
	public String mbrcard_img;
        /**
         * Neither constructor sets this field, so it stays null unless it is assigned directly.
         */
        public String mbrcard_company;
	public String mbrcard_logoimg;
	private Bitmap cardImage;
	/**
	 * The adapter refreshed after a download, set by loadImage or setAdapter. When it is null, the
	 * image is stored without a refresh.
	 */
	private MbrDynamicAdapter sta;

	/**
	 * Code-only constructor; every other field stays null.
	 */
	public CardInfo(String card_code) {
		this.card_code = card_code;
	}

	public CardInfo(String card_code, String mc_code, String mbrcard_name, String mbrcard_code, String mbrcard_tel, String mbrcard_homepg, String mbrcard_desc_mbr, String mbrcard_desc_nombr, String mbrcard_img, String mbrcard_logoimg) {
		this.card_code = card_code;
		this.mc_code = mc_code;
		this.mbrcard_name = mbrcard_name;
		this.mbrcard_code = mbrcard_code;
		this.mbrcard_tel = mbrcard_tel;
		this.mbrcard_homepg = mbrcard_homepg;
		this.mbrcard_desc_mbr = mbrcard_desc_mbr;
		this.mbrcard_desc_nombr = mbrcard_desc_nombr;
		this.mbrcard_img = mbrcard_img;
		this.mbrcard_logoimg = mbrcard_logoimg;

		cardImage = null;
	}

	/**
	 * 한글 음절만 인코딩하고 그 외의 문자들은 인코딩하지 않는 함수
	 * @param str 문자열
	 * @return 문자열
	 */
	private String encodingUrlOnlyKorean(String str) {
		// Each character in the Hangul syllable block U+AC00 to U+D7A3 is replaced by its UTF-8
		// percent form; for example, "a가.png" becomes "a%EA%B0%80.png". ASCII, spaces and other
		// scripts pass through unchanged.
		char[] ch = str.toCharArray();
		String temp_char = "";

		for(int n=0;n<ch.length;n++) {
			if(ch[n]>=0xAC00 && ch[n]<=0xD7A3) {
				temp_char = String.valueOf(ch[n]);

				try {
					// replace swaps every occurrence at once, so a later repeat of the same
					// syllable finds nothing left to replace. The loop walks ch, taken from the
					// original string, so the growing str does not disturb it.
					str = str.replace(temp_char, URLEncoder.encode(temp_char, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		return str;
	}
	
	public MbrDynamicAdapter getAdapter() { return sta; }

	public Bitmap getCardImage() {
		return cardImage;
	}

	public String getCard_code() {
		return card_code;
	}

	public String getMbrcard_code() {
		return mbrcard_code;
	}

	public String getMbrcard_desc_mbr() {
		return mbrcard_desc_mbr;
	}

	public String getMbrcard_desc_nombr() {
		return mbrcard_desc_nombr;
	}

	public String getMbrcard_homepg() {
		return mbrcard_homepg;
	}

	public String getMbrcard_img() {
		return mbrcard_img;
	}

	public String getMbrcard_logoimg() {
		return mbrcard_logoimg;
	}

	public String getMbrcard_name() {
		return mbrcard_name;
	}

	public String getMbrcard_tel() {
		return mbrcard_tel;
	}

	public String getMc_code() {
		return mc_code;
	}

	/**
	 * 이미지 로딩시작
	 */
	public void loadImage(MbrDynamicAdapter sta) {
		this.sta = sta;
		
		// A null or empty URL starts no task and leaves cardImage null.
		if(mbrcard_img!=null && !mbrcard_img.equals("")) {
			// Overwrites the field with the encoded form, which onPostExecute later logs. A second
			// call finds no Hangul left and only starts another download.
			mbrcard_img = encodingUrlOnlyKorean(mbrcard_img);
			new ImageLoadTask().execute(mbrcard_img);
		}
	}

	public void setAdapter(MbrDynamicAdapter sta) {
		this.sta = sta;
	}

	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}

	public void setMbrcard_code(String mbrcard_code) {
		this.mbrcard_code = mbrcard_code;
	}

	public void setMbrcard_desc_mbr(String mbrcard_desc_mbr) {
		this.mbrcard_desc_mbr = mbrcard_desc_mbr;
	}

	public void setMbrcard_desc_nombr(String mbrcard_desc_nombr) {
		this.mbrcard_desc_nombr = mbrcard_desc_nombr;
	}

	public void setMbrcard_homepg(String mbrcard_homepg) {
		this.mbrcard_homepg = mbrcard_homepg;
	}

	public void setMbrcard_img(String mbrcard_img) {
		this.mbrcard_img = mbrcard_img;
	}

	public void setMbrcard_logoimg(String mbrcard_logoimg) {
		this.mbrcard_logoimg = mbrcard_logoimg;
	}

	public void setMbrcard_name(String mbrcard_name) {
		this.mbrcard_name = mbrcard_name;
	}

	public void setMbrcard_tel(String mbrcard_tel) {
		this.mbrcard_tel = mbrcard_tel;
	}

	public void setMc_code(String mc_code) {
		this.mc_code = mc_code;
	}

	private class ImageLoadTask extends AsyncTask<String, String, Bitmap> {
		@Override
		protected void onPreExecute() {
			Log.i("ImageLoadTask", "Loading image...");
		}
		
		@Override
		protected Bitmap doInBackground(String... args) {
			Log.i("ImageLoadTask", "Attempting to load image URL: " + args[0]);
			
			String strUrl = args[0];
			InputStream in = null;
			// Any failure, such as a malformed URL or a network error, returns null; decodeStream
			// also returns null for data it cannot decode.
			try {
				in = new URL(strUrl).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);

				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();

				return null;
			} finally {
				// Closing in finally releases the stream after both success and failure.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		@Override
		protected void onProgressUpdate(String... args) {}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread, so calling the adapter here is allowed; a null result keeps
			// any earlier cardImage.
			if (result!=null) {
				cardImage = result;
				Log.i("ImageLoadTask", "Successfully loaded " + mbrcard_img + " image\nimage size : w : " + result.getWidth() + " h : " + result.getHeight());
				
				if(sta!=null) {
					sta.notifyDataSetChanged();
				}
			} else {
				DLog.e("ImageLoadTask", "Failed to load " + mbrcard_img + " image");
			}
		}
	}
}
