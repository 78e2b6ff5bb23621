/*
 * Turns a spoken or typed phrase into a small JSON command string, or an empty string when nothing
 * matches. getDataFromKeyword is the entry point: it tries the private matchers in a fixed order
 * (app search, web search, quick activity, contact, built-in app, device setting) and returns the
 * first non-empty result, so earlier matchers win on overlapping words. Each matcher compares the
 * text against fixed tokens and builds JSON by concatenation, passing user text through
 * jsonEscape. A null phrase throws NullPointerException at the first String call.
 */
package kr.ixvalio.main.object;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvalio.util.DLog;
import kr.ixvalio.util.DebugManager;

public class IKProcessingObject {
	
	/**
	 * Shared by all callers through this public static field, and created lazily on the first
	 * activityType call rather than at class load.
	 */
	public static DebugManager mDebugManager = null;
	
	//바로설정 형식
	private static String activityType(String search_keyword){
		// Returns a type 10 command with a fixed keyword when the text contains one of the listed
		// spellings, with or without a space; "qr" is matched only in all-lower or all-upper case.
		// Otherwise the result stays empty.
		String activity = "";
		
		if(mDebugManager == null)
			mDebugManager = new DebugManager();
		
		if(search_keyword.indexOf("바로설정") != -1 || (search_keyword.indexOf("바로 설정") != -1)){
			activity = "{ \"type\":10, \"keyword\":\"바로설정\" }";
		}else if(search_keyword.indexOf("바로qr") != -1 || search_keyword.indexOf("바로 qr") != -1 || 
				search_keyword.indexOf("바로QR") != -1 || search_keyword.indexOf("바로큐알") != -1){
			activity = "{ \"type\":10, \"keyword\":\"바로qr\" }";
		}else if(search_keyword.indexOf("앱종료") != -1 || search_keyword.indexOf("앱 종료") != -1){
			activity = "{ \"type\":10, \"keyword\":\"앱종료\" }";
		}
		
		return activity;
	}
	
	/**
	 * Matches map-app phrases and returns a type 7 command. "다음지도검색" is tested before its prefix
	 * "다음지도" so the full token is stripped whole; either way the remainder is appended to the
	 * fixed app_name "다음지도검색". Example: "다음지도강남" strips to "강남" and gives app_name "다음지도검색강남".
	 */
	private static String appSearchType(String search_keyword){
		String result = "";
		
		if (search_keyword.indexOf("티맵") != -1 || search_keyword.indexOf("티멕") != -1 ) {
			result = "{ \"type\":7, \"app_name\":\"" + jsonEscape(search_keyword) + "\" }";
		}else if (search_keyword.indexOf("다음지도검색") != -1 || search_keyword.indexOf("카카오맵") != -1 ) {
			// replace removes every occurrence of both tokens, so "카카오맵 역" leaves " 역" with its
			// leading space kept.
			search_keyword = search_keyword.replace("다음지도검색", "").replace("카카오맵", "");
			Log.i("fren", "다음지도검색 search: " + search_keyword);
			
			result = "{ \"type\":7, \"app_name\":\"다음지도검색" + jsonEscape(search_keyword) + "\" }";	//앱찾기
		}else if(search_keyword.indexOf("다음지도") != -1){
			search_keyword = search_keyword.replace("다음지도", "");
			Log.i("fren", "다음지도 search: " + search_keyword);
			
			result = "{ \"type\":7, \"app_name\":\"다음지도검색" + jsonEscape(search_keyword) + "\" }";	//앱찾기
		}
		
		return result;
	}
	
	
	
	//연락처 관련 함수
	private static String contactType(String voice_command){
		// Treats text ending in "바로" as a contact lookup and returns a type 4 command; any other
		// text gives an empty result.
		String result = "";
		int index;
		if( ( index = voice_command.lastIndexOf("바로") ) != -1 ){
			int len = voice_command.length();

			// len - index equals 2 only when the last "바로" fills the final two characters: "엄마바로"
			// has length 4 and index 2, so it matches, while "바로엄마" gives 4 and returns empty.
			if( len - index == 2){
				//바로가 맨 마지막자리에 있는 경우
				voice_command = voice_command.replace("바로", "");
				
				result = "{ \"type\":4, \"keyword\":\"" + jsonEscape(voice_command) + "\" }";	//연락처 상세로
			}
		}else{
			//못찾음. contact가 아닌 다른곳 검색 필요
			result = "";
		}
		
		return result;
	}
	
