/*
 * Session service that creates a new BaroAssistantSession, bound to this service's context, for
 * every session request.
 */
package kr.ixvalio.main.view;

import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.service.voice.VoiceInteractionSessionService;

public class BaroAssistantSessionService extends VoiceInteractionSessionService{

    @Override
    public VoiceInteractionSession onNewSession(Bundle args) {
        return new BaroAssistantSession(this);
    }
}
