/*
 * Handles an activity launch from an NFC tag and turns the tag into an outgoing call or event
 * page. onCreate reads the saved post server address and, while NFC is on, passes the launch
 * intent to processTag. processTag stores the tag id as hex text and the first record of each NDEF
 * message as a serial, then calls getDataForNfc for each message. That method posts the tag data
 * to a lookup API, and its reply picks one of the keyword paths. Each keyword path posts to
 * mPostServerUrl through HttpThread and hands the parsed BaroObj to CommonUtils.getPhoneDataView
 * on the main looper. Reply values are kept in member fields that later steps read.
 */
package kr.ixvalio.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.NfcObj;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.util.network.HttpThread;
import kr.ixvalio.util.network.JsonParser;

public class FrenNfc extends Activity {

	private int mNfcRunSt = 0; 
	private NfcAdapter mNfcAdapter;
	private PendingIntent mPendingIntent;
	private IntentFilter[] mFilters;
	private String[][] mTechLists;
	/**
	 * Hex form of the tag id, set by processTag and sent URL-encoded as nfc_uid; it stays empty
	 * when the launch intent carries no tag.
	 */
	private String mNfc_uid = "";
	/**
	 * UTF-8 text of the first record's payload in the NDEF message handled last. It is sent as
	 * nfc_ser_no, and the lookup reply handler checks whether it is empty to choose a dialing
	 * path.
	 */
	private String mNfc_srn = "";
	
	private String 	url;
	private String paramId;
	/**
	 * Starts at 0 and is set to 1 by the first result toast or IntroActivity redirect in the
	 * lookup reply handler, so later replies on the same instance skip those messages.
	 */
	private int mNfcMsgFlag = 0;
	
	//Nfc 정보
	private String mEvent_yn;
	/**
	 * This group of fields is copied from the NfcObj of the lookup reply. The branch logic in the
	 * reply handler reads them, and nomalKeywordProcess reads mKeywordTel and mMgtKeyword directly
	 * rather than through its parameters.
	 */
	private String mKeyword;
	private String mKeywordTel;
	private String mMgtKeyword;
	private String mKeywordType;
	private String mKeywordUrl;
	private String mCode;
	private String mMsg;
	
	/**
	 * Set first from the stored phon_no in nomalKeywordProcess, then replaced by the formatted
	 * device number of any connect reply that carries one.
	 */
	private String 	myPhoneNm;
	private String clientDidNm;
	private String clientPhoneNm;
	/**
	 * Number handed on for dialing: the formatted DID number when the connect reply has one,
	 * otherwise the formatted plain number; it is written back into the BaroObj before
	 * getPhoneDataView.
	 */
	private String mCalling;
	
	private Context mContext;
	private CommonUtils commonUtils;
	
	private String mCurrentProtocol = "http";
	private String mCurrentPPSIpClass = "203.0.113";
	private String mCurrentPPServerNm = "143";
	private String mCurrentPPSApi = "baro_call.php";
	/**
	 * Endpoint used by all keyword and event posts. onCreate replaces it with the saved
	 * post_server_url, or restores this same default when nothing is saved.
	 */
	private String mPostServerUrl = "https://dial.call.example/call.php";

	
	/**
	 * Caller source passed to getParams by the single, normal and management keyword posts;
	 * eventProcess passes null instead.
	 */
	private String mCallerSource = "AND_NFC";
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			mContext = getApplicationContext();
			commonUtils = new CommonUtils();
			mNfcAdapter = NfcAdapter.getDefaultAdapter( this );
			
			
			SharedPreferences pref_check = getSharedPreferences("baro_check", Activity.MODE_PRIVATE);
			
			// Saved server address from the baro_check prefs; an empty string means none is saved
			// and the default is kept.
			mPostServerUrl = pref_check.getString("post_server_url", "");
			// 저장된 서버 주소가 없으면 기본 주소로 호출한다 
			if(TextUtils.isEmpty(mPostServerUrl)) {
				this.mCurrentProtocol = "http";
				this.mCurrentPPSIpClass = "203.0.113";
				this.mCurrentPPServerNm = "143";
				this.mCurrentPPSApi = "baro_call.php";
				mPostServerUrl = "https://dial.call.example/call.php";
			}
				
