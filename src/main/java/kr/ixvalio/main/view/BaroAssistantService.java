/*
 * Voice interaction service entry point whose onCreate only calls the platform implementation.
 */
package kr.ixvalio.main.view;

import android.service.voice.VoiceInteractionService;

/**
 * Assistant 서비스 관리
 */
public class BaroAssistantService extends VoiceInteractionService {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
