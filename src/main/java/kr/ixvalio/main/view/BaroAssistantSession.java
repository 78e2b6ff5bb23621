/*
 * Voice interaction session that shows the activity_event layout as its content view. Assist data
 * and screenshots are handed to the platform defaults with no further handling.
 */
package kr.ixvalio.main.view;

import android.app.assist.AssistContent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.view.View;

import kr.ixvalio.R;

public class BaroAssistantSession extends VoiceInteractionSession {
    Context mContext;

    public BaroAssistantSession(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public View onCreateContentView() {
        // The superclass result is discarded; the layout inflated here with no parent root is
        // returned instead.
        super.onCreateContentView();
        return getLayoutInflater().inflate(R.layout.activity_event, null);
    }

    @Override
    public void onHandleAssist(Bundle data, AssistStructure structure, AssistContent content) {
        super.onHandleAssist(data, structure, content);
    }

    @Override
    public void onHandleScreenshot(Bitmap screenshot) {
        super.onHandleScreenshot(screenshot);

    }

}
