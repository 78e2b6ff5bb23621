/*
 * Lists the device's phone contacts in a RecyclerView, keeps only entries whose number looks like
 * a phone number, and narrows the list by name as the user types. onCreate sets up the views and,
 * when READ_CONTACTS is granted, calls getContactData. getContactData reads the contacts provider
 * through getContactList_contactActivity, filters the rows into only_Smart_Phone_Data, copies them
 * into dataBox and builds a new ContactAdapter over dataBox. A search fills dataBox again in place
 * from getContactsByQuery and notifies the adapter, so dataBox and the adapter's list must stay
 * the same object.
 */
package kr.ixvalio.main.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.common.BaseActivity;
import kr.ixvalio.util.ContactsManager;
import kr.ixvalio.util.DLog;

public class ContactActivity extends BaseActivity implements View.OnClickListener{
    /**
     * contactDataArray holds the unfiltered query result, only_Smart_Phone_Data is the filtered
     * master list that searches read from, and dataBox is the list the adapter shows, which
     * searches change in place.
     */
    private ArrayList<ContactRowInfo> dataBox, contactDataArray, only_Smart_Phone_Data;
    /**
     * Assigned the running instance in onCreate so it can be reached statically.
     */
    public static ContactActivity staticContactsContext;
    /**
     * Button ids that onCreate binds to this activity's onClick.
     */
    private final static int[] resBtnId = new int[]{R.id.main_btn_back};
    private ContactAdapter contactAdapter;
    private SearchWidget searchWidget;
    private ContactsManager contactsManager;
    private String sendURL;
    RecyclerView mContactRecyclerView;
    /**
     * Columns requested from the phone data table; getContactList_contactActivity looks each one
     * up by column name.
     */
    private static final String[] PROJECTION =
            new String[] {
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
            };

    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        staticContactsContext = this;
        contactDataArray = new ArrayList<>();
        contactsManager = new ContactsManager(ContactActivity.this);
        setContentView(R.layout.activity_contact);

        mContactRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mContactRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mContactRecyclerView.setLayoutManager((LinearLayoutManager)mLayoutManager);

        searchWidget = findViewById(R.id.search);

        // Every text change reruns the name filter against only_Smart_Phone_Data.
        searchWidget.setOnChange(text -> filterItemsBySearch(text));

        for(int i : resBtnId)
            findViewById(i).setOnClickListener(this);

