/*
 * Contract for a view that builds its list adapter from an initial ConnectADListObj list.
 */
package kr.ixvalio.main.view;

import java.util.LinkedList;

import kr.ixvalio.main.object.ConnectADListObj;

public interface ADListView {
    /**
     * 초기 어댑터를 세팅한다.
     */
    void initAdapter(LinkedList<ConnectADListObj> data);
}
