package kr.ixvalio.main.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

import barcode.BarcodeResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeCaptureActivityTest {

    @Test
    public void aQrCodeInAPreviewFrameIsHandedBack() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ActivityController<BarcodeCaptureActivity> controller = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup();
        BarcodeCaptureActivity activity = controller.get();
        Field field = BarcodeCaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        assertNotNull(camera);

        // An NV21 frame of the preview size: white, with a Wi-Fi QR code drawn into its luminance.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(y + 10) * size.width + x + 10] = 0;
                }
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        BarcodeResult result = shadow.getResultIntent().getParcelableExtra(BarcodeCaptureActivity.BarcodeObject);
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", result.value);
        assertEquals(9, result.type);
        assertEquals("home", result.wifi.ssid);
        assertEquals("secret", result.wifi.password);
        assertEquals(2, result.wifi.encryptionType);

        controller.pause();
        assertTrue(Shadows.shadowOf(camera).isReleased());
    }
}