	//NFC, 편의 기능 관련
	private static String deviceType(String vvoice_command){
		// Returns a type 9 command carrying the whole escaped text plus a fixed status number
		// chosen by the first token found; text with both "와이파이" and "블루투스" gets status 0. "nfc"
		// matches in lower case only.
		String returnValue ="";
		
		if( vvoice_command.indexOf("와이파이") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":0 }";
		}else if(vvoice_command.indexOf("블루투스") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":2 }";
		}else if(vvoice_command.indexOf("무음") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":4 }";
		}else if(vvoice_command.indexOf("소리") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":5 }";
		}else if(vvoice_command.indexOf("진동") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":6 }";
		}else if(vvoice_command.indexOf("위치") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":7 }";
		}else if(vvoice_command.indexOf("nfc") != -1){
			returnValue = "{ \"type\":9, \"keyword\":\"" + jsonEscape(vvoice_command) + "\", \"status\":8 }";
		}else{
			//못찾음. device control이 아닌 다른곳 검색 필요
			returnValue = "";
		}
		
		return returnValue;
	}
	
	
	//자체 App 관련 함수
	private static String emmbedAppType(String voice_command){
		// Maps built-in app names to type 7 commands. The first six groups need the whole text to
		// match exactly, so "문자 보내" returns empty here, while later groups match a substring;
		// recording and DMB keep the caller's text as app_name, the others use a fixed name.
		String result = "";
		
		if( 		voice_command.equals("문자") || 
					voice_command.equals("메시지") || 
					voice_command.equals("메세지") || 
					voice_command.equals("sms") ||
					voice_command.equals("SMS") ){
			result = "{ \"type\":7, \"app_name\":\"메세지\" }";	//메세지 APP
		}else if(	voice_command.equals("알람")){
			result = "{ \"type\":7, \"app_name\":\"알람\" }";	//알람 APP
		}else if(	voice_command.equals("캘린더") || 
					voice_command.equals("달력") ){
			result = "{ \"type\":7, \"app_name\":\"캘린더\" }";	//달력 APP
		}else if(	voice_command.equals("내파일") || 
					voice_command.equals("내 파일") ){
			result = "{ \"type\":7, \"app_name\":\"내파일\" }";	//내파일 APP
		}else if(	voice_command.equals("계산기") || 
					voice_command.equals("계산기실행") || 
					voice_command.equals("계산기 실행") ){
			result = "{ \"type\":7, \"app_name\":\"계산기실행\" }";	//계산기 APP
		}else if(	voice_command.equals("갤러리") || 
					voice_command.equals("겔러리") || 
					voice_command.equals("갤러리실행") || 
					voice_command.equals("겔러리실행") ){
			result = "{ \"type\":7, \"app_name\":\"갤러리\" }";	//겔러리 APP
		}else if(	(voice_command.indexOf("녹음")) != -1 ){
			result = "{ \"type\":7, \"app_name\":\"" + jsonEscape(voice_command) + "\" }";	//녹음 APP
		}else if(	(voice_command.indexOf("dmb")) != -1 ){
			result = "{ \"type\":7, \"app_name\":\"" + jsonEscape(voice_command) + "\" }";	//DMB APP
		}else if(	(voice_command.indexOf("카메라")) != -1){
			result = "{ \"type\":7, \"app_name\":\"카메라\" }";	//카메라 APP
		}else if(	(voice_command.indexOf("환경설정")) != -1 || 
					(voice_command.indexOf("환경 설정")) != -1 || 
					(voice_command.indexOf("한경설정")) != -1 ||
					(voice_command.indexOf("한경 설정")) != -1){
			result = "{ \"type\":7, \"app_name\":\"환경설정\" }";	//환경 설정 APP
		}else if((voice_command.indexOf("손전등")) != -1 ||
				(voice_command.indexOf("후레시")) != -1 ||
				(voice_command.indexOf("후레쉬")) != -1){
			result = "{ \"type\":7, \"app_name\":\"손전등\" }";		//손전등 APP
		}else{
			result = "";
		}
		
		return result;
	}
	
