/*
 * Turns a recognized voice keyword into a JSON command string. Type 1 carries a web URL, type 2 an
 * app name, type 0 a phone number with a canonical name, and type 4 a keyword that ends in 바로.
 * getDataFromKeyword tries its checks in a fixed order: typeWeb's site matches, the trailing 바로
 * test, 카메라, the YouTube, Baidu and Daum searches, typeApp, and finally an exact-match switch. The
 * first check that matches wins. Search terms are the keyword with the site name removed,
 * URL-encoded and spliced into the URL, and an empty string comes back when nothing matches.
 */
package kr.ixvalio.main.test;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvalio.util.DLog;

/**
 * <pre>
 * The Class TestObject
 * 음성 키워드를 웹 검색, 앱 실행, 전화 걸기 등의 요청 JSON 문자열로 변환합니다.
 * </pre>
 */

public class TestObject {

	/**
	 * keyword must be non-null. For example, 다음날씨 misses typeWeb and the 바로, 카메라, 유튜브 and 百度
	 * tests, then reaches the 다음 branch, which encodes 날씨 into the q parameter.
	 */
	public static final String getDataFromKeyword(String keyword) throws UnsupportedEncodingException {

		/*
		 * 1차로 웹 검색 키워드가 있는지 찾는다. 있을 경우 type1로 빠진다.
		 */
		String checkingSpecialChar = typeWeb(keyword);

		//지정된 단어에 해당하는 부분이 없를 경우에만 다시 찾는다.
		if(checkingSpecialChar != "") return checkingSpecialChar;

		// These logs only report the length, the last 바로 position and their difference, which the
		// next test relies on.
		DLog.e("", "rfrf : " + keyword.length());
		DLog.e("", "efef : " + keyword.lastIndexOf("바로"));
		DLog.e("", "dfdf : " +(keyword.length() -keyword.lastIndexOf("바로")));

		// 바로 구가 마지막에 있으면서 자리수가 2개 인 경우 모음 까지 나온경우로 판단하여 enter 처리
		if(keyword.lastIndexOf("바로") != -1 && keyword.length() -keyword.lastIndexOf("바로") == 2)
		{
			// Reached only when 바로 forms the final two characters: for 지금바로, the length 4 minus
			// lastIndexOf 2 equals 2. The whole keyword, 바로 included, goes into the type 4 reply.
			int hashcode = keyword.replace("바로", "").hashCode();
			return  "{ \"type\":4, \"keyword\":\"" + keyword +"\" }";

		}

		/**
		 * 카메라에 대한 타입입니다.
		 */
		if(keyword.indexOf("카메라") != -1){
			// Any keyword containing 카메라 launches the camera, so it takes precedence over the
			// later web and switch checks.
			return "{ \"type\":2, \"app_name\":\"카메라\" }";
		}


		/* 웹 검색 사이트 처리 (유튜브, 바이두, 다음) */
		if(keyword.indexOf("유튜브") != -1){
			// Only 유튜브 itself is stripped, so for 유튜브 음악 the query is the encoding of ' 음악', with
			// the leading space encoded as a plus sign.
			String url = "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"https://www.youtube.com/results?search_query=" +URLEncoder.encode(keyword.replace("유튜브", ""), "UTF-8") +"\"}";
			DLog.e("ios", url);
			return url ;
		}
		else if(keyword.indexOf("百度") != -1){
			// The one-argument URLEncoder.encode uses the platform default charset, not the
			// explicit UTF-8 that the other branches pass.
			String url = "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"https://m.baidu.com/word=" +URLEncoder.encode(keyword.replace("百度", "")) +"\"}";
			DLog.e("ios", url);
			return url ;
		}
		else if(keyword.indexOf("다음") != -1){
			// 다음 is matched anywhere in the text, so any keyword containing it ends here unless an
			// earlier check already returned.
			return "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"http://search.daum.net/search?w=tot&DA=YZR&t__nil_searchbox=btn&sug=&sugo=&o=&q=" +URLEncoder.encode(keyword.replace("다음", ""), "UTF-8") +"\"}";
		}

		//추가로 체크할게 있는지 확인한다.
		String checkAgain = typeApp(keyword);
		// An empty result means no app matched, and control moves on to the exact-match switch.
		if(checkAgain != "") return checkAgain;

		String returnStr = "";
		// A String switch compares with equals, so only exact keywords match. Variant spellings
		// share a case group, and the 윤허눌/윤허늘 group builds the same reply as the 윤하늘 group. A
		// keyword with no case leaves returnStr empty.
		switch(keyword)
		{
		case "갤러리실행":// "{ "type":2, "app_name":"갤러리"}"
		case "겔러리실행":
		case "갤러리" :
		case "겔러리" :
			returnStr = "{ \"type\":2, \"app_name\":\"갤러리\" }";
			break;
		case "계산기실행":// "{ "type":2, "app_name":"계산기실행"}"
		case "계산기 실행":
		case "계산기" :
			returnStr = "{ \"type\":2, \"app_name\":\"계산기실행\" }";
			break;

		case "운하늘":
		case "윤하눌":
		case "윤하늘":
			returnStr = "{ \"type\":0, \"telNo\":\"010-0000-0001\", \"keyword\":\"윤하늘\" }";
			break;

		case "한가랑":
		case "한거람":
		case "한거랑":
		case "한가람":
			returnStr = "{ \"type\":0, \"telNo\":\"010-0000-0002\", \"keyword\":\"한가람\" }";
			break;
		case "윤허눌":
		case "윤허늘":
			returnStr = "{ \"type\":0, \"telNo\":\"010-0000-0001\", \"keyword\":\"윤하늘\" }";
			break;
		}

		return returnStr;
	} //end of getdata


