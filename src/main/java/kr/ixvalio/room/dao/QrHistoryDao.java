/*
 * Room DAO for QR scan history stored in five tables: email, SMS, URL/phone/text, vCard and Wi-Fi.
 * Each table gets an insert, a read of all rows sorted by descending id, and two deletes, one
 * taking the entity and one taking an id.
 */
package kr.ixvalio.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;

/*
  QR 이력 관련 Dao 클래스

 */

@Dao
public interface QrHistoryDao {

    /**
     * These inserts set no conflict strategy, so Room's default ABORT applies and a key clash
     * throws.
     */
    @Insert
    void insertQrEmail(QrHistoryEmail qrHistoryEmail);

    @Insert
    void insertQrSms(QrHistorySMS qrHistorySMS);

    @Insert
    void insertQrUrlPhoneText(QrHistoryURLPhoneText qrHistoryURLPhoneText);

    @Insert
    void insertQrVcard(QrHistoryVcard qrHistoryVcard);

    @Insert
    void insertQrWifi(QrHistoryWIFI qrHistoryWIFI);

    /**
     * ORDER BY id DESC returns the highest id first; an empty table gives an empty array.
     */
    @Query(" SELECT * FROM qr_history_email ORDER BY id DESC")
    QrHistoryEmail[] selectAllQrEmail();

    @Query(" SELECT * FROM qr_history_sms ORDER BY id DESC")
    QrHistorySMS[] selectAllQrSms();

    @Query(" SELECT * FROM qr_history_url_phone_text ORDER BY id DESC")
    QrHistoryURLPhoneText[] selectAllQrUrlPhoneText();

    @Query(" SELECT * FROM qr_history_vcard ORDER BY id DESC")
    QrHistoryVcard[] selectAllQrVcard();

    @Query(" SELECT * FROM qr_history_wifi ORDER BY id DESC")
    QrHistoryWIFI[] selectAllQrWifi();

    /**
     * The entity delete matches on the entity's primary key, while the overload below matches on
     * the `id` column given as a long.
     */
    @Delete
    void deleteQrEmail(QrHistoryEmail qrHistoryEmail);

    @Query("Delete FROM qr_history_email WHERE id = :id")
    void deleteQrEmail(long id);

    @Delete
    void deleteQrSms(QrHistorySMS qrHistorySMS);

    @Query("Delete FROM qr_history_sms WHERE id = :id")
    void deleteQrSms(long id);

    @Delete
    void deleteQrUrlPhoneText(QrHistoryURLPhoneText qrHistoryURLPhoneText);

    /**
     * Removes the row with this id from qr_history_url_phone_text.
     */
    @Query("Delete FROM qr_history_url_phone_text WHERE id = :id")
    void deleteQrText(long id);

    @Delete
    void deleteQrWifi(QrHistoryWIFI qrHistoryWIFI);

    @Query("Delete FROM qr_history_wifi WHERE id = :id")
    void deleteQrWifi(long id);

    @Delete
    void deleteQrVcard(QrHistoryVcard qrHistoryVcard);

    @Query("Delete FROM qr_history_vcard WHERE id = :id")
    void deleteQrVcard(long id);
}
