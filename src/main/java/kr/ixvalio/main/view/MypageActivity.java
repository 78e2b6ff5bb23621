/*
 * Shows the member's profile page: the name and formatted phone number come from the
 * "private_account" preferences, and the profile and background images appear only while their
 * flags in "baro_check" are true. Tapping an edit button opens the gallery and records in `type`
 * which image is being picked. onActivityResult then stores the picked content URI string and sets
 * the flag. onCreate and onResume load the stored paths through ImageLoader whenever the flags are
 * set. The reset button clears both flags, and the other buttons go to SettingActivity, the edit
 * screens, or a withdrawal confirmation dialog.
 */
package kr.ixvalio.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rey.material.widget.Button;

import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.common.BgAware;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.LogManager;

public class MypageActivity extends BaseActivity implements View.OnClickListener  {
	
	private static final LogManager log = LogManager.getInstance(MypageActivity.class);
	
	private RelativeLayout myInfo_withdarwal;
	private LinearLayout edit_myInfo;
	private LinearLayout edit_myPW;
	private RelativeLayout myImage_reset;
	
	private TextView mTxtAuthNm;
	private TextView mTxtName;
	private Button mBtnChgConfirm;
	private int mPassChangeState = 0; // 비밀번호 변경 버튼 상태값
	/**
	 * Each id here gets this activity as its click listener in onCreate, so a button only reaches
	 * onClick if its id is listed.
	 */
	private int[] resBtnId = {
			R.id.activity_mypage_btn_edit_backImage,
			R.id.activity_mypage_btn_edit_miniprofile,
			R.id.activity_mypage_default_btn,
			R.id.main_btn_back,
			R.id.activity_mypage_membership_withdrawal,
			R.id.myInfo_change_btn,
			R.id.myPW_change_btn
								};
	private ImageView mProfileSet;
	private ImageView mBackSet;
	private ImageView mImgProfileBackground;

	/**
	 * Becomes true once any gallery pick returns RESULT_OK, and is sent back as "is_change" in the
	 * result set by onDestroy.
	 */
	private boolean isChange;
	/**
	 * Request code that onActivityResult matches to recognise the gallery pick.
	 */
	private static final int REQ_CODE_SELECT_IMAGE = 100;
	/**
	 * Which image the pending pick is for: 0 for the mini profile and 1 for the background, as
	 * onClick passes to openGallery.
	 */
	private int type;

	/**
	 * 미니 프로필 이미지 경로 불러오기
	 */
	private String getProfileImgPath(){
		// Mode 0 is MODE_PRIVATE, and the empty default means no path has been stored.
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		return prefs.getString("profile_img", "");
	}

	/**
	 * 배경화면 이미지 경로 불러오기
	 */
	private String getBackImgPath(){
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		return prefs.getString("profile_back_img", "");
	}