			// Tag setup and processing run only while NFC is switched on; otherwise onCreate does
			// nothing after reading the prefs.
			if( mNfcAdapter.isEnabled() ) {
				
				
				// Reader mode exists from API 19. The flags restrict polling to NFC-A and skip the
				// NDEF presence check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   
					//targeting API 19+
						
				    Bundle options = new Bundle();
					// NFC_A 리더 모드 사용, NDEF 검사는 생략
				    mNfcAdapter.enableReaderMode(this,
				            new NfcAdapter.ReaderCallback() {
				                public void onTagDiscovered(Tag tag) {
				                }
				            },
				            NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
				            options);
					// When Beam sharing is off, the user is sent to its settings screen; the rest
					// of onCreate still runs and the tag is still processed.
					if (!mNfcAdapter.isNdefPushEnabled())  
					{  
						startActivity( new Intent( Settings.ACTION_NFCSHARING_SETTINGS ) );
					}
	 
				}  

				// Matches NDEF intents of any MIME type. addDataType throws only for a malformed
				// type, and the catch turns that into an unchecked failure.
				IntentFilter ndef = new IntentFilter( NfcAdapter.ACTION_NDEF_DISCOVERED ); 
				  
				//--------------------------------------------------------  
				//	Intent filter를 지정하는 부분  
				//--------------------------------------------------------  
				try {  
					ndef.addDataType("*/*");  
					Log.i("fren", "NFC TEST ndef -> " + ndef);
				} catch (IntentFilter.MalformedMimeTypeException e) {  
					throw new RuntimeException( "fail", e );
				}  
				 
				mFilters = new IntentFilter[] {  
						ndef 
				};  
				Log.i("fren", "NFC TEST mFilters -> " + mFilters);
				 
				mTechLists = new String[][] {   
				new String[] {   
					NfcF.class.getName() 
				} 
				}; 
				Log.i("fren", "NFC TEST mTechLists -> " + mTechLists);
				// Only the intent that launched this activity is processed, once, during creation.
				Intent passedIntent = getIntent();

