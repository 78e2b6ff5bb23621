package kr.ixvalio.main.view;

import static kr.ixvalio.AppStart.await;
import static kr.ixvalio.Verified.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kr.ixvalio.AppStart;
import kr.ixvalio.R;
import kr.ixvalio.Verified;
import kr.ixvalio.room.AppDatabase;
import kr.ixvalio.room.entity.MyKeyword;
import kr.ixvalio.util.AppExecutors;
import kr.ixvalio.common.DBManager;
import kr.ixvalio.main.object.ConnectLogObj;

/** Area 4, keywords: each job from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KeywordJobsTest {

    /** Names unique to this run: parallel runs may share one stand-in server. */
    private final String tag = Long.toString(System.nanoTime() % 1000000000L, 36);

    // ------------------------------------------------------------ prior state

    /** A member registered on the server and, when logged in, the preferences login() writes. */
    private String member(String prefix, boolean loggedIn) throws Exception {
        String id = prefix + tag;
        post("http://mobile.service.example/member/register", "mbr_id=" + id + "&mbr_pswd=pw1234&mbr_name=" + prefix + "&mbr_phone_no=&mbr_email=");
        if (loggedIn) RuntimeEnvironment.getApplication().getSharedPreferences("private_account", 0).edit()
                .putString("mbr_id", id).putString("mbr_pswd", "pw1234").putString("mbr_name", prefix).putBoolean("isLogin", true).commit();
        return id;
    }

    /** A keyword the logged-in member bought and paid for earlier: a call to 0211112222 over SK (carrier 1). */
    private String ownedKeyword(String owner) throws Exception {
        String k = "내키워드" + tag;
        post("http://mobile.keyword-shop.example/keyword/price", "keyword_name=" + k + "&mbr_id=" + owner
                + "&keyword_rcmd=" + owner + "&keyword_type=1&type_call_orig_no=0211112222&type_call_callback_url=&type_call_carr=1");
        server.Payment.paid(k);
        return k;
    }

    // ------------------------------------------------------------ driving the screens

    /** The rey dialog the activity shows last. */
    private static Dialog dialog(Activity a) {
        Dialog d = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) d = (Dialog) ((DialogFragment) f).getDialog();
        }
        assertNotNull("no dialog", d);
        return d;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return (v instanceof com.rey.material.widget.EditText ? ((com.rey.material.widget.EditText) v).getText() : ((TextView) v).getText()).toString();
    }

    private static void type(View root, int id, String s) {
        View v = root.findViewById(id);
        if (v instanceof com.rey.material.widget.EditText) ((com.rey.material.widget.EditText) v).setText(s);
        else ((TextView) v).setText(s);
    }

    private static Activity click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return AppStart.next();
    }

    private static void search(Activity select, String keyword) throws Exception {
        ListView list = select.findViewById(R.id.activity_keyword_select_list_keyword);
        Object before = ((KeywordSelectAdapter) list.getAdapter()).getData();
        type(select.getWindow().getDecorView(), R.id.activity_keyword_select_edt_keyword, keyword);
        select.findViewById(R.id.activity_keyword_select_btn_search).performClick();
        await(() -> ((KeywordSelectAdapter) list.getAdapter()).getData() != before);
        assertEquals(keyword, text(row(list, 0), R.id.list_select_keywprd_name));
    }

    /** The last view added to the window manager (the log screen's popups). */
    private static View popup() {
        ShadowLooper.idleMainLooper();
        java.util.List<View> views = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /** The my-keyword store starts empty (one store per process) but for the rows given. */
    private static void emptyMyKeywords(MyKeyword... rows) throws Exception {
        java.util.concurrent.FutureTask<Void> clear = new java.util.concurrent.FutureTask<>(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            for (MyKeyword row : rows) AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getMyKeywordDao().insertKeyword(row);
            return null;
        });
        new AppExecutors().diskIO().execute(clear);
        clear.get();
    }

    /** The row of the my-keyword list showing that keyword, once the list has loaded. */
    private static View myKeywordRow(Activity list, String keyword) throws Exception {
        View[] found = new View[1];
        await(() -> {
            RecyclerView rv = list.findViewById(R.id.myKeyword_listview);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (text(rv.getChildAt(i), R.id.mykeyword_item_title).equals(keyword)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** From the app's start: the main screen's settings button, then settings' "keyword manage". */
    private static Activity purchasedKeywords() throws Exception {
        Activity settings = click(AppStart.start(), R.id.main_btn_settings);
        Activity list = click(settings, R.id.activity_setting_btn_keyword_manage);
        ListView rows = list.findViewById(R.id.list_my_keyword_list);
        await(() -> rows.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the first row of the purchased keywords and waits for the edit form to load. */
    private static Activity edit(Activity list) throws Exception {
        ListView rows = list.findViewById(R.id.list_my_keyword_list);
        rows.performItemClick(row(rows, 0), 0, 0);
        Activity edit = AppStart.next();
        View root = edit.getWindow().getDecorView();
        await(() -> !text(root, R.id.activity_keyword_modify_edt_call_no).isEmpty() || !text(root, R.id.activity_keyword_modify_edt_connect_url).isEmpty());
        return edit;
    }

    // ------------------------------------------------------------ jobs

    /** Availability and grade, then the purchase application with a recommender. */
    @Test
    public void keywordIsSearchedAndApplied() throws Exception {
        Application app = AppStart.boot();
        Verified.phone(app);
        String agent = member("agent", false);
        member("buyer", true);
        // nothing in the app starts this screen; the manifest declares it, so it opens by name
        Activity select = AppStart.open(new Intent(app, KeywordSelectActivity.class));
        ListView list = select.findViewById(R.id.activity_keyword_select_list_keyword);

        search(select, "바로공지");
        assertEquals("다이아몬드", text(row(list, 0), R.id.list_select_keywprd_grade));
        assertEquals("등록불가", text(row(list, 0), R.id.list_select_keywprd_status));

        String free = "새키워드" + tag;
        search(select, free);
        View freeRow = row(list, 0);
        assertEquals("구매하기", text(freeRow, R.id.list_select_keywprd_status));
        freeRow.findViewById(R.id.list_select_keywprd_status).performClick();
        ShadowLooper.idleMainLooper();
        dialog(select).findViewById(Dialog.ACTION_POSITIVE).performClick();
        Activity buy = AppStart.next();
        assertEquals("키워드 : " + free, text(buy.getWindow().getDecorView(), R.id.activity_keyword_buy_txt_buy_keyword));
        assertTrue(((android.widget.CompoundButton) buy.findViewById(R.id.activity_keyword_buy_rdbtn_type_call)).isChecked());
        assertTrue(!buy.findViewById(R.id.activity_keyword_buy_layout_type_homep).isShown());

        buy.findViewById(R.id.activity_keyword_buy_btn_search_recommend).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = dialog(buy);
        type(d.getWindow().getDecorView(), R.id.dialog_search_recommend_edt_search, agent);
        d.findViewById(Dialog.ACTION_POSITIVE).performClick();
        ListView found = d.findViewById(R.id.dialog_search_recommend_list_recommend);
        await(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(row(found, 0), 0, 0);
        assertEquals(agent, text(buy.getWindow().getDecorView(), R.id.activity_keyword_buy_edt_recommend));

        type(buy.getWindow().getDecorView(), R.id.activity_keyword_buy_edt_call_no, "0212345678");
        buy.findViewById(R.id.activity_keyword_buy_btn_buy).performClick();
        await(buy::isFinishing);
        assertEquals("신청 되었습니다.", ShadowToast.getTextOfLatestToast());

        search(select, free);
        assertEquals("등록불가", text(row(list, 0), R.id.list_select_keywprd_status));
        ListView mine = purchasedKeywords().findViewById(R.id.list_my_keyword_list); // unpaid: pending, not editable
        assertEquals("대기", text(row(mine, 0), R.id.list_select_keywprd_status));
        assertEquals("일반", text(row(mine, 0), R.id.list_select_keywprd_grade));
        mine.performItemClick(row(mine, 0), 0, 0);
        assertEquals("활성 상태인 키워드만 수정요청이 가능합니다.", ShadowToast.getTextOfLatestToast());
    }

    /** My purchased keywords from Settings; the edit form loads and a new connection is sent. */
    @Test
    public void purchasedKeywordIsEdited() throws Exception {
        Application app = AppStart.boot();
        Verified.phone(app);
        String keyword = ownedKeyword(member("owner", true));
        Activity list = purchasedKeywords();
        ListView rows = list.findViewById(R.id.list_my_keyword_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(keyword, text(row(rows, 0), R.id.list_select_keywprd_name));

        Activity edit = edit(list);
        View form = edit.getWindow().getDecorView();
        assertEquals("0211112222", text(form, R.id.activity_keyword_modify_edt_call_no));
        assertEquals(1, ((com.rey.material.widget.Spinner) edit.findViewById(R.id.activity_keyword_modify_spn_carr)).getSelectedItemPosition());
        assertTrue(!edit.findViewById(R.id.activity_keyword_modify_layout_type_homep).isShown());

        edit.findViewById(R.id.activity_keyword_modify_rdbtn_type_homep).performClick();
        type(form, R.id.activity_keyword_modify_edt_connect_url, "http://shop.example/" + tag);
        edit.findViewById(R.id.activity_keyword_modify_btn_buy).performClick();
        await(edit::isFinishing);
        assertEquals("변경신청 되었습니다.", ShadowToast.getTextOfLatestToast());

        View again = edit(list).getWindow().getDecorView();
        assertEquals("http://shop.example/" + tag, text(again, R.id.activity_keyword_modify_edt_connect_url));
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.activity_keyword_modify_rdbtn_type_homep)).isChecked());
    }

    /** The keyword's QR image is shown on the edit screen and saved to external storage. */
    @Test
    public void keywordQrIsShownAndSaved() throws Exception {
        Application app = AppStart.boot();
        Verified.phone(app);
        ownedKeyword(member("owner", true));
        Activity edit = edit(purchasedKeywords());
        View qr = edit.findViewById(R.id.activity_keyword_modify_img_qr);
        await(() -> qr.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(null, ((android.widget.ImageView) qr).getDrawable()); // nothing over the QR

        edit.findViewById(R.id.activity_keyword_modify_btn_download_qr).performClick();
        Intent[] scan = new Intent[1];
        await(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scan[0] = i;
            return scan[0] != null;
        });
        java.io.File saved = new java.io.File(scan[0].getData().getPath());
        assertTrue(saved.getPath(), saved.getParent().endsWith("/baro/qr"));
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved.getPath()));
    }

    /** The connection log from the main screen: pages, one row deleted, then all. */
    @Test
    public void connectionLogIsPagedAndDeleted() throws Exception {
        Application app = AppStart.boot();
        Verified.phone(app);
        DBManager log = DBManager.getInstance(app);
        log.deleteAllConnectLog(); // one log per process
        // what the keyword pipeline writes after each connection (PostProcessing, VoiceModeView)
        for (int i = 0; i < 25; i++) log.insertConnectLog(new ConnectLogObj("k" + i, 1000L + i, 1));

        Activity screen = click(AppStart.start(), R.id.main_btn_call_log);
        ListView rows = screen.findViewById(R.id.list_connect_log);
        assertEquals(20, rows.getAdapter().getCount());
        assertEquals("k24", text(row(rows, 0), R.id.list_connect_log_row_keyword));
        rows.setSelection(19); // scrolled to the bottom: the next page is appended
        ShadowLooper.idleMainLooper();
        assertEquals(25, rows.getAdapter().getCount());
        assertEquals("k0", ((ConnectLogObj) rows.getAdapter().getItem(24)).getKeyword());

        row(rows, 0).findViewById(R.id.list_connect_log_row_delete).performClick();
        assertEquals(24, rows.getAdapter().getCount());
        assertEquals(24, log.getLogCount());
        assertEquals("k23", ((ConnectLogObj) rows.getAdapter().getItem(0)).getKeyword());

        screen.findViewById(R.id.list_connect_log_alldel).performClick();
        popup().findViewById(R.id.dialog_popup_ok).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, log.getLogCount());
        screen.findViewById(R.id.list_connect_log_alldel).performClick(); // nothing left: the notice
        assertNotNull(popup().findViewById(R.id.dialog_popup_close));
    }

    /** My keywords from Settings: a phone number set for a call keyword, an app picked for an app keyword. */
    @Test
    public void myKeywordsGetAPhoneAndAnApp() throws Exception {
        Application app = AppStart.boot();
        Verified.phone(app);
        emptyMyKeywords();
        Activity settings = click(AppStart.start(), R.id.main_btn_settings);

        Activity list = click(settings, R.id.activity_setting_btn_myKeyword_list);
        View call = myKeywordRow(list, "바로고객센터");
        assertEquals("등록", text(call, R.id.mykeyword_item_confirmBtn));
        call.findViewById(R.id.mykeyword_item_confirmBtn).performClick();
        Activity input = AppStart.next();
        type(input.getWindow().getDecorView(), R.id.myKeyword_data_phone, "0212345678");
        input.findViewById(R.id.myKeyword_btn_confirm).performClick();
        await(input::isFinishing);

        list = click(settings, R.id.activity_setting_btn_myKeyword_list);
        myKeywordRow(list, "설정").findViewById(R.id.mykeyword_item_confirmBtn).performClick();
        Activity apps = AppStart.next();
        RecyclerView appRows = apps.findViewById(R.id.myKeyword_applist_view);
        await(() -> appRows.getChildCount() > 0);
        assertEquals(app.getPackageName(), text(appRows.getChildAt(0), R.id.mykeywordAppList_item_package));
        appRows.getChildAt(0).findViewById(R.id.mykeywordAppList_item_confirmBtn).performClick();
        assertTrue(apps.isFinishing());

        list = click(settings, R.id.activity_setting_btn_myKeyword_list);
        View saved = myKeywordRow(list, "바로고객센터");
        assertEquals("수정", text(saved, R.id.mykeyword_item_confirmBtn));
        assertEquals("0212345678", text(saved, R.id.mykeyword_item_data).replace("-", ""));
        assertEquals(app.getPackageName(), text(myKeywordRow(list, "설정"), R.id.mykeyword_item_data));
    }

    /** Leaving an edit with Back must not turn the next new my-keyword into an update of nothing. */
    @Test
    public void newMyKeywordIsSavedAfterAnEditLeftWithBack() throws Exception {
        Application app = AppStart.boot();
        Verified.phone(app);
        MyKeyword call = new MyKeyword(); // a phone set for the call keyword as in myKeywordsGetAPhoneAndAnApp
        call.keyword = "바로고객센터";
        call.data = "02-1234-5678";
        call.type = "1";
        emptyMyKeywords(call);
        Activity settings = click(AppStart.start(), R.id.main_btn_settings);
        Activity list = click(settings, R.id.activity_setting_btn_myKeyword_list);
        myKeywordRow(list, "바로고객센터").findViewById(R.id.mykeyword_item_confirmBtn).performClick();
        Activity edit = AppStart.next();
        assertEquals("0212345678", text(edit.getWindow().getDecorView(), R.id.myKeyword_data_phone).replace("-", ""));
        edit.findViewById(R.id.myKeyword_btn_back).performClick();

        myKeywordRow(list, "바로공지").findViewById(R.id.mykeyword_item_confirmBtn).performClick();
        Activity url = AppStart.next();
        url.findViewById(R.id.mykeyword_btn_protocol).performClick();
        type(url.getWindow().getDecorView(), R.id.myKeyword_data_url, "news.example");
        url.findViewById(R.id.myKeyword_btn_confirm).performClick();
        await(url::isFinishing);

        list = click(settings, R.id.activity_setting_btn_myKeyword_list);
        View saved = myKeywordRow(list, "바로공지");
        assertEquals("수정", text(saved, R.id.mykeyword_item_confirmBtn));
        assertEquals("https://news.example", text(saved, R.id.mykeyword_item_data));
    }
}
