package kr.ixvalio.main;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.service.voice.VoiceInteractionSession;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kr.ixvalio.AppStart;
import kr.ixvalio.main.view.BaroAssistantSessionService;
import kr.ixvalio.main.victorMMS.ISendAsyncTask;
import kr.ixvalio.main.victorMMS.SendAsyncTask;

/** Entry points Android hands the app besides pushes and calls: install referrer, assistant, MMS task, keyboard. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEntryTest {

    @Test
    public void installReferrerReachesTheReceiver() throws Exception {
        Application app = AppStart.boot();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test");
        assertTrue(shadowOf(app).hasReceiverForIntent(referrer));
        app.sendBroadcast(referrer);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void assistantSessionShowsItsScreen() throws Exception {
        AppStart.boot();
        BaroAssistantSessionService service = Robolectric.setupService(BaroAssistantSessionService.class);
        VoiceInteractionSession session = service.onNewSession(null);
        View content = session.onCreateContentView();
        assertNotNull(content);
    }

    @Test
    public void mmsTaskShowsProgressAndReportsSent() throws Exception {
        AppStart.boot();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] ran = {0};
        new SendAsyncTask(host, true).execute(new ISendAsyncTask() {
            public void doAction(SendAsyncTask task) { task.setProgressMaxCnt(1); task.setProgressCnt(1); ran[0]++; }
            public void onPostExecute(Void result) { }
            public void onComplete() { }
        });
        await(ShadowToast::getLatestToast);
        assertEquals(1, ran[0]);
        assertEquals("문자 메시지 전송이 완료되었습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void securityKeyboardOpens() throws Exception {
        Application app = AppStart.boot();
        Activity keyboard = AppStart.open(new Intent(app, kr.ixvalio.main.view.testboankeyboard.class));
        assertTrue(!keyboard.isFinishing());
    }
}
