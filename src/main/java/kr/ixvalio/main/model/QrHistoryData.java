package kr.ixvalio.main.model;

/**
 * One row of the QR history list, whichever table it came from: when it was scanned, the text
 * shown, and its kind (0 e-mail, 1 SMS, 2 URL/phone/text, 3 vCard, 4 Wi-Fi).
 */
public class QrHistoryData {

    private long timeStamp;
    private String data;
    private int qrType;

    public QrHistoryData(long timeStamp, String data, int qrType) {
        this.timeStamp = timeStamp;
        this.data = data;
        this.qrType = qrType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getData() {
        return data;
    }

    public int getQrType() {
        return qrType;
    }
}
