package kr.ixvalio.main.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedList;

import kr.ixvalio.common.DBManager;
import kr.ixvalio.main.object.ConnectLogObj;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeywordLogModelTest {

    @Test
    public void eachCallReturnsTheNextPageNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 25; i++) {
            DBManager.getInstance(context).insertConnectLog(new ConnectLogObj("k" + i, 1000L + i, 1));
        }
        KeywordLogModel model = new KeywordLogModel(context);
        assertEquals(25, model.getLogCount());

        LinkedList<ConnectLogObj> first = model.getKwConnectData();
        assertEquals(20, first.size());
        assertEquals("k24", first.getFirst().getKeyword());

        // A row of the first page is deleted: the next page still starts right after the first.
        model.deleteKwLogItem(first.getFirst());
        LinkedList<ConnectLogObj> second = model.getKwConnectData();
        assertEquals(5, second.size());
        assertEquals("k4", second.getFirst().getKeyword());
        assertEquals("k0", second.getLast().getKeyword());
        assertEquals(0, model.getKwConnectData().size());

        model.deleteAllKwLogItem();
        assertEquals(0, model.getLogCount());
    }
}
