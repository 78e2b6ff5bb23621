/*
 * Holds a static array of three fixed strings shared as constants.
 */
package kr.ixvalio.main.view;

public class Cheeses {
    public static final String[] sCheeseStrings = {
            "Abbaye de Belloc", "Abbaye du Mont des Cats", "키워드추가"
    };
}
