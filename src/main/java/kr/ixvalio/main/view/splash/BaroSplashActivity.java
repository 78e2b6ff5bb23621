/*
 * Shows no screen of its own: on creation it opens MainActivity and then closes itself.
 */
package kr.ixvalio.main.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kr.ixvalio.MainActivity;

public class BaroSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finishing removes this activity from the back stack, so Back from MainActivity does not
        // come here again.
        finish();
    }
}