	/**
	 * Reads the MediaStore DATA column of the first row returned for the URI, then closes the
	 * cursor.
	 */
	private String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String convertedUri = cursor.getString(column_index);
		cursor.close();
		return convertedUri;
	}

	/**
	 * 배경화면 설정
	 * @param mImgProfileBackground
	 */
	private void loadBackImg(final ImageView mImgProfileBackground) {
		String mBackImgPath = getBackImgPath();
		// An empty path returns before any load, so the view keeps whatever it already shows.
		if(mBackImgPath.equals(""))return;
		Log.i("fren","MypageActivity -> mBackImgPath: "+mBackImgPath);
		// The view is passed wrapped in BgAware, while loadProfileImg passes its view directly;
		// `options` and showShortToast are inherited from BaseActivity.
		ImageLoader.getInstance().displayImage(mBackImgPath, new BgAware(mImgProfileBackground), options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Each failure type shows its own short toast; the started, complete and cancelled
				// callbacks do nothing.
				switch (failReason.getType()) {
					case IO_ERROR:
						showShortToast("열수 없는 이미지 입니다.");
						break;
					case DECODING_ERROR:
						showShortToast("암호화된 이미지입니다.");
						break;
					case NETWORK_DENIED:
						showShortToast("네트워크 권한이 없거나 네트워크에 연결이 되어있지 않습니다.");
						break;
					case OUT_OF_MEMORY:
						showShortToast("메모리가 부족합니다.");
						break;
					case UNKNOWN:
						showShortToast("알수 없는 오류 입니다.");
						break;
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	/**
	 * 프로필 이미지 설정
	 */
	private void loadProfileImg(ImageView mProfileSet) {
		String mProfileImgPath = getProfileImgPath();
		if(mProfileImgPath.equals(""))return;
		Log.i("fren","MypageActivity -> mProfileImgPath: "+mProfileImgPath);
		ImageLoader.getInstance().displayImage(mProfileImgPath, mProfileSet, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Same failure-to-toast mapping as loadBackImg.
				switch (failReason.getType()) {
					case IO_ERROR:
						showShortToast("열수 없는 이미지 입니다.");
						break;
					case DECODING_ERROR:
						showShortToast("암호화된 이미지입니다.");
						break;
					case NETWORK_DENIED:
						showShortToast("네트워크 권한이 없거나 네트워크에 연결이 되어있지 않습니다.");
						break;
					case OUT_OF_MEMORY:
						showShortToast("메모리가 부족합니다.");
						break;
					case UNKNOWN:
						showShortToast("알수 없는 오류 입니다.");
						break;
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	/**
	 * 갤러리를 열어 이미지 선택을 요청
	 */
	private void openGallery(int type) {
		//갤러리를 통해 이미지를 선택한다.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);
		// The picker result is delivered later through onActivityResult, so setting `type` after
		// the launch still happens before it is read.
		this.type = type;
		Log.i("fren","MypageActivity -> openGallery -> type: "+type);
	}

	/**
	 * 선택한 프로필 이미지를 SharedPreferences에 저장
	 */
	private void saveProfileImgPath(String path){
		Log.i("fren","MypageActivity -> saveProfileImgPath -> path: "+path);
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		prefs.edit().putString("profile_img", path).apply();
		showShortToast("프로필이미지를 적용하였습니다.");
		// Finishing and restarting with the same intent reruns onCreate, so the newly stored path
		// is loaded through the flag check.
		finish();
	    startActivity(getIntent());
	}

	/**
	 * 선택한 배경화면을 SharedPreferences에 저장
	 */
	private void saveBackImgPath(String path){
		Log.i("fren","MypageActivity -> saveBackImgPath -> path: "+path);
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		prefs.edit().putString("profile_back_img", path).apply();
		showShortToast("배경화면을 적용하였습니다.");
		finish();
		startActivity(getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or any other request code leaves the preferences and views untouched.
		if (requestCode == REQ_CODE_SELECT_IMAGE && resultCode == RESULT_OK) {
			Log.e("ios","data.getDataString() : "+data.getDataString());
			SharedPreferences prefs = getSharedPreferences("private_account", 0);
			SharedPreferences SetPref = getSharedPreferences("baro_check", 0);
			// This is set before the switch, so it becomes true even if `type` is neither 0 nor 1.
			isChange=true;
			switch (type) {
				//미니프로필
				case 0:
					Log.e("ios","================================================================================================ setProfileImg");
					SetPref.edit().putBoolean("setProfileImg", true).apply();
					// The URI string stored here is what loadProfileImg later hands to
					// ImageLoader, and the flag above makes onCreate and onResume load it.
					prefs.edit().putString("profile_img", data.getDataString()).apply();
					Uri mProfileUri = data.getData();
					// The view may have been left INVISIBLE by a reset or an unset flag, so it is
					// shown again before Glide draws the picked URI into it.
					mProfileSet.setVisibility(View.VISIBLE);
					Glide.with(mContext).load(mProfileUri).into(mProfileSet);
					break;
				//배경화면
				case 1:
					SetPref.edit().putBoolean("setBackImg", true).apply();
					prefs.edit().putString("profile_back_img", data.getDataString()).apply();
					// Same steps as case 0, using the background key, flag and view.
					mBackSet.setVisibility(View.VISIBLE);
					Glide.with(mContext).load(data.getData()).into(mBackSet);
					break;
			}

			Log.i("fren","MypageActivity -> onActivityResult -> data.getData(): "+data.getData());
		}
	}

	@Override
	public void onBackPressed() {
		// Back always starts SettingActivity and closes this screen, instead of returning to the
		// previous entry in the stack.
		startActivity(new Intent(this, SettingActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Holds only the two visibility flags, which are separate from the image paths kept in
		// "private_account".
		SharedPreferences SetPref = getSharedPreferences("baro_check", 0);
		switch (id) {
			case R.id.main_btn_back:
				Intent back = new Intent(this, SettingActivity.class);
				startActivity(back);
				finish();
				break;
			case R.id.activity_mypage_btn_edit_miniprofile:
				openGallery(0);
				break;

			case R.id.activity_mypage_btn_edit_backImage:
				openGallery(1);
				break;

			// Only the flags are cleared; the stored paths stay in "private_account" but are not
			// loaded while the flags are false.
			case R.id.activity_mypage_default_btn:
				SetPref.edit().putBoolean("setProfileImg", false).apply();
				mProfileSet.setVisibility(View.INVISIBLE);
				SetPref.edit().putBoolean("setBackImg", false).apply();
				mBackSet.setVisibility(View.INVISIBLE);

				showShortToast("프로파일과 배경화면을 초기화하였습니다.");

				break;
				
				
			// Both edit screens finish this one, and their back actions start MypageActivity anew.
			case R.id.myInfo_change_btn:
				startActivity(new Intent(this, MypageEditInfo.class));
				finish();
				break;
			case R.id.myPW_change_btn:
				startActivity(new Intent(this, MypageEditPW.class));
				finish();
				break;	
				
			case R.id.activity_mypage_membership_withdrawal:
				AlertDialog.Builder oDialog = new AlertDialog.Builder(this);
				oDialog.setTitle("정말 회원탈퇴를 하시겠습니까?");
				oDialog.setMessage("회원탈퇴시 적립된 바로페이포인트 및 등록한 키워드등 모든 데이터가 삭제됩니다\n한번 삭제된 데이터는 복구할 수 없습니다");
					
				oDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {

				  }
				});

				// Reads the member id, the phone number under the "phon_no" key and the uuid, and
				// passes them to the inherited withdrawal; any missing value is passed as an empty
				// string.
				oDialog.setPositiveButton("탈퇴", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  String phone_no, mbr_id, uuid;
					  SharedPreferences sPref = mContext.getSharedPreferences("private_account", 0);
					  mbr_id = sPref.getString("mbr_id", "");
					  phone_no = sPref.getString("phon_no", "");
					  uuid = sPref.getString("uuid", "");
					  withdrawal(mbr_id, phone_no, uuid);
				  }
				});
					
				oDialog.show();
				break;	
		}
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypage);

		/* 저장된 값 불러와서 출력. */
		SharedPreferences prefs = getSharedPreferences("private_account", 0);
		// mLoginName and mAuthPhoneNm are inherited fields and are filled before the views are
		// bound.
		mLoginName = prefs.getString("mbr_name", "");
		mAuthPhoneNm = prefs.getString("phon_no", "");
		
		mTxtName = (TextView) findViewById(R.id.activity_mypage_txt_name);
		mTxtAuthNm = (TextView) findViewById(R.id.activity_mypage_txt_auth_number);
		
		mTxtName.setText(prefs.getString("mbr_name", ""));
		String phoneNumber = prefs.getString("phon_no", "");
		mTxtAuthNm.setText(phoneFomatterWithPhoneNum(phoneNumber));
		
		edit_myInfo = (LinearLayout) findViewById(R.id.myInfo_change_btn);
		edit_myPW = (LinearLayout) findViewById(R.id.myPW_change_btn);
		myImage_reset = (RelativeLayout) findViewById(R.id.activity_mypage_default_btn); 
		myInfo_withdarwal = (RelativeLayout) findViewById(R.id.activity_mypage_membership_withdrawal);
		

		/* 버튼 */
		for (int i = 0; i < resBtnId.length; i++) {
			findViewById(resBtnId[i]).setOnClickListener(this);	
		}
		
		SharedPreferences SetPref = getSharedPreferences("baro_check", 0);
		DLog.i("fren", "MypageActivity-> setBackImg: "+SetPref.getBoolean("setBackImg", false));
		
		mProfileSet = (ImageView) findViewById(R.id.sub_setting_mypage_img_profile);
		mBackSet = (ImageView) findViewById(R.id.mypage_back);
		// Android runs onActivityResult before onResume, so after a gallery pick onResume repeats
		// this check and sees the new flag and path.
		if(SetPref.getBoolean("setProfileImg", false)){
			loadProfileImg(mProfileSet);
		}else{
			mProfileSet.setVisibility(View.INVISIBLE);
		}
		
		if(SetPref.getBoolean("setBackImg", false)){
			loadBackImg(mBackSet);
		}else{
			mBackSet.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		// Packs isChange so that a caller waiting for a result can tell whether an image was
		// picked.
		intent.putExtra("is_change", isChange);
		setResult(RESULT_OK, intent);
		super.onDestroy();
	}
	@Override 
	protected void onResume() {
		super.onResume();
		// Skips the reload if the image views have not been bound yet.
		if(mProfileSet!=null){
			SharedPreferences SetPref = getSharedPreferences("baro_check", 0);
			if(SetPref.getBoolean("setProfileImg", false)){
				loadProfileImg(mProfileSet);
			}else{
				mProfileSet.setVisibility(View.INVISIBLE);
			}
			
			if(SetPref.getBoolean("setBackImg", false)){
				loadBackImg(mBackSet);
			}else{
				mBackSet.setVisibility(View.INVISIBLE);
			}
		}
	}
}
