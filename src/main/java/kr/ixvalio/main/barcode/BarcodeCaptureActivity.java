package kr.ixvalio.main.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import barcode.BarcodeResult;

/**
 * The camera scanner. It shows the back camera's preview, decodes each preview frame with zxing
 * and, at the first code found, returns RESULT_OK with the code as a BarcodeResult under the extra
 * {@link #BarcodeObject}. Back returns RESULT_CANCELED without data.
 */
public class BarcodeCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Extra key of the BarcodeResult in the result Intent. */
    public static final String BarcodeObject = "Barcode";

    private static final int RC_HANDLE_CAMERA_PERM = 2;

    /* Type codes of BarcodeResult.type, as FrenQRActivity reads them; any other kind of code is TEXT. */
    private static final int TYPE_CONTACT_INFO = 1;
    private static final int TYPE_EMAIL = 2;
    private static final int TYPE_PHONE = 4;
    private static final int TYPE_SMS = 6;
    private static final int TYPE_TEXT = 7;
    private static final int TYPE_URL = 8;
    private static final int TYPE_WIFI = 9;
    /* BarcodeResult.WiFi.encryptionType */
    private static final int WIFI_OPEN = 1;
    private static final int WIFI_WPA = 2;
    private static final int WIFI_WEP = 3;

    private SurfaceView preview;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
        setResult(RESULT_CANCELED);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            finish();
        }
    }

    private void startCamera() {
        if (camera != null || done
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (camera == null) {
            // No back camera (or it is in use): nothing to scan with.
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        // Otherwise surfaceCreated starts the preview; a host without a display has no surface.
        if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
            startPreview(preview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** One preview frame, in the camera's default NV21 format: its first width*height bytes are the luminance. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        done = true;
        Intent intent = new Intent();
        intent.putExtra(BarcodeObject, (Parcelable) toBarcodeResult(result));
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The decoded text with its kind and, for the structured kinds, its parts. */
    static BarcodeResult toBarcodeResult(Result result) {
        BarcodeResult barcode = new BarcodeResult();
        barcode.value = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        switch (parsed.getType()) {
            case URI: {
                barcode.type = TYPE_URL;
                barcode.url = new BarcodeResult.UrlBookmark();
                barcode.url.url = ((URIParsedResult) parsed).getURI();
                break;
            }
            case WIFI: {
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                barcode.type = TYPE_WIFI;
                barcode.wifi = new BarcodeResult.WiFi();
                barcode.wifi.ssid = wifi.getSsid();
                barcode.wifi.password = wifi.getPassword();
                String encryption = wifi.getNetworkEncryption();
                if ("WEP".equalsIgnoreCase(encryption)) {
                    barcode.wifi.encryptionType = WIFI_WEP;
                } else if (encryption != null && encryption.toUpperCase().startsWith("WPA")) {
                    barcode.wifi.encryptionType = WIFI_WPA;
                } else {
                    barcode.wifi.encryptionType = WIFI_OPEN;
                }
                break;
            }
            case SMS: {
                SMSParsedResult sms = (SMSParsedResult) parsed;
                barcode.type = TYPE_SMS;
                barcode.sms = new BarcodeResult.Sms();
                barcode.sms.phoneNumber = first(sms.getNumbers());
                barcode.sms.message = sms.getBody();
                break;
            }
            case TEL: {
                barcode.type = TYPE_PHONE;
                barcode.phone = new BarcodeResult.Phone();
                barcode.phone.number = ((TelParsedResult) parsed).getNumber();
                break;
            }
            case EMAIL_ADDRESS: {
                EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
                barcode.type = TYPE_EMAIL;
                barcode.email = toEmail(first(email.getTos()));
                barcode.email.subject = email.getSubject();
                barcode.email.body = email.getBody();
                break;
            }
            case ADDRESSBOOK: {
                barcode.type = TYPE_CONTACT_INFO;
                barcode.contactInfo = toContactInfo((AddressBookParsedResult) parsed);
                break;
            }
            default:
                barcode.type = TYPE_TEXT;
                break;
        }
        return barcode;
    }

    private static BarcodeResult.ContactInfo toContactInfo(AddressBookParsedResult card) {
        BarcodeResult.ContactInfo info = new BarcodeResult.ContactInfo();
        String name = first(card.getNames());
        if (name != null) {
            info.name = new BarcodeResult.PersonName();
            info.name.firstName = name;
        }
        info.organization = card.getOrg();

        String[] addresses = orOne(card.getAddresses());
        info.addresses = new BarcodeResult.Address[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            info.addresses[i] = new BarcodeResult.Address();
            info.addresses[i].addressLines = addresses[i] == null ? null : new String[]{addresses[i]};
        }
        String[] phones = orOne(card.getPhoneNumbers());
        info.phones = new BarcodeResult.Phone[phones.length];
        for (int i = 0; i < phones.length; i++) {
            info.phones[i] = new BarcodeResult.Phone();
            info.phones[i].number = phones[i];
        }
        String[] emails = orOne(card.getEmails());
        info.emails = new BarcodeResult.Email[emails.length];
        for (int i = 0; i < emails.length; i++) {
            info.emails[i] = toEmail(emails[i]);
        }
        info.urls = orOne(card.getURLs());
        return info;
    }

    private static BarcodeResult.Email toEmail(String address) {
        BarcodeResult.Email email = new BarcodeResult.Email();
        email.address = address;
        return email;
    }

    private static String first(String[] values) {
        return values != null && values.length > 0 ? values[0] : null;
    }

    /** The caller reads element 0 of each part: a part the code lacks is one null element. */
    private static String[] orOne(String[] values) {
        return values != null && values.length > 0 ? values : new String[]{null};
    }
}
