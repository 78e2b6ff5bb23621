/*
 * Callback that hands a BaroObj to an adapter's host.
 */
package kr.ixvalio.main.view;

import kr.ixvalio.main.object.BaroObj;

public interface onKeywordSelectListener {
    void isLoggedInOnAdapter(BaroObj obj);
}
