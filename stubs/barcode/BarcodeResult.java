// Stand-in for the scan result the QR screen calls barcode.BarcodeResult (shaped like a mobile
// vision Barcode but with other field names, so the library cannot be told and the names are
// kept): the decoded text, its type (1 contact, 2 e-mail, 4 phone, 6 SMS, 7 text, 8 URL, 9 Wi-Fi)
// and the parsed parts of each type; a Parcelable so it can ride in the scanner's result Intent.
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BarcodeResult implements Parcelable {
    public String value;
    public int type;
    public UrlBookmark url;
    public WiFi wifi;
    public Sms sms;
    public Phone phone;
    public Email email;
    public ContactInfo contactInfo;

    public static class UrlBookmark implements Serializable {
        public String url;
    }

    public static class WiFi implements Serializable {
        public String ssid;
        public String password;
        public int encryptionType;
    }

    public static class Sms implements Serializable {
        public String phoneNumber;
        public String message;
    }

    public static class Phone implements Serializable {
        public String number;
    }

    public static class Email implements Serializable {
        public String address;
        public String subject;
        public String body;
    }

    public static class PersonName implements Serializable {
        public String firstName;
        public String middleName;
        public String lastName;
    }

    public static class Address implements Serializable {
        public String[] addressLines;
    }

    public static class ContactInfo implements Serializable {
        public PersonName name;
        public String organization;
        public Phone[] phones;
        public Email[] emails;
        public String[] urls;
        public Address[] addresses;
    }

    public BarcodeResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(type);
        dest.writeSerializable(url);
        dest.writeSerializable(wifi);
        dest.writeSerializable(sms);
        dest.writeSerializable(phone);
        dest.writeSerializable(email);
        dest.writeSerializable(contactInfo);
    }

    public static final Creator<BarcodeResult> CREATOR = new Creator<BarcodeResult>() {
        @Override
        public BarcodeResult createFromParcel(Parcel in) {
            BarcodeResult result = new BarcodeResult();
            result.value = in.readString();
            result.type = in.readInt();
            result.url = (UrlBookmark) in.readSerializable();
            result.wifi = (WiFi) in.readSerializable();
            result.sms = (Sms) in.readSerializable();
            result.phone = (Phone) in.readSerializable();
            result.email = (Email) in.readSerializable();
            result.contactInfo = (ContactInfo) in.readSerializable();
            return result;
        }

        @Override
        public BarcodeResult[] newArray(int size) {
            return new BarcodeResult[size];
        }
    };
}