        // Without READ_CONTACTS, neither dataBox nor contactAdapter is set here. The search
        // callback needs both, so it does nothing until getContactData has run.
        if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            permissionAccess(2);
        }else{
            openProgressDialog("불러오는중", false);

            getContactData();
        }
    }


    /**
     * Gets its result by swapping the contents of dataBox rather than the list itself, because the
     * adapter holds a reference to dataBox.
     */
    private void filterItemsBySearch(String str){
        DLog.e("ios","Search string : " + str);
        if (dataBox == null || contactAdapter == null) {
            return;
        }
        // Clearing first is needed because dataBox and only_Smart_Phone_Data are separate lists;
        // with empty text getContactsByQuery returns only_Smart_Phone_Data itself, so every
        // filtered contact comes back.
        dataBox.clear();
        dataBox.addAll(getContactsByQuery(str));
        contactAdapter.notifyDataSetChanged();
    }
    /**
     * Public way to repeat the load behind the progress dialog; the provider query needs
     * READ_CONTACTS to be granted.
     */
    public void startReloadData(){
        openProgressDialog("불러오는중", false);
        getContactData();
    }
    /**
     * Rebuilds all three lists and replaces the adapter on each call, so any text already in the
     * search box is not applied again until it changes; the query runs on the calling thread
     * before the dialog closes.
     */
    public void getContactData(){

        if(contactDataArray != null){
            contactDataArray = null;
        }

        if(only_Smart_Phone_Data != null){
            only_Smart_Phone_Data = null;
        }


        contactDataArray = getContactList_contactActivity();

        only_Smart_Phone_Data = new ArrayList<>();
        dataBox = new ArrayList<>();

        // In Korea keep only mobile numbers (010...), elsewhere numbers made of digits only
        for(int i = 0; i < contactDataArray.size(); i++){
            String contactPhoneNumber = contactDataArray.get(i).getContact_phoneNum();

            // The country is checked for every row. In KR, "010-1234-5678" passes the prefix test.
            // Elsewhere "555-0100" becomes "5550100" and matches, "+1 555" fails on the plus and
            // the space, and an empty string matches because the pattern allows zero digits.
            if (Locale.getDefault().getCountry().toString().equals("KR")) {
                if (contactPhoneNumber != null && contactPhoneNumber.startsWith("010")) {
                    only_Smart_Phone_Data.add(contactDataArray.get(i));
                }
            } else {
                if (contactPhoneNumber != null && Pattern.matches("^[0-9]*$", contactPhoneNumber.replace("-",""))) {
                    only_Smart_Phone_Data.add(contactDataArray.get(i));
                }
            }
        }
        // Copies into a new list so a search can clear dataBox without losing the master list.
        dataBox.addAll(only_Smart_Phone_Data);
        // Each load binds a new adapter to the new dataBox.
        contactAdapter = new ContactAdapter(dataBox, contactsManager, searchWidget);
        mContactRecyclerView.setAdapter(contactAdapter);

        closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // The back button starts MainActivity in a fresh task: FLAG_ACTIVITY_CLEAR_TASK only takes
        // effect together with FLAG_ACTIVITY_NEW_TASK, which the next line adds.
        switch(v.getId()){
            case R.id.main_btn_back:
                Intent mIntent_back = new Intent(mContext, MainActivity.class);
                mIntent_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent_back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent_back);
                finish();
                break;

        }
    }

    /**
     * Returns rows sorted by display name with localized collation. The phone table yields one row
     * per number, so a contact with two numbers appears twice. A null cursor gives an empty list,
     * and finally closes the cursor even if a read throws.
     */
    public ArrayList<ContactRowInfo> getContactList_contactActivity() {

        ArrayList<ContactRowInfo> dataArray = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        if (cursor != null) {
            try {

                final int contactIdIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                final int nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                final int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                final int photoIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);
                final int thumbPhotoIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);

                while (cursor.moveToNext()) {
                    ContactRowInfo info = new ContactRowInfo();

                    String contact_id = cursor.getString(contactIdIdx);
                    String name = cursor.getString(nameIdx);
                    String phoneNumber = cursor.getString(phoneIdx);
                    String photoID = cursor.getString(photoIdx);

                    // The stored number is the formatter's output, so the filters in
                    // getContactData test the formatted text.
                    phoneNumber = phoneFomatterWithPhoneNum(phoneNumber);

                    info.setContact_id(contact_id);
                    info.setContact_phoneNum(phoneNumber);
                    info.setContact_name(name);
                    // The PHOTO_ID string is stored as the icon value; the adapter only tests it
                    // for null to decide whether to load a photo.
                    info.setContact_icon_image(photoID);

                    dataArray.add(info);
                }
            } finally {
                cursor.close();
            }
        }
        return dataArray;
    }

    /**
     * Matching is a case-insensitive substring test on the name, so "ki" matches both "Kim" and
     * "Nikita". A null or empty query returns the master list itself, not a copy.
     */
    public ArrayList<ContactRowInfo> getContactsByQuery(String query){
        if (query == null || query.length() == 0) {
            return only_Smart_Phone_Data;
        }
        final ArrayList<ContactRowInfo> result = new ArrayList<>();
        final String queryString = query.toLowerCase();
        for (ContactRowInfo datum : only_Smart_Phone_Data) {
            if (datum.getContact_name().toLowerCase().contains(queryString)) {
                result.add(datum);
            }
        }
        return result;
    }

}
