/*
 * Callback letting the presenter, given the activity, hand over the initial log list.
 */
package kr.ixvalio.main.view;

import java.util.LinkedList;

import kr.ixvalio.main.object.ConnectLogObj;

public interface KeywordLogView {

    public void initAdapter(LinkedList<ConnectLogObj> arrayList);
}