	/**
	 * Every no-match path in the matchers returns the literal "", so the reference checks below
	 * treat it as empty; if all earlier matchers fail, the device matcher's result is returned as
	 * is, possibly empty.
	 */
	public static final String getDataFromKeyword(String search_keyword){
		
		String keyword = "";
		
		// Runs first so "다음지도..." reaches the map-app command before web search's "다음" substring
		// rule can claim it.
		keyword = appSearchType(search_keyword);	//패키지명 추출인지 확인
		
		if(keyword != ""){
			return keyword;
		}
		
		keyword = webSearchType(search_keyword);	//웹 검색인지 확인
		
		if(keyword != ""){
			return keyword;
		}

		// Runs after web search, so "네이버 바로설정" becomes a portal search instead of a type 10
		// command.
		keyword = activityType(search_keyword);	//바로 엡설정인지 확인
		
		if(keyword != ""){
			return keyword;
		}
		
		// Runs before the built-in app check, so "카메라바로" becomes a contact lookup for "카메라".
		keyword = contactType(search_keyword);	//바로 연락처 정보인지 확인
		
		if(keyword != ""){
			return keyword;
		}
		
		keyword = emmbedAppType(search_keyword);	//자체 앱 정보인지 확인
		
		if(keyword != ""){
			return keyword;
		}
		
		keyword = deviceType(search_keyword);	//NFC 카드 or 편의설정인지 확인
		
		return keyword;
	}
	
	
	/**
	 * Builds a type 2 command: an exact service name opens that portal's home page, and a name
	 * found anywhere opens a search URL for the rest of the text. The name is removed and the
	 * remainder URL-encoded as UTF-8, with spaces turned into "+", while the keyword field keeps
	 * the full escaped text. Example: "네이버날씨" strips to "날씨", which is encoded into the query.
	 */
	private static String webSearchType(String search_keyword){
		String search_result = "";
		
		// Exact names are tested before the substring branch for the same service, and "네이버지도"
		// before "네이버" because it contains it.
		if( search_keyword.equals("네이버실행") || search_keyword.equals("네이버")){
			search_result = "{ \"type\":2, \"url\":\"http://www.naver.com/\", \"keyword\":\"" + jsonEscape(search_keyword) + "\" }";
		}else if( search_keyword.indexOf("네이버지도") != -1 ){
			String keyword = search_keyword.replace("네이버지도", "");
			
			// Java platforms always support UTF-8, so this catch is not expected to run; if it
			// did, the result would stay empty and the next matcher would be tried.
			try {
				search_result = "{ \"type\":2, \"url\":\"http://m.map.naver.com/search2/search.nhn?query=" + URLEncoder.encode(keyword, "UTF-8") + "\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if( search_keyword.indexOf("네이버") != -1 ){
			String keyword = search_keyword.replace("네이버", "");
			
			try {
				search_result = "{ \"type\":2, \"url\":\"http://search.naver.com/search.naver?where=nexearch&query=" + URLEncoder.encode(keyword, "UTF-8") + "&sm=top_hty&fbm=2&ie=utf8\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if( search_keyword.equals("구글") || search_keyword.equals("구글실행") ){
			search_result = "{ \"type\":2, \"url\":\"https://www.google.co.kr/\", \"keyword\":\"" + jsonEscape(search_keyword) + "\" }";
			
			DLog.e("ios", search_result);
			
		}else if( search_keyword.indexOf("구글") != -1 ){
			
			
			String keyword = search_keyword.replace("구글", "");
			
			
			
			try {
				search_result = "{ \"type\":2, \"url\":\"https://www.google.co.kr/?gws_rd=ssl#newwindow=1&q=" + URLEncoder.encode(keyword, "UTF-8") + "\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if( search_keyword.indexOf("Google지도") != -1 ){
			String keyword = search_keyword.replace("Google지도", "");
			
			try {
				search_result = "{ \"type\":2, \"url\":\"https://www.google.com/search?q=%EA%B5%AC%EA%B8%80%EC%A7%80%EB%8F%84+" + URLEncoder.encode(keyword, "UTF-8") + "&oq=%EA%B5%AC%EA%B8%80%EC%A7%80%EB%8F%84+" + URLEncoder.encode(keyword, "UTF-8") + "&aqs=chrome..69i57j0.3906j0j8&sourceid=chrome&ie=UTF-8\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}else if( search_keyword.equals("다음") || search_keyword.equals("다음실행") ){
			search_result = "{ \"type\":2, \"url\":\"http://www.daum.net/\", \"keyword\":\"" + jsonEscape(search_keyword) + "\" }";
		}else if( search_keyword.indexOf("다음") != -1 ){
			String keyword = search_keyword.replace("다음", "");
			
			try {
				search_result = "{ \"type\":2, \"url\":\"http://search.daum.net/search?w=tot&DA=YZR&t__nil_searchbox=btn&sug=&sugo=&o=&q=" + URLEncoder.encode(keyword, "UTF-8") + "\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if( search_keyword.equals("네이트") || search_keyword.equals("네이트실행") ){
			search_result = "{ \"type\":2, \"url\":\"http://www.nate.com/\", \"keyword\":\"" + jsonEscape(search_keyword) + "\" }";
		}else if( search_keyword.indexOf("네이트") != -1 ){
			String keyword = search_keyword.replace("네이트", "");
			
			try {
				search_result = "{ \"type\":2, \"url\":\"https://search.daum.net/nate?thr=sbma&w=tot&q=" + URLEncoder.encode(keyword, "UTF-8") + "\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if ( search_keyword.indexOf("유튜브") != -1){
			String keyword = search_keyword.replace("유튜브", "");
			
			try {
				search_result = "{ \"type\":2, \"url\":\"https://www.youtube.com/results?search_query=" + URLEncoder.encode(keyword, "UTF-8") + "\", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			DLog.e("ios", search_result);
		}else if ( search_keyword.indexOf("百度") != -1){
			String keyword = search_keyword.replace("百度", "");
			
			try {
				search_result = "{ \"type\":2, \"url\":\"https://m.baidu.com/word=" + URLEncoder.encode(keyword, "UTF-8") + " \", \"keyword\":\"" + jsonEscape(search_keyword) + "\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			DLog.e("ios", search_result);
		}
		
		return search_result;
	}
	
	/**
	 * Escapes only backslash and double quote; backslashes are doubled first so the backslash
	 * added before each quote is not doubled again. Example: a"b\c becomes a\"b\\c.
	 */
	private static String jsonEscape(String s){
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
