/*
 * Turns server JSON replies into the app's value objects or plain results. Each public static
 * method parses one string with org.json, copies named keys into a BaroObj, NfcObj, EventObj,
 * GCMObj, TagObj, a RecommendObj list or a primitive, and returns it. No method lets a
 * JSONException reach its caller: each catches it, logs, and returns whatever default or partly
 * filled value it held at that moment. Callers must therefore handle null, empty strings, zero and
 * fallback codes. The only shared mutable state is the DebugManager that getConnectInfo creates
 * lazily in debug mode.
 */
package kr.ixvalio.util.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

import kr.ixvalio.main.object.BaroObj;
import kr.ixvalio.main.object.EventObj;
import kr.ixvalio.main.object.GCMObj;
import kr.ixvalio.main.object.NfcObj;
import kr.ixvalio.main.object.TagObj;
import kr.ixvalio.main.view.KeywordBuyActivity;
import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DebugManager;
import kr.ixvalio.util.LogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * Created the first time getConnectInfo needs it on its error path, then reused by later
	 * calls; being public and static, other code can also set or replace it.
	 */
	public static DebugManager mDebugManager;
	private static final LogManager log = LogManager.getInstance(JsonParser.class);
	
	
	/**
	 * Builds a BaroObj from a connect reply. A false "return" stops early with type 100, or 101
	 * when msg is exactly "AUTH is required". Otherwise type starts from the "type" key and is
	 * overwritten by later blocks: a non-empty url gives 2, then a non-empty didnum or phonenum
	 * gives 1, so the last matching block wins. Gives null when str does not parse as a JSON
	 * object; a later missing key leaves the partly filled object.
	 */
	final public static BaroObj getConnectInfo(String str, Context context) {
		
		BaroObj result = null;
		
		try {
			JSONObject object = new JSONObject(str);
			result = new BaroObj();
			
			Log.i("fren", "[[[[[[[[[[[[[[   RECEIVE JSON POST PROCESSING RESULT   ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "getConnectInfo -> [ALL DATA] : "+ object);
			
			
			// name is read before the return check, so a reply without it goes straight to the
			// catch and the caller gets an empty BaroObj even on the early-exit path.
			result.setKeyword(object.getString("name"));
			boolean returnTf = object.getBoolean("return");
			
			if(!returnTf) {
				log.e("타입 없음");
				result.setType(100);
				/**
				 * 온라인에서도 인증이 필요한 경우
				 * MSG: AUTH is required
				 */
				if(!object.isNull("msg") && object.getString("msg").equals("AUTH is required"))
				{
					result.setType(101);
				}
				
				return result;
			}
			
			// Set before the url, didnum and phonenum blocks so they can override it; example:
			// type 3 with a non-empty url ends as type 2, and the app fields further down are
			// never read.
			result.setType(object.getInt("type"));
			
			
			
			
			
			if(!object.isNull("url") && !object.getString("url").equals(""))
			{
				result.setConnectUrl(object.getString("url"));
				
				// getString throws when homepg_view is absent, sending control to the catch; a
				// non-numeric value makes Integer.parseInt throw NumberFormatException, which the
				// catch below does not handle, so it reaches the caller.
				if(!TextUtils.isEmpty(object.getString("homepg_view"))) {
					result.setHomepgView(Integer.parseInt(object.getString("homepg_view")));
				} else {
					result.setHomepgView(0);
				}
				
				result.setType(2);
				
			}
			
			// didnum and phonenum both take the connect url from callback_url, replacing any url
			// set above, and both store call_view in the same homepg view field that the url block
			// uses.
			if(!object.isNull("didnum") && !object.getString("didnum").equals(""))
			{
				
				result.setTelDidNo(object.getString("didnum"));
				result.setConnectUrl(object.getString("callback_url"));
				
				if(!TextUtils.isEmpty(object.getString("call_view"))) {
					result.setHomepgView(Integer.parseInt(object.getString("call_view")));
					DLog.w("call_view", "call_view를 탄다");
				} else {
					result.setHomepgView(0);
					DLog.w("call_view", "call_view를 안탄다");
				}
				
				result.setType(1);
			}
			
			// Only fills the device phone value; the type is left as the blocks around it set it.
			if(!object.isNull("debug_cidnum") && !object.getString("debug_cidnum").equals("")) {
				result.setDevicePhoneNm(object.getString("debug_cidnum"));
			}
			
			if(!object.isNull("phonenum") && !object.getString("phonenum").equals("")) {
				result.setTelNo(object.getString("phonenum"));
				result.setConnectUrl(object.getString("callback_url"));
				
				if(!TextUtils.isEmpty(object.getString("call_view"))) {
					result.setHomepgView(Integer.parseInt(object.getString("call_view")));
				} else {
					result.setHomepgView(0);
				}
				
				result.setType(1);
			}
			
			// Type is still 3 here only when the server sent 3 and none of url, didnum or phonenum
			// was non-empty; all three app keys must then exist, or the catch runs.
			if(result.getType() == 3)
			{
				result.setAppPackage(object.getString("type_app_pkg_and"));
				result.setAppCls(object.getString("type_app_cls"));
				result.setAppSchema(object.getString("type_app_sch_and"));
				result.setType(3);
			}
		} catch (JSONException e) {
			Log.i("fren", "[[[[[[[[[[[[[[    POST PROCESS SERVER RESULT ERROR    ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "[ERROR] " + e.toString());
			
			/**
			 * 디버깅 모드이면 오류 내용 표시.
			 */
			if(context.getSharedPreferences("baro_check", 0).getBoolean("appDebugMode", false)) {
				if(mDebugManager == null) {
					mDebugManager = new DebugManager();
				}
				mDebugManager.debugShow(context, "[GetConnectInfo -> JSONException]\n" +e.toString(), true, 1);
			}
		}
		
		return result;
	}
	
	/**
	 * Gives a BaroObj with type 1, code and keyword only when a non-empty code key is present;
	 * otherwise an empty BaroObj, and null when str does not parse.
	 */
	final public static BaroObj getConnectSecInfo(String str, Context context) {
		
		BaroObj result = null;
		
		try {
			JSONObject object = new JSONObject(str);
			result = new BaroObj();
			
			Log.i("fren", "[[[[[[[[[[[[[[   RECEIVE JSON POST PROCESSING RESULT   ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "getConnectSecInfo -> [ALL JSONObject DATA] : "+ object);
			
			if(!object.isNull("code") && !object.getString("code").equals("")) {
				result.setSecCode(object.getString("code"));
				result.setKeyword(object.getString("name"));
				result.setType(1);
			}
			
		} catch (JSONException e) {
			Log.i("fren", "[[[[[[[[[[[[[[    POST PROCESS SERVER RESULT ERROR    ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "[ERROR] " + e.toString());
		}
		
		
		return result;
	}
	
	/**
	 * NFC 태그 정보 파싱
	 */
	final public static NfcObj getDataForNfc(String input) {
		NfcObj result = null;
		String type = "";
		String mgtKeyword = "";
		String keyword = "";
		String code = "";
		String keywordTel ="";
		String keywordUrl ="";
		String isEvent = "";
		String msg = "";
		try {
			// All eight keys are read before any setter runs, so one missing key returns an NfcObj
			// with nothing set, while unparseable input returns null.
			JSONObject object = new JSONObject(input);
			result = new NfcObj();
			type = object.getString("keyword_type");
			keyword = object.getString("keyword");
			mgtKeyword = object.getString("mgt_keyword");
			keywordTel = object.getString("keyword_tel");
			keywordUrl = object.getString("keyword_url");
			isEvent = object.getString("event_yn");
			code = object.getString("code");
			msg = object.getString("msg");
			
			result.setType(type);
			result.setIsEvent(isEvent);
			result.setKeywordTel(keywordTel);
			result.setKeywordUrl(keywordUrl);
			result.setKeyword(keyword);
			result.setMgtKeyword(mgtKeyword);
			result.setCode(code);
			result.setMsg(msg);

			Log.i("fren", "[[[[[[[[[[[[[[   RECEIVE JSON POST PROCESSING RESULT   ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "-> [NFC ALL DATA] : "+object);
		} catch (JSONException e) {
			Log.i("fren", "NFC Error : " + e);
		}
		
		return result;
	}

	/**
	 * 이벤트 화면 정보 불어오기
	 */
	final public static LinkedList<EventObj> getEventData(String input) {
		// Created before parsing, so the caller always gets a list: empty on unparseable input, or
		// holding the events before the first bad element; example: if the third object lacks
		// event_host, two events are returned.
		LinkedList<EventObj> eventData = new LinkedList<>();
		EventObj event = null;
		try {
			JSONArray jsonArray = new JSONArray(input);
			
			for(int i = 0 ; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				event = new EventObj();
				event.setTitle(jsonObj.getString("event_title"));
				event.setSubTitle(jsonObj.getString("event_subtitle"));
				event.setType(jsonObj.getString("event_type"));
				event.setIndex(jsonObj.getInt("event_index"));
				event.setBeginDate(jsonObj.getString("event_begin"));
				event.setEndDate(jsonObj.getString("event_end"));
				event.setImgList(jsonObj.getString("event_image_list"));
				event.setImgTop(jsonObj.getString("event_image_top"));
				event.setImgInfo(jsonObj.getString("event_image_info"));
				event.setContent(jsonObj.getString("event_content"));
				event.setStatus(jsonObj.getString("event_status"));
				event.setHost(jsonObj.getString("event_host"));
				event.setManagerName(jsonObj.getString("event_manager_name"));
				event.setManagerPhone(jsonObj.getString("event_manager_phone"));
				eventData.add(event);
			}
		} catch (JSONException e) {
			log.e("getEventData Error : " + e);
		}
		
		return eventData;
	}
	
	/**
	 * GCM 데이터 중 알림에 필요한 데이터 식별
	 * @return String
	 */
	final public static String getGCMKeyword(String inputMsg) {
		// Returns the keyword value, or an empty string when the message does not parse or has no
		// keyword.
		String msg = "";
		try {
			JSONObject jsonObj = new JSONObject(inputMsg);
			msg = jsonObj.getString("keyword");
		} catch (JSONException e) {
			log.e("getGCMKeyword Error : " + e);
		}
		return msg;
	}
	
	final public static GCMObj getGCMObj(String inputMsg) {
		// Created outside the try, so a GCMObj is returned even for bad input; its type is set
		// only for "event" (0) or "notice" (1) and left as constructed for any other value.
		GCMObj msgObj = new GCMObj();
		try {
			JSONObject jsonObj = new JSONObject(inputMsg);
			msgObj.setTitle(jsonObj.getString("keyword"));
			switch (jsonObj.getString("type")) {
			case "event":
				msgObj.setType(0);
				break;
			case "notice":
				msgObj.setType(1);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			log.e("getGCMObj Error : " + e);
		}
		return msgObj;
	}
	
	final public static String getGCMType(String inputMsg) {
		// Empty string on any failure, otherwise the raw cmd value.
		String msg = "";
		try {
			JSONObject jsonObj = new JSONObject(inputMsg);
			msg = jsonObj.getString("cmd");
		} catch (JSONException e) {
			log.e("getGCMType Error : " + e);
		}
		return msg;
	}
	
	
	final public static String getCount(String str) {
		
		// Reads call_count as text; getrecCount reads the same key as an int with a null guard.
		String count= "";
		
		try {
			JSONObject object = new JSONObject(str);
			
			count = object.getString("call_count");
			
			Log.i("fren", "JsonParser -> Authorization Number from server -> count: "+count);
			
		} catch (JSONException e) {
			Log.i("fren", "getDataForRecommend Error: "+e);
		}
		
		return count;
	}
	
	final public static String getNow(String str) {
		// Empty string when now is missing or the reply does not parse.
		String now = "";
		
		try {
			JSONObject object = new JSONObject(str);
			
			now = object.getString("now");
			
			Log.i("fren", "JsonParser -> Authorization Number from server -> now: "+now);
			
		} catch (JSONException e) {
			Log.i("fren", "getDataForRecommend Error: "+e);
		}
		
		return now;
	}
	
	final public static String getPhonNo(String str) 
	{
		// app_cid has no null guard, so its absence gives an empty string through the catch.
		String result = "";
		
		try 
		{
			JSONObject object 	= new JSONObject(str);
			result 				= object.getString("app_cid");
			
			
			Log.i("fren", "JsonParser -> Authorization Number from server -> app_cid: "+result);
			
		} 
		catch (JSONException e) {
			Log.i("fren", "getPhonNo Error: "+e);
		}
		
		return result;
	}
	
	final public static String getMyAppName(String str) 
	{
		String result = "";
		
		try {
			JSONObject object 	= new JSONObject(str);
			result 				= object.getString("myapp");
			
			Log.i("fren", "JsonParser -> Authorization Number from server -> myapp: "+result);
		} 
		catch (JSONException e) 
		{
			Log.i("fren", "getPhonNo Error: "+e);
		}
		
		return result;
	}
	
	final public static String getUUID(String str)
	{
		// Empty string when appuuid is missing or the text does not parse.
		String result = "";
		
		try 
		{
			JSONObject object = new JSONObject(str);
			
			result = object.getString("appuuid");
			
		} 
		catch (JSONException e) 
		{
			log.e("getUUID Error : " + e);
		}
		
		return result;
	}
	/**
	 * ARS 인증 전화번호 가져오기
	 */
	final public static String arsAuthPhoneNo(String str) 
	{
		// Logs the whole reply before reading phonenum; empty string when it is missing.
		String result = "";
		
		try 
		{
			JSONObject object 	= new JSONObject(str);

			DLog.i("fren", "[[[[[[[[[[[[[[   RECEIVE JSON POST PROCESSING RESULT   ]]]]]]]]]]]]]]]]]]");
			DLog.i("fren", "-> [ALL DATA] : "+object);
			
			result 				= object.getString("phonenum");
			
		} 
		catch (JSONException e) 
		{
			log.e("arsAuthPhoneNo Error : " + e);
		}
		
		return result;
	}
	
	final public static String getInstTime(String str) 
	{
		String result = "";
		
		try {
			JSONObject object 	= new JSONObject(str);

			// The isNull guard turns a missing or JSON-null inst_time into an empty string without
			// entering the catch.
			if(!object.isNull("inst_time")) {
				result 	= object.getString("inst_time");
			}

		} 
		catch (JSONException e) 
		{
			Log.i("fren", "getrecCount Error: "+e);
		}
		
		return result;
	}
	
	final public static String getRecommendID(String str) 
	{
		String result = "";
		
		try {
			JSONObject object 	= new JSONObject(str);
			// Same guard as getInstTime: a missing or null prnts_phone_no gives an empty string.
			if(!object.isNull("prnts_phone_no")) {
				result 	= object.getString("prnts_phone_no");
			}

		} 
		catch (JSONException e) 
		{
			Log.i("fren", "getrecCount Error: "+e);
		}
		
		return result;
	}
	
	final public static int getrecCount(String str) 
	{
		int result = 0;
		
		try {
			JSONObject object 	= new JSONObject(str);

			// A missing or null call_count gives 0, and a value getInt cannot convert reaches the
			// catch and also leaves 0.
			if(!object.isNull("call_count")) {
				result 	= object.getInt("call_count");
			}

		} 
		catch (JSONException e) 
		{
			Log.i("fren", "getrecCount Error: "+e);
		}
		
		return result;
	}
	
	
	
	
	
	/***
	 * 회원 가입 결과값 가져오기
	 * @return
	 */
	final public static int getRegisterResult(String json) {
		String result = "";
		// Any stat other than "id" or "usephone" gives 100; a reply without a readable stat gives 0.
		int retVal = 100;
		try {
			JSONObject object = new JSONObject(json);
			
			result = object.getString("stat");
			
			switch (result) {
			case "id":
				retVal = 101;
				break;
			case "usephone":
				retVal = 107;
				break;
			default:
				break;
			}
			
		} catch (JSONException e) {
			log.e("getResiterResult Error : " + e);
			// Overrides the 100 set above, so a parse failure or missing stat is the only way to
			// get 0.
			retVal = 0;
		}
		return retVal;
	}
	
	
	/***
	 * 로그인 결과값 가져오기
	 * @return
	 */
	final public static int getLoginResult(String json) {
		String result = "";
		// 103 is both the fallback and the nopw code, so an unknown stat or an unparseable reply
		// returns the same value as stat nopw.
		int retVal = 103;
		try {
			JSONObject object = new JSONObject(json);
			
			result = object.getString("stat");
			
			switch (result) {
			// 회원가입 되지 않았음.
			case "noid":
				retVal = 102;
				break;
			// 비밀번호가 틀림.
			case "nopw":
				retVal = 103;
				break;
			// 로그인 가능함.
			case "ok":
				retVal = 100;
				break;
			case "nophone":
				retVal = 106;
				break;
			case "pw_0502":
				retVal = 108;
				break;
			default:
				break;
			}
			
		} catch (JSONException e) {
			log.e("getLoginResult Error : " + e);
		}
		return retVal;
	}
	
	
	/**
	 * 핸드폰 인증 확인
	 * @return
	 */
	final public static boolean isPhonNoAuth(String str) 
	{
		boolean result = false;
		
		try {
			JSONObject object 	= new JSONObject(str);

			Log.i("fren", "[[[[[[[[[[[[[[   RECEIVE JSON POST PROCESSING RESULT   ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "-> [ALL DATA] : "+object);
			
			// A missing or null return keeps false without an exception; getIntroCertifyReturn
			// below reads the same key without this guard and reaches false through its catch
			// instead.
			if(!object.isNull("return")) {
				result 	= object.getBoolean("return");
			}

		} 
		catch (JSONException e) 
		{
			Log.i("fren", "isPhonNoAuth Error: "+e);
		}
		
		return result;
	}
	
	/**
	 * 인증 결과 확인
	 * @return
	 */
	public static boolean getIntroCertifyReturn(String str) 
	{
		boolean result = false;
		
		try {
			JSONObject object 	= new JSONObject(str);
			
			Log.i("fren", "[[[[[[[[[[[[[[   RECEIVE JSON POST PROCESSING RESULT   ]]]]]]]]]]]]]]]]]]");
			Log.i("fren", "-> [ALL DATA] : "+object);
			
			result 	= object.getBoolean("return");
			
		} 
		catch (JSONException e) 
		{
			log.e("getIntroCertifyReturn Error : " + e);
		}
		
		return result;
	}
	
	
	/**
	 * Reads type, then only the keys that type needs: 2 keyword and url, 1 keyword and telNo, 7
	 * app_name as keyword, 9 keyword and status, 4 and 10 keyword; any other type sets nothing
	 * more. Because the catch takes every Exception, a missing key returns what was set so far,
	 * and null comes back when the text does not parse.
	 */
	final public static BaroObj getKeywordData(String str) {
		BaroObj result = null;
		
		try {
			JSONObject object 	= new JSONObject(str);
			result = new BaroObj();
			int type = object.getInt("type");
			result.setType(type);
			switch (type) {
			case 2:
				result.setKeyword(object.getString("keyword").trim());
				result.setConnectUrl(object.getString("url").trim());
				break;
			case 1:
				result.setKeyword(object.getString("keyword").trim());
				result.setTelNo(object.getString("telNo").trim());
				break;
			case 7:
				String keyword = object.getString("app_name").trim();
				result.setKeyword(keyword);
				break;
			case 9:
				result.setKeyword(object.getString("keyword").trim());
				int status = object.getInt("status");
				result.setStatus(status);
				break;
			case 4:
			case 10:
				// keyword is the local declared in case 7; a switch block is one scope, so cases 4
				// and 10 assign it without declaring it again.
				keyword = object.getString("keyword").trim();
				result.setKeyword(keyword);
				break;
			default:
				break;
			}
			
		} catch (Exception e) {
			log.e("getKeywordData : " + e);
		}
		
		log.v("result : " + result);
		
		return result;
	}
	
	/**
	 * Returns 100 only for stat ok; "use", any other stat and every parse failure fall through to
	 * 104.
	 */
	final public static int getKeywordBuyStatus(String str) {
		String result = "";
		
		try {
			JSONObject object = new JSONObject(str);
			result = object.getString("stat");
			switch (result) {
			case "ok":
				return 100;
			case "use":
			default:
				// 사용중이거나 혹은 기타 체크되지 않은 오류.
				break;
			}
			
		} catch (JSONException e) {
			
			log.e("getKeywordBuyStatus : " + e);
		}
		
		return 104;
	}
	
	final public static BaroObj getSelectKeyword(String str) {
		// Created before the try, so the caller never gets null; a failure leaves the fields set
		// up to that point.
		BaroObj result = new BaroObj();
		
		try {
			JSONObject object = new JSONObject(str);
			JSONObject keyData = object.getJSONObject("key_data");
			result.setKeyword(keyData.getString("keyword_name"));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// An end date of "null" leaves the end date unset; any other text must match the
			// pattern, is parsed in the default time zone into epoch milliseconds, or
			// ParseException ends parsing.
			if(!keyData.getString("keyword_end_date").equals("null")) {
				result.setEndDate(format.parse(keyData.getString("keyword_end_date")).getTime());
			}
			if(!keyData.isNull("keyword_addr2")) {
				result.setmAddr(keyData.getString("keyword_addr2"));
			}
			// Order matters: mAddr takes keyword_addr3 when present and falls back to
			// keyword_addr2, while mAddrOther gets keyword_addr2 whenever it is present.
			if(!keyData.isNull("keyword_addr3")) {
				result.setmAddr(keyData.getString("keyword_addr3"));
			}
			if(!keyData.isNull("keyword_addr2")) {
				result.setmAddrOther(keyData.getString("keyword_addr2"));
			}
			result.setGrade(keyData.getInt("keyword_gr"));
			result.setType(keyData.getInt("keyword_type"));
			result.setStatus(keyData.getInt("keyword_status"));
			result.setmLatitude(keyData.getDouble("keyword_lat"));
			result.setmLongitude(keyData.getDouble("keyword_lng"));
			if(!keyData.isNull("keyword_zip")) {
				result.setmZipcode(keyData.getString("keyword_zip"));
			}
			// keyword_zip5 overrides keyword_zip when both are present.
			if(!keyData.isNull("keyword_zip5")) {
				result.setmZipcode(keyData.getString("keyword_zip5"));
			}
			
			// type_data is fetched before the switch, so it must exist even for types the switch
			// ignores, or the catch runs.
			JSONObject type = object.getJSONObject("type_data");
			
			// Switches on the keyword_type just stored: 1 reads the call number, callback url and
			// carr value, and 2 reads type_url.
			switch (result.getType()) {
			case 1:
				result.setTelNo(type.getString("type_call_orig_no"));
				result.setConnectUrl(type.getString("type_call_callback_url"));
				result.setmCarr(type.getInt("type_call_carr"));
				break;
			case 2:
				result.setConnectUrl(type.getString("type_url"));
				break;
			default:
				break;
			}
			
		} catch (JSONException | ParseException e) {
			log.e("getSelectKeyword : " + e);
		}
		
		return result;
	}
	
	
	
	/**
	 * 내 키워드 리스트 받아오기
	 */
	final public static List<BaroObj> getMyKeyword(String s) {
		BaroObj obj = null;
		List<BaroObj> myKeywordData = null;
		try {
			// The returned list holds the keywords parsed before the first failing element, or is
			// empty when the text or key_list cannot be read.
			myKeywordData = new LinkedList<>();
			JSONObject object = new JSONObject(s);
			JSONArray array = object.getJSONArray("key_list");
			for(int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				obj = new BaroObj();
				obj.setKeyword(data.getString("keyword_name"));
				// An empty keyword_gr becomes grade 0; a non-empty one must be numeric, as
				// Integer.parseInt throws NumberFormatException, which the catch below does not
				// take.
				if(!TextUtils.isEmpty(data.getString("keyword_gr"))) {
					obj.setGrade(Integer.parseInt(data.getString("keyword_gr")));
				} else {
					obj.setGrade(0);
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if(!data.getString("keyword_end_date").equals("null")) {
					obj.setEndDate(format.parse(data.getString("keyword_end_date")).getTime());
				}
				obj.setStatus(data.getInt("keyword_status"));
				myKeywordData.add(obj);
			}
		} catch (JSONException | ParseException e) {
			log.e("getMyKeyword Error : " + e);
		}
		return myKeywordData;
	}
	
	
	
	
	/**
	 * 추가 전화번호 받아오기
	 * @return
	 */
	final public static List<KeywordBuyActivity.RecommendObj> getRecommendData(String json) {
		KeywordBuyActivity.RecommendObj result;
		// Created before the try, so an empty list comes back on bad input and a partial one when
		// an element lacks a field.
		List<KeywordBuyActivity.RecommendObj> recommendList = new LinkedList<>();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray jsonArr = object.getJSONArray("data");
			for(int i = 0; i < jsonArr.length(); i++) {
				result = new KeywordBuyActivity.RecommendObj();
				result.setId(jsonArr.getJSONObject(i).getString("mbr_id"));
				result.setName(jsonArr.getJSONObject(i).getString("mbr_name"));
				result.setPhonNp(jsonArr.getJSONObject(i).getString("mbr_phone_no"));
				recommendList.add(result);
			}
		} catch (JSONException e) {
			log.e("getRecommendData : " + e);
		}
		
		return recommendList;
	}
	
	final public static TagObj getTagData(String s) {
		// null when the text does not parse; once created, the catch of any Exception returns the
		// TagObj with the fields set before the first missing key.
		TagObj result = null;
		try {
			JSONObject object = new JSONObject(s);
			result = new TagObj();
			result.setQrId(object.getString("qr_id"));
			result.setQrKeyword(object.getString("keyword"));
			result.setQrRegisterId(object.getString("register_id"));
			result.setTagAddress(object.getString("address"));
			result.setTagCustomer(object.getString("customer_name"));
			result.setQrTel(object.getString("tel"));
			result.setQrModel(object.getString("model_name"));
		} catch (Exception e) {
			log.e("getTagData : " + e);
		}
		return result;
	}
	
	final public static String getLoginName(String s) {
		// Reads name, not stat: noid and nopw give an empty string, any other value, ok included,
		// is returned unchanged, and a parse failure or missing name gives null.
		String result = null;
		try {
			JSONObject object = new JSONObject(s);
			result = object.getString("name");
			Log.i("fren", "JsonParser -> getLoginName -> "+result);
			
			switch (result) {
			case "noid":
			case "nopw":
				return "";
			case "ok":
				return result;
			default:
				break;
			}
		} catch (JSONException e) {
			Log.i("fren", "JSONException JsonParser -> getLoginName -> "+ e.toString());
		}
		return result;
	}
}