				Log.i("fren", "NFC TEST passedIntent -> " + passedIntent);
				if( passedIntent != null ){ 
					processTag( passedIntent );  
				}
				
				
			}

	}
	
	// 가장 기본적인 필수 활용기능  
	private void processTag( Intent passedIntent ) {  
	    // No tag extra means the intent did not come from NFC; mNfc_uid then keeps its earlier
	    // value, which is empty on a new instance.
	    Tag tag = passedIntent.getParcelableExtra( NfcAdapter.EXTRA_TAG );  
	    if( tag != null ) {  
	    	byte[] myid = tag.getId();  
	    	String s = new String(myid, Charset.forName("UTF-8"));
	    	mNfc_uid = "";
	    	mNfc_uid = toHexString(myid);
			Log.i("fren", "NFC TAG ID -> toHexString: " + toHexString(myid));
			Log.i("fren", "NFC TAG  : " + tag);
			Log.i("fren", "NFC TAG TechList : " + tag.getTechList());
			
	    }
	    
	    
	    
	    
	    // Without NDEF messages the method returns before any server call, so no lookup, dial or
	    // finish happens.
	    Parcelable[] rawMsgs = passedIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
	    Log.i("fren", "NFC rawMsgs: " + rawMsgs);
        if (rawMsgs == null) {
			return;
		}
        NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
        Log.i("fren", "NFC record msgs: " + msgs);
        Log.i("fren", "NFC record msgs size: " + msgs.length);
        
        // Each message starts its own lookup. mNfc_srn is read into the params synchronously, but
        // the reply handlers read the field when they run, so they all see the serial of the last
        // message.
        for (int i = 0; i < rawMsgs.length; i++) {
            msgs[i] = (NdefMessage) rawMsgs[i];
            Log.i("fren", "NFC record msgs getRecords["+i+"]: " + msgs[i]);
            // Index 1 is read only when the message carries a second record. Otherwise record 1
            // is treated as empty.
            Log.i("fren", "NFC record msgs getRecords["+i+"]getRecords()[0].getPayload(): " + msgs[i].getRecords()[0].getPayload());
            Log.i("fren", "NFC record msgs getRecords["+i+"]getRecords()[1].getPayload(): " + (msgs[i].getRecords().length > 1 ? msgs[i].getRecords()[1].getPayload() : null));
            // Record 0 always exists, because an NdefMessage cannot be built with zero records.
            // Record 1 is optional and is only logged.
            byte[] manufacturer = msgs[i].getRecords()[0].getPayload();
            byte[] manufacturer1 = msgs[i].getRecords().length > 1 ? msgs[i].getRecords()[1].getPayload() : new byte[0];
            String rec0 = new String(manufacturer, Charset.forName("UTF-8"));
            String rec1 = new String(manufacturer1, Charset.forName("UTF-8"));
    	    mNfc_srn = "";
    	    mNfc_srn = rec0;
            Log.i("fren", "NFC record msgs rec0: " + rec0);
            Log.i("fren", "NFC record msgs rec1: " + rec1);
            
            //API 호출 -> 결과 BaroObj를 이용하여 발신 수행 
            getDataForNfc();
            
		}
        
    }  
	
	public static final String CHARS = "0123456789ABCDEF";
	/**
	 * Builds two uppercase hex digits per byte from CHARS. Masking with 0x0F after the
	 * sign-extending shift maps negative bytes correctly, so 0xA1 gives 'A' then '1'. The first
	 * six bytes get a trailing colon and later ones do not. A 7-byte id 04 A1 B2 C3 D4 E5 F6 gives
	 * "04:A1:B2:C3:D4:E5:F6", a 4-byte id 01 02 03 04 gives "01:02:03:04:", and an empty array
	 * gives "".
	 */
	public static String toHexString(byte[] data) {

		final StringBuilder sb = new StringBuilder();

		for(int i = 0; i < data.length; ++i) {
			
			if(i < 6) {
				sb.append( CHARS.charAt( (data[i] >> 4) & 0x0F ) );
				sb.append( CHARS.charAt( data[i] & 0x0F ));
				sb.append( ":" );
			} else {
				sb.append( CHARS.charAt( (data[i] >> 4) & 0x0F ));
				sb.append( CHARS.charAt( data[i] & 0x0F ));
			}
        }
		return sb.toString();
	}

    
	/**
	 * Posts uuid, tag id, serial and the stored phone number to the lookup API on an HttpThread.
	 * The reply handler on the main looper stores the NfcObj fields, starts one dialing or event
	 * path by code and flags, shows at most one message, and calls finish().
	 */
	private void getDataForNfc() {

		SharedPreferences pref_account = mContext.getSharedPreferences("private_account", Activity.MODE_PRIVATE);
		String nfc_uid = "";
		  try {
			  // URL encoding turns each colon of the hex id into %3A, so "04:A1" is sent as
			  // "04%3AA1".
			  nfc_uid = URLEncoder.encode(mNfc_uid, "UTF-8");
		  } catch (UnsupportedEncodingException e1) {
			  e1.printStackTrace();
		  }
		// Same private_account prefs as pref_account; uuid and phon_no each default to an empty
		// string when absent.
		final SharedPreferences pref = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
	
		  Map<String,String> params = new HashMap<String, String>();
		  params.put("appuuid", pref_account.getString("uuid", ""));
		  params.put("nfc_uid", nfc_uid);
		  params.put("nfc_ser_no", mNfc_srn);
		  params.put("sender_tel", pref.getString("phon_no", ""));
		  
		  String serverNfcApi = "https://mobile.svc.example/keyword/nfc";
		  
		  DLog.i("fren","Send NfcObj appuuid:  " + pref_account.getString("uuid", ""));
		  Log.i("fren","Send NfcObj nfc_uid:  " + nfc_uid);
		  Log.i("fren","Send NfcObj nfc_ser_no:  " + mNfc_srn);
		  DLog.i("fren","Send NfcObj sender_tel:  " + pref.getString("phon_no", ""));
		  
		  new HttpThread(this, mContext,serverNfcApi,params,new Handler(getMainLooper()) {
			          /**
			           * onReceive 에서 받아온 callback으로 수행되는 태스크
			           */
			          @Override
			          public void handleMessage(Message msg){
			              super.handleMessage(msg);	              
			              Log.i("fren","RECEIVE RESULT FROM POST PROCESSING API-> https://www.svc.example/app/nfc" + JsonParser.getDataForNfc((String) msg.obj));

			              // msg.obj is taken to be the response body string from HttpThread.
			              NfcObj nfcObj = JsonParser.getDataForNfc((String) msg.obj);
			              Log.i("fren","Received NfcObj item type:  " + nfcObj.getType());
			              Log.i("fren","Received NfcObj item keyword:  " + nfcObj.getKeyword());
			              Log.i("fren","Received NfcObj item keywordTel:  " + nfcObj.getKeywordTelNo());
			              Log.i("fren","Received NfcObj item keywordUrl:  " + nfcObj.getKeywordUrl());
			              Log.i("fren","Received NfcObj item mgtKeyword:  " + nfcObj.getMgtKeyword());
			              Log.i("fren","Received NfcObj item isEvent:  " + nfcObj.getIsEvent());
			              Log.i("fren","Received NfcObj item code:  " + nfcObj.getCode());
			              Log.i("fren","Received NfcObj item msg:  " + nfcObj.getMsg());
			              
			              // These are stored in fields rather than passed along because
			              // nomalKeywordProcess reads mKeywordTel and mMgtKeyword from the fields.
			              mEvent_yn = nfcObj.getIsEvent();
			              mKeyword = nfcObj.getKeyword();
			              mKeywordTel = nfcObj.getKeywordTelNo();
			              mMgtKeyword = nfcObj.getMgtKeyword();
			              mKeywordType = nfcObj.getType();
			              mCode = nfcObj.getCode();
			              mMsg = nfcObj.getMsg();
			              
			              Toast toast;
			              // Code "0000" starts a dialing or event path, "9980" shows the server
			              // message and opens IntroActivity, and any other code, including a
			              // missing one, shows the code with the message. finish() at the end runs
			              // after every branch, so the keyword posts started here reply after
			              // finish() has already been called.
			              if(!TextUtils.isEmpty(mCode) && mCode.equals("0000")) { //Success
			        			  //레이어팝업(이벤트 구분처리) 호출
			        			  if(!TextUtils.isEmpty(mEvent_yn) && !mEvent_yn.equals("true")) { 
			        				//이벤트가 아닐시
			        				  if(TextUtils.isEmpty(mNfc_srn) && (TextUtils.isEmpty(mKeyword) || TextUtils.isEmpty(mMgtKeyword))) { //NFC시리얼번호값이 없을경우
				        				  
				        				  if(!TextUtils.isEmpty(mKeyword) && TextUtils.isEmpty(mMgtKeyword)) {
				        					  singleKeywordProcess(mKeyword, mNfc_srn, mCallerSource);//DID발신모듈 호출
				        				  } else if(TextUtils.isEmpty(mKeyword) && !TextUtils.isEmpty(mMgtKeyword)) {
				        					  singleKeywordProcess(mMgtKeyword, mNfc_srn, mCallerSource);//DID발신모듈 호출
				        				  }else {
				 	                		 showShortToast("인식 불가 카드입니다.");
					            			 // The handler is created on the main thread inside
					            			 // this callback, so it uses the main looper and
					            			 // finishes the activity 1500 ms later.
					            			 new Handler(){
					          		    		 public void handleMessage(Message msg){
					         		                  FrenNfc.this.finish();
					         		              }
					          		    	 }.sendEmptyMessageDelayed(0,1500);
				        				  }
				        			  }else { //nfc시리얼값이 있는 경우
			        					  nomalKeywordProcess(mKeyword, mNfc_srn, mCallerSource);//DID발신모듈 호출
				        			  }
				        		  }else { //event popup visibility 
				        			  eventProcess(mKeyword);//이벤트페이지 팝업 호출
				        		  }
			        			  
	  
			        			      // The thank-you toast is shown right after the keyword post
			        			      // has been started, not after the call is placed.
			        			      if(mNfcMsgFlag == 0) {
			        			    	  mNfcMsgFlag = 1;
				        				  String toastMsg = "바로서비스 NFC를 이용해 주셔서 감사합니다.\n본 메시지가 보이면 카드를 떼주세요.";
				        				  toast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT);
				        				  toast.show();
			        			    	  
			        			      }
			        	  }else if(!TextUtils.isEmpty(mCode) && mCode.equals("9980")) {
			            		  if(mNfcMsgFlag == 0) {
			            			  mNfcMsgFlag = 1;
					        		  Toast.makeText(mContext, mMsg, Toast.LENGTH_SHORT).show();
					        		  Activity activity = FrenNfc.this;
					        		  Intent frennfc = new Intent(FrenNfc.this, IntroActivity.class);
					        		  startActivity(frennfc);
			            		  }
			            	  } else { //fail (잘못된 nfc값등..)
			            		  if(mNfcMsgFlag == 0) {
			            			  mNfcMsgFlag = 1;
			            			  //toast로 메세지 받아서 실패처리 
			            			  String toastMsg = "Code : " + mCode + "\n" + mMsg;
			            			  toast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT);
			            			  toast.show();
			            			  
			            		  }

			            	  }
				              FrenNfc.this.finish();
			          }            
			      }, 0).start(); 
		  
	}
	
	/**
	 * Chooses how to dial a card that has a serial or both keywords. If the card's keyword tel
	 * number matches the device's own number, the management keyword is posted with the serial. If
	 * they differ, the keyword, plus the serial when present, is posted to mPostServerUrl. Without
	 * a keyword tel number it falls back to singleKeywordProcess with no serial.
	 */
	private void nomalKeywordProcess(String uKeyword, String uKeywordSrn, String uCallerSource) {
		SharedPreferences pref_account = getSharedPreferences("private_account", Activity.MODE_PRIVATE);
		//사용자 정보, 키워드, NFC시리얼번호 등
		Map<String, String> params = null;
		String m_PhonNum = "";
		// The assignment inside the test also stores the raw stored number in myPhoneNm.
		if(!TextUtils.isEmpty( myPhoneNm = pref_account.getString("phon_no", "")) ) {
			m_PhonNum = myPhoneNm;
			// Both numbers pass through the same formatNumber call, so the equality check below
			// compares them in the same format.
			m_PhonNum = PhoneNumberUtils.formatNumber(m_PhonNum);
			DLog.i("fren","nomalKeywordProcess -> myPhoneNm -> "  + m_PhonNum);
		}
		
		if(!TextUtils.isEmpty(mKeywordTel)) {
			String keywordTel = PhoneNumberUtils.formatNumber(mKeywordTel);
			Log.i("fren","nomalKeywordProcess -> mKeywordTel -> "  + keywordTel);
			// If either formatted number is empty, this branch neither posts nor finishes.
			if(!TextUtils.isEmpty(m_PhonNum) && !TextUtils.isEmpty(keywordTel)) {
				if(m_PhonNum.equals(keywordTel)) {
					//본인 단말 카드(일반발신 => "00" 관리키워드)
					mgtKeywordProcess(mMgtKeyword, uKeywordSrn, uCallerSource);
				}else {
					
					if(!TextUtils.isEmpty(uKeyword) && !TextUtils.isEmpty(uKeywordSrn)) {
						// Keyword and serial are sent as two entries of one getParams request.
						params = commonUtils.getParams(this, new String[] {uKeyword, uKeywordSrn}, new float[] {0.1f, 0.1f}, uCallerSource, null);

					} else if(!TextUtils.isEmpty(uKeyword) && TextUtils.isEmpty(uKeywordSrn)) {
						params = commonUtils.getParams(this, new String[] {uKeyword}, new float[] {0.1f}, uCallerSource, null);
					}else if(TextUtils.isEmpty(uKeyword) && !TextUtils.isEmpty(uKeywordSrn)) {
	           			 showShortToast("키워드가 정보가 없습니다.");
		    			 new Handler(){
		    		    		 public void handleMessage(Message msg){
					                  FrenNfc.this.finish();
					              }
		    		     }.sendEmptyMessageDelayed(0,1500);

					}else if(TextUtils.isEmpty(uKeyword) && TextUtils.isEmpty(uKeywordSrn)){
	           			 showShortToast("키워드가 정보가 없습니다.");
		    			 new Handler(){
		    		    		 public void handleMessage(Message msg){
					                  FrenNfc.this.finish();
					              }
		    		     }.sendEmptyMessageDelayed(0,1500);

					}
					
				          // params is still null only on the two no-keyword branches, which have
				          // already scheduled the delayed finish, so nothing is posted.
				          if(params == null) {
				        	  return;
				          }
				          DLog.i("fren","FrenNfc -> NormalKeyword Process -> " + mPostServerUrl + " params: " + params);
						  new HttpThread(this, mContext, mPostServerUrl, params, new Handler(getMainLooper()) {
							          /**
							           * onReceive 에서 받아온 callback으로 수행되는 태스크
							           */
							          @Override
							          public void handleMessage(Message msg){
							              super.handleMessage(msg);
										  
							    		  BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
							    		  
							    		  Log.i("fren", "call Post Processing With NormalKeyword -> [ALL DATA] : " + baroObj);
							    		  // An empty keyword in the connect reply ends the handler
							    		  // without a message or finish.
							    		  if(TextUtils.isEmpty(baroObj.getKeyword())) {
							    			  return;
							    		  }
							    		  
								    	  //결과로 받은 파라미터들 처리
							    		  try {
												
												// Each number is reformatted only when present, so
												// an absent value keeps whatever an earlier reply
												// left in the field.
												if(!TextUtils.isEmpty(baroObj.getDevicePhoneNm())) {
													myPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getDevicePhoneNm());	
												}
												if(!TextUtils.isEmpty(baroObj.getTelDidNo())) {
													clientDidNm= PhoneNumberUtils.formatNumber(baroObj.getTelDidNo());
												}
												if(!TextUtils.isEmpty(baroObj.getTelNo())) {
													clientPhoneNm= PhoneNumberUtils.formatNumber(baroObj.getTelNo());
												}
												
												mCalling = null;

												DLog.i("fren","myPhoneNm: " + myPhoneNm);
												Log.i("fren","ClientDidNm: " + clientDidNm);
												Log.i("fren","ClientPhoneNm: " + clientPhoneNm);
												Log.i("fren","Urlr: " + baroObj.getConnectUrl());
												// DID 번호가 있으면 DID 번호로, 없으면 전화번호로 발신
								                if(!TextUtils.isEmpty(baroObj.getTelDidNo())) {
								                  	mCalling = clientDidNm; 
								                }else {
								                  	mCalling = clientPhoneNm;
								                }
								                baroObj.setTelNo(mCalling);
								                Log.i("fren",">>>>>>>>>>>>>>>> CALL: " + mCalling);
												// QR 호출
												baroObj.mIsQR = true;
								                // The activity finishes only when getPhoneDataView
								                // returns true; a false result leaves it open.
								                if(commonUtils.getPhoneDataView(FrenNfc.this, baroObj, null)) {
								        		  finish(); 
								        	  }
												
						    				 } catch (UnsupportedEncodingException e) {
						    					e.printStackTrace();
						    					Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
						    				 }
						    			  
							          }
							      }, 0).start(); 
				}
			}
			
		}else {
			//nfc_tel_no 정보가 없는 카드일경우
			if(!TextUtils.isEmpty(uKeyword) && !TextUtils.isEmpty(mMgtKeyword)) {
				singleKeywordProcess(mMgtKeyword, null, mCallerSource);
			}else if(!TextUtils.isEmpty(uKeyword) && TextUtils.isEmpty(mMgtKeyword)) {
				//일반키워드 발신(nfc srn 전송안함)
				singleKeywordProcess(uKeyword, null, mCallerSource);
			}else if(TextUtils.isEmpty(uKeyword) && !TextUtils.isEmpty(mMgtKeyword)) {
				//일반키워드 발신(nfc srn 전송안함)
				singleKeywordProcess(mMgtKeyword, null, mCallerSource);
			}else {
       			 showShortToast("인식 불가 카드 입니다.");
    			 new Handler(){
    		    		 public void handleMessage(Message msg){
         		                  FrenNfc.this.finish();
         		              }
    		     }.sendEmptyMessageDelayed(0,1500);

			}
		}
		
	}
	
	private void singleKeywordProcess(String uKeyword, String uKeywordSrn, String uCallerSource) {
		 
			//사용자 정보, 키워드 등 
			Map<String, String> params = null;
		    
			// Only the one keyword goes into the request; uKeywordSrn is not part of it.
			params = commonUtils.getParams(this, new String[] {uKeyword}, new float[] {0.1f}, uCallerSource, null);
					
	          DLog.i("fren","NFC Activity -> single KeywordProcess -> " + mPostServerUrl + " params: " + params);
			  new HttpThread(this, mContext, mPostServerUrl, params, new Handler(getMainLooper()) {
				          /**
				           * onReceive 에서 받아온 callback으로 수행되는 태스크
				           */
				          @Override
				          public void handleMessage(Message msg){
				              super.handleMessage(msg);
							  BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
							
				    		  Log.i("fren", "call Post Processing With single Keyword -> [ALL DATA] : " + baroObj);
				    		  // Unlike the normal and management paths, an empty keyword here
				    		  // shows a message and finishes the activity after 1500 ms.
				    		  if(TextUtils.isEmpty(baroObj.getKeyword())) {
		                		 showShortToast("키워드 정보가 없습니다.");
				      			 new Handler(){
				      		    		 public void handleMessage(Message msg){
			             		                  FrenNfc.this.finish();
			             		              }
				      		     }.sendEmptyMessageDelayed(0,1500);
				      			 return;
				    		  }
				    		  //QR인 경우 인식 불가
				    		  if(baroObj.getType() == 100) {
		                		 showShortToast("인식 불가 QR입니다.");
				      			 new Handler(){
				      		    		 public void handleMessage(Message msg){
			             		                  FrenNfc.this.finish();
			             		              }
				      		     }.sendEmptyMessageDelayed(0,1500);
				      			 return;
				    		  }
				    		  
					    	  //결과로 받은 파라미터들 처리
				    		  try {
									
									if(!TextUtils.isEmpty(baroObj.getDevicePhoneNm())) {
										myPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getDevicePhoneNm());	
									}
									if(!TextUtils.isEmpty(baroObj.getTelDidNo())) {
										clientDidNm= PhoneNumberUtils.formatNumber(baroObj.getTelDidNo());
									}
									if(!TextUtils.isEmpty(baroObj.getTelNo())) {
										clientPhoneNm= PhoneNumberUtils.formatNumber(baroObj.getTelNo());
									}
									
									mCalling = null;

									DLog.i("fren","myPhoneNm: " + myPhoneNm);
									Log.i("fren","ClientDidNm: " + clientDidNm);
									Log.i("fren","ClientPhoneNm: " + clientPhoneNm);
									Log.i("fren","Urlr: " + baroObj.getConnectUrl());
									// DID 번호가 있으면 DID 번호로, 없으면 전화번호로 발신
									if(!TextUtils.isEmpty(baroObj.getTelDidNo())) {
									  	mCalling = clientDidNm; 
									}else {
									  	mCalling = clientPhoneNm;
									}
									baroObj.setTelNo(mCalling);
									Log.i("fren",">>>>>>>>>>>>>>>> CALL: " + mCalling);
									// QR 호출
									baroObj.mIsQR = true;
									if(commonUtils.getPhoneDataView(FrenNfc.this, baroObj, null)) {
									     finish(); 
									}
				    				 } catch (UnsupportedEncodingException e) {
				    					e.printStackTrace();
				    					Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
				    				 }
				    			  
					          }
					      }, 0).start(); 
	}
	
	private void mgtKeywordProcess(String uMgtKeyword, String uKeywordSrn, String uCallerSource) {
		//기기전화번호와 등록한 번호가 일치할 경우 본인 단말 카드(일반발신 => "00" 관리키워드 호출)
		final Map<String, String> params = commonUtils.getParams(this, new String[] {uMgtKeyword, uKeywordSrn}, new float[] {0.1f, 0.1f}, uCallerSource, null);   
		
        DLog.i("fren","NFC Activity -> NormalKeyword Process -> " + mPostServerUrl + " params: " + params);
		  new HttpThread(this, mContext, mPostServerUrl, params, new Handler(getMainLooper()) {
			          /**
			           * onReceive 에서 받아온 callback으로 수행되는 태스크
			           */
			          @Override
			          public void handleMessage(Message msg){
			              super.handleMessage(msg);
						  BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, mContext);
			    		  Log.i("fren", "call PostProcessing With MgtKeyword -> [ALL DATA] : " + baroObj);
			    		  // As in the normal path, an empty keyword ends the handler without a
			    		  // message or finish.
			    		  if(TextUtils.isEmpty(baroObj.getKeyword())) {
			    			  return;
			    		  }
			    	  
				    	  //결과로 받은 파라미터들 처리
			    		  try {
								
								if(!TextUtils.isEmpty(baroObj.getDevicePhoneNm())) {
									myPhoneNm = PhoneNumberUtils.formatNumber(baroObj.getDevicePhoneNm());	
								}
								if(!TextUtils.isEmpty(baroObj.getTelDidNo())) {
									clientDidNm= PhoneNumberUtils.formatNumber(baroObj.getTelDidNo());
								}
								if(!TextUtils.isEmpty(baroObj.getTelNo())) {
									clientPhoneNm= PhoneNumberUtils.formatNumber(baroObj.getTelNo());
								}
								
								mCalling = null;

								DLog.i("fren","myPhoneNm: " + myPhoneNm);
								Log.i("fren","ClientDidNm: " + clientDidNm);
								Log.i("fren","ClientPhoneNm: " + clientPhoneNm);
								Log.i("fren","Urlr: " + baroObj.getConnectUrl());
								// DID 번호가 있으면 DID 번호로, 없으면 전화번호로 발신
				                if(!TextUtils.isEmpty(baroObj.getTelDidNo())) {
				                  	mCalling = clientDidNm; 
				                }else {
				                  	mCalling = clientPhoneNm;
				                }
				                // The DID number is again preferred over the plain number,
				                // matching the other two keyword paths.
				                baroObj.setTelNo(mCalling);
								// QR 호출
								baroObj.mIsQR = true;
				                if(commonUtils.getPhoneDataView(FrenNfc.this, baroObj, null)) {
				        		  finish(); 
				        	  }
								
		    				 } catch (UnsupportedEncodingException e) {
		    					e.printStackTrace();
		    					Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
		    				 }
		    			  	
			          }
			      }, 0).start(); 
	}

	/**
	 * 토스트로 짧게 메세지 출력
	 * */
	private void showShortToast(String msg) {
		// Uses the activity as context, whereas the reply handlers build their toasts with the
		// application context.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	// 이벤트 처리
	private void eventProcess(String uKeyword) {
		// Posts the keyword with a null caller source, so event requests are not tagged the way
		// keyword requests are.
		Map<String, String> params = commonUtils.getParams(this, new String[] {uKeyword}, new float[] {0.1f}, null, null);
		new HttpThread(this, mContext, mPostServerUrl, params, new Handler(getMainLooper()) {
			
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				
	    		  // The connect reply is parsed with a null context, unlike the keyword paths,
	    		  // which pass mContext.
	    		  BaroObj baroObj = JsonParser.getConnectInfo((String) msg.obj, null);
	    		  
	    		  Log.i("fren", "call Post Processing With NormalKeyword -> [ALL DATA] : " + baroObj);
	    		  // Only a null keyword stops here, so an empty keyword still reaches
	    		  // getPhoneDataView.
	    		  if(baroObj.getKeyword() == null) {
	    			  return;
	    		  }
	    		       
		    	  //결과로 받은 파라미터들 처리
	    		  try {
						Log.i("fren","FrenNfcActivity -> EventUrl: " + baroObj.getConnectUrl());

		        	  // The event reply is handed on without any number formatting or DID choice,
		        	  // and the activity finishes only when getPhoneDataView returns true.
		        	  if(commonUtils.getPhoneDataView(FrenNfc.this,baroObj, null)) {
	    				  finish();
		        	  }
	
					 
				 } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Log.i("fren", "UnsupportedEncodingException  : " + e.toString());
				 }
			};
		}, 0).start();
	}
}