	/**
	 * Type app.
	 *
	 * @return the string
	 */
	private static String typeApp(String keyword) {
		String app_name = "";

		return app_name == ""? "": "{ \"type\":100, \"app_name\":\""+app_name+"\" }";
	}

	/**
	 * Type web.
	 *
	 * @return the string
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 */
	private static String typeWeb(String keyword) throws UnsupportedEncodingException {

		// Exact site names open the home page. The reply then holds the keyword field twice, first
		// the input and then the site name.
		if(keyword.equals("네이버실행") || keyword.equals("네이버")){
			return "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"" +"http://www.naver.com/" + "\", \"keyword\":\"" +"네이버" +"\" }";
		}	

		else if(keyword.indexOf("네이버") != -1 && keyword.indexOf("네이버지도") == -1){
			return "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"" +"http://search.naver.com/search.naver?where=nexearch&query=" +URLEncoder.encode(keyword.replace("네이버", ""), "UTF-8") +"&sm=top_hty&fbm=2&ie=utf8" + "\" }";
		}
		else if(keyword.equals("구글") || keyword.equals("구글실행")){
			String url = "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"" +"https://www.google.co.kr/" + "\", \"keyword\":\"" +"구글" +"\" }";
			DLog.e("ios", url);
			return url ;
		}
		else if(keyword.indexOf("구글") != -1){
			return "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"" +"https://www.google.co.kr/?gws_rd=ssl#newwindow=1&q=" +URLEncoder.encode(keyword.replace("구글", ""), "UTF-8") +"\"}";
		}
		else if(keyword.indexOf("네이버지도") != -1){
			return "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"" +"http://m.map.naver.com/search2/search.nhn?query=" +URLEncoder.encode(keyword.replace("네이버지도", ""), "UTF-8") +"\"}";
		}

		else if(keyword.indexOf("Google지도") != -1){
			String url = "";
			try {
				// The keyword minus Google지도 is encoded and appended after the same fixed prefix
				// in both the q and the oq parameters.
				url = "{ \"type\":1, \"keyword\":\"" + keyword+"\", \"url\":\"" +"https://www.google.com/search?q=%EA%B5%AC%EA%B8%80%EC%A7%80%EB%8F%84+" +URLEncoder.encode(keyword.replace("Google지도", ""), "UTF-8") +
						"&oq=%EA%B5%AC%EA%B8%80%EC%A7%80%EB%8F%84+" +URLEncoder.encode(keyword.replace("Google지도", ""), "UTF-8") +
						"&aqs=chrome..69i57j0.3906j0j8&sourceid=chrome&ie=UTF-8" +"\"}";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return url;
		}
		// An empty string tells getDataFromKeyword that no site matched, so it goes on to its own
		// checks.
		return "";
	}

}
