/*
 * Rewrites a speech-recognized keyword by swapping the first misheard spelling it finds for the
 * intended spelling. The else-if tests run in order with indexOf, so only the first listed
 * misspelling present in the input is fixed, and any other listed misspelling in the same string
 * is left alone. Some branches replace and return at once, while others only set the pair and fall
 * through to the shared replace at the end. Either way the result is the same: every occurrence of
 * that one misspelling is replaced.
 */
package kr.ixvalio.main.test;

/**
 * <pre>
 * The Class SimilarKeyword<br>
 * 음성인식전용 유사어 처리부분에 대한 모음<br> 안드로이드의 경우 텍스트 에러가 있을시 처리함
 * </pre>
 */

public class SimilarKeyword {

	/**
	 * keyword must be non-null, since indexOf is called on it directly. For example, an input
	 * containing 한거람 fails the first test and matches the second, so wrongKeyword becomes 한거람 and
	 * rightKeyword becomes 한가람, and the final replace turns each 한거람 into 한가람.
	 */
	public static final String getKeyword(String keyword) {
		// Both stay empty when no branch matches, and the closing replace then returns the input
		// unchanged.
		String wrongKeyword = "";
		String rightKeyword = "";
		if(keyword.indexOf("한가랑") != -1) {
			wrongKeyword = "한가랑";
			rightKeyword = "한가람";
		}
		else if(keyword.indexOf("한거람") != -1) {
			wrongKeyword = "한거람";
			rightKeyword = "한가람";
		}
		else if(keyword.indexOf("한거랑") != -1) {
			wrongKeyword = "한거랑";
			rightKeyword = "한가람";
		}

		else if(keyword.indexOf("내이버") != -1) {
			wrongKeyword = "내이버";
			rightKeyword = "네이버";

			// Replacing and returning here gives the same string as the shared replace at the end
			// would; it only skips the remaining tests.
			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("티멥") != -1) {
			wrongKeyword = "티멥";
			rightKeyword = "티맵";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("크차") != -1) {
			wrongKeyword = "크차";
			rightKeyword = "쿠차";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("그램그렘") != -1) {
			wrongKeyword = "그램그렘";
			rightKeyword = "그램그램";
		}
		else if(keyword.indexOf("그렘그램") != -1) {
			wrongKeyword = "그렘그램";
			rightKeyword = "그램그램";
		}
		else if(keyword.indexOf("그렘그렘") != -1) {
			wrongKeyword = "그렘그렘";
			rightKeyword = "그램그램";
		}
		else if(keyword.indexOf("윤하눌") != -1) {
			wrongKeyword = "윤하눌";
			rightKeyword = "윤하늘";
		}

		else if(keyword.indexOf("윤하눌") != -1) {
			wrongKeyword = "윤하눌";
			rightKeyword = "윤하늘";
		}
		else if(keyword.indexOf("윤허눌") != -1) {
			wrongKeyword = "윤허눌";
			rightKeyword = "윤하늘";
		}
		else if(keyword.indexOf("윤허늘") != -1) {
			wrongKeyword = "윤허늘";
			rightKeyword = "윤하늘";
		}
		else if(keyword.indexOf("운하늘") != -1) {
			wrongKeyword = "운하늘";
			rightKeyword = "윤하늘";
		}

		else if(keyword.indexOf("유투브") != -1) {
			wrongKeyword = "유투브";
			rightKeyword = "유튜브";
		}
		else if(keyword.indexOf("유트브") != -1) {
			wrongKeyword = "유트브";
			rightKeyword = "유튜브";
		}
		else if(keyword.indexOf("유트부") != -1) {
			wrongKeyword = "유트부";
			rightKeyword = "유튜브";
		}

		else if(keyword.indexOf("데출") != -1) {
			wrongKeyword = "데출";
			rightKeyword = "대출";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("댓출") != -1) {
			wrongKeyword = "댓출";
			rightKeyword = "대출";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("뎃출") != -1) {
			wrongKeyword = "뎃출";
			rightKeyword = "대출";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("신한은헹") != -1) {
			wrongKeyword = "신한은헹";
			rightKeyword = "신한은행";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}

		else if(keyword.indexOf("신한으넹") != -1) {
			wrongKeyword = "신한으넹";
			rightKeyword = "신한은행";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("신한으냉") != -1) {
			wrongKeyword = "신한으냉";
			rightKeyword = "신한은행";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}

		else if(keyword.indexOf("베달의민족") != -1) {
			wrongKeyword = "베달의민족";
			rightKeyword = "배달의민족";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("베달에민족") != -1) {
			wrongKeyword = "베달에민족";
			rightKeyword = "배달의민족";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("배들에민족") != -1) {
			wrongKeyword = "배들에민족";
			rightKeyword = "배달의민족";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}
		else if(keyword.indexOf("베달통") != -1) {
			wrongKeyword = "베달통";
			rightKeyword = "배달통";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}

		else if(keyword.indexOf("코드검섹") != -1) {
			wrongKeyword = "코드검섹";
			rightKeyword = "코드검색";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}

		else if(keyword.indexOf("내이버지도") != -1) {
			// Any input containing 내이버지도 also contains 내이버, so the earlier 내이버 test already turns
			// it into 네이버지도 with the same replace.
			wrongKeyword = "내이버지도";
			rightKeyword = "네이버지도";

			keyword = keyword.replace(wrongKeyword, rightKeyword);
			return keyword;
		}

		// Reached by the branches that only set the pair, and also when nothing matched.
		keyword = keyword.replace(wrongKeyword, rightKeyword);
		return keyword;

	}
}
