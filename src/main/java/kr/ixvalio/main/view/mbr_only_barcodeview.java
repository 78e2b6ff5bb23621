/*
 * Shows a membership card number as text and as a Code 128 barcode image. onCreate inflates the
 * layout, wires the back icon to finish(), and reads "card_no" from the launching intent's extras.
 * It then passes a space-free copy of that number to makeBarcode. makeBarcode sizes the barcode
 * from the display width, encodes it with ZXing, and copies the resulting bit matrix pixel by
 * pixel into a bitmap for the image view.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import kr.ixvalio.R;

import com.google.zxing.common.BitMatrix;

public class mbr_only_barcodeview extends Activity {

    private ImageView barcode_ImageView, back_ImageView;
    private TextView barcode_numText;
    private Context mContext;

    /**
     * Must run after barcode_ImageView is bound in onCreate, because the finished bitmap is set on
     * it.
     */
    private void makeBarcode(String cardNo) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The width can exceed the screen width. For example, a 1080-pixel display gives
        // 1080*0.75*1.7 = 1377.
        int width = (int) (size.x * 0.75 * 1.7);

        // Height is derived from width. With width 1377, the double value is 1377*0.12*1.7 =
        // 280.9, truncated to 280.
        int height = (int) (width * 0.12 * 1.7);

        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();

        BitMatrix BitMatrix_barcode = null;
        try {
            BitMatrix_barcode = qrCodeWriter.encode(cardNo, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // ARGB_8888 bitmap of the same size as the requested matrix. Each cell becomes a black
        // pixel when set and a white pixel when clear.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                bitmap.setPixel(i, j, BitMatrix_barcode.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }
        barcode_ImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbr_only_barcodeview);

        barcode_ImageView = (ImageView) findViewById(R.id.card_barcode_full);
        barcode_numText = (TextView) findViewById(R.id.card_barcode_number);
        back_ImageView = (ImageView) findViewById(R.id.card_barcode_back);
        back_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String cardNo = extras.getString("card_no");

        // Only the encoded value loses its spaces: "1234 5678" is encoded as "12345678", while the
        // label keeps the original text.
        String sCardNo = cardNo;
        sCardNo = sCardNo.replace(" ", "").trim();
        barcode_numText.setText(cardNo);
        makeBarcode(sCardNo);
    }
}
