package kr.ixvalio.main.view;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.Task;

import org.robolectric.util.ReflectionHelpers;
import kr.ixvalio.R;

import kr.ixvalio.AppStart;
import kr.ixvalio.MainActivity;
import kr.ixvalio.util.FrenSQLite;

/** The main screen's three pages and the keyword pipeline, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    /** The phone verified (Verified), with what the intro screen (IntroActivity) leaves: its settings and 100 empty favourite slots. */
    private static Application verified() throws Exception {
        Application app = AppStart.boot();
        kr.ixvalio.Verified.phone(app);
        app.getSharedPreferences("baro_check", 0).edit().putString("currentlang", "ko-KR").putString("currentContry", "한국")
                .putString("post_server_url", "https://callserver.example/call.php").commit();
        SQLiteDatabase db = new FrenSQLite(app, "favorit_list.db", null, 1).getWritableDatabase();
        for (int i = 0; i < 100; i++) {
            ContentValues v = new ContentValues();
            v.put("_id", i); v.put("keyword", "바로전화"); v.put("icon_name", "추가하기"); v.put("type", "5");
            db.insert("addfav", null, v);
        }
        db.close();
        return app;
    }

    private static MainActivity main(Intent extra) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extra != null) i.putExtras(extra);
        return (MainActivity) AppStart.open(i);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The `keyword` extra runs the pipeline ("AND_EXT"); a page keyword opens its page. */
    @Test
    public void launchWithKeywordOpensItsPage() throws Exception {
        verified();
        main(new Intent().putExtra("keyword", "바로공지"));
        Intent page = await(() -> {
            Intent n;
            while ((n = started()) != null) if (n.getStringExtra("url") != null) return n;
            return null;
        });
        assertEquals("http://mobile.service.example/info/notice", page.getStringExtra("url"));

        // Without the call permission a number, plain or secure, is not dialled: the user is told.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CALL_PHONE);
        for (String number : new String[]{"0212345678", "*0212345678"}) {
            main(new Intent().putExtra("keyword", number));
            await(() -> "전화걸기 권한을 수정해주세요".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            for (Intent n; (n = started()) != null; ) assertTrue(!Intent.ACTION_CALL.equals(n.getAction()));
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The newest view added to the window manager (the favourites add panel). */
    private static View topWindow() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    private static String[] favRow(Application app, int id) {
        SQLiteDatabase db = new FrenSQLite(app, "favorit_list.db", null, 1).getReadableDatabase();
        try (Cursor c = db.rawQuery("select keyword, icon_name, type from addfav where _id=?", new String[]{"" + id})) {
            c.moveToFirst();
            return new String[]{c.getString(0), c.getString(1), c.getString(2)};
        } finally {
            db.close();
        }
    }

    private static Map<String, Object> firestoreSlot(String slot) throws InterruptedException {
        Task<QuerySnapshot> t = FirebaseFirestore.getInstance().collection("bookmark").document(kr.ixvalio.Verified.PHONE).collection("position").get();
        await(t::isComplete);
        for (QueryDocumentSnapshot d : t.getResult()) if (d.getId().equals(slot)) return d.getData();
        return null;
    }

    /** An empty slot takes a keyword the server knows, an icon and a name; it is saved and synced; a tap runs it ("AND_BMR"); edit mode removes it. */
    @Test
    public void favouriteAddedTappedAndRemoved() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        GridView grid = main.findViewById(R.id.fren_dynamic_grid);
        tap(grid, 0);
        View panel = topWindow();
        EditText keyword = panel.findViewById(R.id.fav_add_input_keyword);
        keyword.getOnFocusChangeListener().onFocusChange(keyword, true);
        keyword.setText("바로공지");
        keyword.getOnFocusChangeListener().onFocusChange(keyword, false);
        await(() -> keyword.getCurrentTextColor() == Color.parseColor("#FF4CAF50"));
        ((EditText) panel.findViewById(R.id.fav_add_input_iconame)).setText("공지");
        panel.findViewById(R.id.fav_item_home).performClick();
        panel.findViewById(R.id.dialog_popup_ok).performClick();
        assertEquals("바로공지/공지/2", String.join("/", favRow(app, 0)));
        assertEquals("바로공지", firestoreSlot("1").get("keyword"));

        while (started() != null) ;
        tap(grid, 0);
        Intent page = await(() -> {
            Intent n;
            while ((n = started()) != null) if (n.getStringExtra("url") != null) return n;
            return null;
        });
        assertEquals("http://mobile.service.example/info/notice", page.getStringExtra("url"));

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.item_remove).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((org.askerov.dynamicgrid.DynamicGridView) grid).stopEditMode();
        assertEquals("바로전화/추가하기/5", String.join("/", favRow(app, 0)));
        await(() -> {
            try { return firestoreSlot("1") == null; } catch (InterruptedException e) { return false; }
        });
        // the panel opened again takes nothing from the last add when only a name is typed
        tap(grid, 1);
        View again = topWindow();
        ((EditText) again.findViewById(R.id.fav_add_input_iconame)).setText("이름만");
        again.findViewById(R.id.dialog_popup_ok).performClick();
        assertEquals("키워드 유효성검사를 해주세요.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("바로전화/추가하기/5", String.join("/", favRow(app, 1)));
    }

    /** Drag: in edit mode a favourite dragged onto another slot moves there; when edit mode ends (back) every row is saved by its place and the moved slot reaches Firestore. */
    @Test
    public void favouriteDraggedAndSaved() throws Exception {
        Application app = verified();
        SQLiteDatabase db = new FrenSQLite(app, "favorit_list.db", null, 1).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("keyword", "바로공지"); v.put("icon_name", "공지"); v.put("type", "2");
        db.update("addfav", v, "_id=?", new String[]{"0"});
        db.close();
        MainActivity main = main(null);
        GridView grid = main.findViewById(R.id.fren_dynamic_grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        View to = grid.getChildAt(2 - grid.getFirstVisiblePosition());
        float x = to.getLeft() + to.getWidth() / 2f, y = to.getTop() + to.getHeight() / 2f;
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        main.onBackPressed();
        assertEquals("바로전화/추가하기/5", String.join("/", favRow(app, 0)));
        assertEquals("바로공지/공지/2", String.join("/", favRow(app, 2)));
        await(() -> {
            try { Map<String, Object> d = firestoreSlot("3"); return d != null && "바로공지".equals(d.get("keyword")); } catch (InterruptedException e) { return false; }
        });
    }

    private static Intent pageOpened() throws InterruptedException {
        return await(() -> {
            Intent n;
            while ((n = started()) != null) if (n.getStringExtra("url") != null) return n;
            return null;
        });
    }

    /** The Google app, whose speech recognition the voice page uses, is installed. */
    private static void googleApp(Application app) {
        android.content.ComponentName google = new android.content.ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(google);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(google, launcher);
    }

    private static void say(MainActivity main, String words) {
        main.findViewById(R.id.btn_voice_mic).performClick();
        android.speech.SpeechRecognizer sr = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        android.os.Bundle b = new android.os.Bundle();
        b.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList(words)));
        shadowOf(sr).triggerOnResults(b);
    }

    /** The mic's words go through the pipeline ("AND_VOC"); an app keyword with no such app installed leaves the main screen open with a message (getType()==7). */
    @Test
    public void spokenKeywordRuns() throws Exception {
        googleApp(verified());
        MainActivity main = main(null);
        android.widget.TextView msg = main.findViewById(R.id.voice_msg);

        say(main, "티맵");
        await(() -> msg.getText().toString().contains("해당 앱이 없습니다"));
        assertTrue(!main.isFinishing());

        while (started() != null) ;
        say(main, "바로이벤트");
        assertEquals("http://mobile.service.example/info/event", pageOpened().getStringExtra("url"));
    }

    /** A keyword typed in the keyboard dialog runs through the pipeline ("AND_KBD"). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void typedKeywordRuns() throws Exception {
        verified();
        MainActivity main = main(null);
        kr.ixvalio.Finger.tap(main.findViewById(R.id.main_top_voice));
        kr.ixvalio.Finger.tap(main.findViewById(R.id.btn_voice_Keyboard));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        EditText input = d.findViewById(R.id.dialog_voice_keyboard_search_textveiw);
        input.setText("바로공지");
        assertTrue(input.getPaint().measureText("바로공지") <= input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight()); // the keyword shows whole
        kr.ixvalio.Finger.tap(d.findViewById(R.id.dialog_voice_keyboard_search_btn));
        assertEquals("http://mobile.service.example/info/notice", pageOpened().getStringExtra("url"));
    }

    /** The full-page ad comes from the Realtime Database and Storage; with ad 1 expired (stubs/firebase-data.json), ad 2 is shown, its code is kept for the points and a tap opens its link. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void fullPageAdShownAndOpened() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        await(() -> app.getSharedPreferences("Baro_ad_code", 0).getString("baroAdCodeForHooServer", null));
        assertEquals("AD0002", app.getSharedPreferences("Baro_ad_code", 0).getString("baroAdCodeForHooServer", null));
        await(() -> new java.io.File(app.getFilesDir(), "full_ad_image_2.jpg").exists());
        kr.ixvalio.Finger.tap(main.findViewById(R.id.main_top_voice));
        while (started() != null) ;
        // The tap area covers the ad, and no my-app link shows over it.
        assertEquals(main.findViewById(R.id.fullPageADImage).getHeight(), main.findViewById(R.id.fullPageADImage_btn).getHeight());
        assertTrue(!main.findViewById(R.id.myAppLayout1_btn).isShown());
        kr.ixvalio.Finger.tap(main.findViewById(R.id.fullPageADImage_btn));
        assertEquals("http://mobile.portal.example/ad/2", pageOpened().getStringExtra("url"));
    }

    /** When every ad has expired the loader stops (it recursed forever); on the next start the ad button reads ad 1, not index -1. */
    @Test
    public void expiredAdsEndTheLoader() throws Exception {
        Application app = verified();
        Map<String, Object> tree = ReflectionHelpers.getField(com.google.firebase.database.FirebaseDatabase.getInstance(), "root"); // what the app reads, from stubs/firebase-data.json
        @SuppressWarnings("unchecked") Map<String, Map<String, Object>> ads = (Map<String, Map<String, Object>>) ((Map<String, Object>) tree.get("baro_ad")).get("ad_datas");
        Map<String, Object> ends = new java.util.HashMap<>();
        for (Map.Entry<String, Map<String, Object>> ad : ads.entrySet()) ends.put(ad.getKey(), ad.getValue().put("end_date", "2020-01-01 00:00:00"));
        try {
            main(null);
            await(() -> "true".equals(app.getSharedPreferences("FirstDownLoadStorage", 0).getString("isDownLoad", "")));
            ShadowLooper.idleMainLooper();
            assertEquals(null, app.getSharedPreferences("Baro_ad_code", 0).getString("baroAdCodeForHooServer", null));
            MainActivity again = main(null);
            while (started() != null) ;
            again.findViewById(R.id.fullPageADImage_btn).performClick();
            assertEquals("http://mobile.portal.example/ad/1", pageOpened().getStringExtra("url"));
        } finally {
            for (Map.Entry<String, Map<String, Object>> ad : ads.entrySet()) ad.getValue().put("end_date", ends.get(ad.getKey()));
        }
    }

    private static <T> T diskIO(java.util.concurrent.Callable<T> job) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(job);
        new kr.ixvalio.util.AppExecutors().diskIO().execute(task);
        return task.get();
    }

    /** The portal opens its start page, a site icon opens that site, a finished search is kept in the history, the bookmark button keeps the page; the menu copies the address, sets the start page and opens a bookmark. */
    @Test
    public void portalSitesHistoryAndBookmark() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        android.webkit.WebView web = main.findViewById(R.id.portalsitewebview);
        assertEquals("https://m.daum.net/?nil_top=mobile", shadowOf(web).getLastLoadedUrl());
        main.findViewById(R.id.icon_search_naver).performClick();
        assertEquals("https://m.naver.com/", shadowOf(web).getLastLoadedUrl());

        String url = "https://m.search.naver.com/search.naver?query=바로&where=m";
        android.webkit.CookieSyncManager.createInstance(app); // on a device, creating a WebView does this
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "바로 : 네이버 검색");
        shadowOf(web).getWebChromeClient().onReceivedIcon(web, android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        main.findViewById(R.id.portal_book).performClick();

        kr.ixvalio.room.entity.PortalBookmark book = diskIO(() -> kr.ixvalio.room.PortalBookmarkDB.getInstance(app).getPortalBookDao().selectByURL(url));
        assertEquals("바로 : 네이버 검색", book.title);
        kr.ixvalio.room.entity.PortalSearchKeyword[] history = diskIO(() -> kr.ixvalio.room.PortalSearchkeywordDB.getInstance(app).getPortalSearchDao().selectAll());
        assertEquals("바로", history[history.length - 1].keyword);

        portalMenu(main, 1); // copy
        assertEquals(url, ((android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        portalMenu(main, 4); // set as start page
        assertEquals(url, app.getSharedPreferences("baro_check", 0).getString("portalStartPage", ""));
        String other = "https://m.news.example/";
        shadowOf(web).getWebViewClient().onPageStarted(web, other, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "뉴스");
        shadowOf(web).getWebChromeClient().onReceivedIcon(web, android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888));
        main.findViewById(R.id.portal_book).performClick();
        portalMenu(main, 2); // bookmarks: remove one of several, open one
        android.widget.ListView books = await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.ListView l = d == null ? null : d.findViewById(R.id.portal_booklist);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 1 ? l : null;
        });
        int before = books.getAdapter().getCount();
        java.util.concurrent.Semaphore diskBusy = new java.util.concurrent.Semaphore(0);
        new kr.ixvalio.util.AppExecutors().diskIO().execute(diskBusy::acquireUninterruptibly); // the disk is still busy when the row goes
        try {
            books.getAdapter().getView(before - 1, null, books).findViewById(R.id.portal_bookmark_item_remove_btn).performClick();
            assertEquals(before - 1, books.getAdapter().getCount());
        } finally {
            diskBusy.release();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(null, diskIO(() -> kr.ixvalio.room.PortalBookmarkDB.getInstance(app).getPortalBookDao().selectByURL(other)));
        web.loadUrl("about:blank");
        View row = books.getAdapter().getView(books.getAdapter().getCount() - 1, null, books);
        row.findViewById(R.id.portal_bookmark_item_title).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private static android.widget.ListView dialogList() throws InterruptedException {
        return await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.ListView l = d == null ? null : d.findViewById(R.id.portal_booklist);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
    }

    /** The rest of the portal menu: share hands the page's address to a chooser; the search history searches a kept word again on the current site, and deletes it. */
    @Test
    public void portalShareAndHistory() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        android.webkit.WebView web = main.findViewById(R.id.portalsitewebview);
        main.findViewById(R.id.icon_search_naver).performClick();
        String url = "https://m.search.naver.com/search.naver?query=날씨&where=m";
        android.webkit.CookieSyncManager.createInstance(app);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        while (started() != null) ;
        portalMenu(main, 0); // share
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        portalMenu(main, 3); // search history, newest first
        android.widget.ListView words = dialogList();
        web.loadUrl("about:blank");
        words.getAdapter().getView(0, null, words).findViewById(R.id.portal_search_keyword_item_title).performClick();
        assertEquals("https://m.search.naver.com/search.naver?query=날씨&where=m&sm=mtp_hty", shadowOf(web).getLastLoadedUrl());
        portalMenu(main, 3);
        words = dialogList();
        int before = words.getAdapter().getCount();
        words.getAdapter().getView(0, null, words).findViewById(R.id.portal_search_keyword_item_remove_btn).performClick();
        assertEquals(before - 1, words.getAdapter().getCount());
        for (kr.ixvalio.room.entity.PortalSearchKeyword k : diskIO(() -> kr.ixvalio.room.PortalSearchkeywordDB.getInstance(app).getPortalSearchDao().selectAll()))
            assertTrue(!"날씨".equals(k.keyword));
    }

    /** The Remote Config values (the app's own defaults, remote_config_defaults) are kept in baro_check, where the pipeline reads them. */
    @Test
    public void remoteConfigKeptInPrefs() throws Exception {
        Application app = verified();
        main(null);
        android.content.SharedPreferences check = app.getSharedPreferences("baro_check", 0);
        await(() -> check.contains("sns_description"));
        assertEquals("NO|YES|http://search.naver.com/search.naver?where=nexearch&query=|https://m.baidu.com/s?word=|1바로앱|바로 앱을 추천합니다.",
                String.join("|", check.getString("is_connect_naver", ""), check.getString("is_connect_baidu", ""), check.getString("connect_URL_kor", ""),
                        check.getString("connect_URL_chi", ""), check.getString("fixMenu_data", ""), check.getString("sns_description", "")));
    }

    private static android.widget.ListView listIn(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.ListView l = listIn(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Opens the portal's menu and picks the item at index. */
    private static void portalMenu(MainActivity main, int index) {
        main.findViewById(R.id.portal_menu).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        ShadowLooper.idleMainLooper();
    }

    private static void type(MainActivity main, String keyword) {
        main.findViewById(R.id.btn_voice_Keyboard).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_voice_keyboard_search_textveiw)).setText(keyword);
        d.findViewById(R.id.dialog_voice_keyboard_search_btn).performClick();
    }

    private static Intent startedWith(String action) throws InterruptedException {
        return await(() -> {
            Intent n;
            while ((n = started()) != null) if (action.equals(n.getAction())) return n;
            return null;
        });
    }

    /** The pipeline's other answers: a secure "*" keyword dials its virtual number; a number the server does not know is dialled and logged; an unknown word is told; a lost install id gets "AUTH is required" and leads to verification. */
    @Test
    public void pipelineAnswers() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        while (started() != null) ;
        type(main, "*바로고객센터");
        assertTrue(startedWith(Intent.ACTION_CALL).getData().toString().startsWith("tel:0504"));

        type(main, "0212345678");
        assertEquals("tel:0212345678", startedWith(Intent.ACTION_CALL).getData().toString());
        assertEquals("0212345678", kr.ixvalio.common.DBManager.getInstance(main).getConnectLogData(0, 10).getFirst().getKeyword());

        type(main, "없는키워드");
        await(() -> "키워드가 존재하지 않습니다!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        app.getSharedPreferences("private_account", 0).edit().putString("uuid", "").commit();
        type(main, "바로공지");
        android.app.AlertDialog auth = await(() -> {
            android.app.AlertDialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return a != null && a.isShowing() && "폰인증 에러".equals(shadowOf(a).getTitle().toString()) ? a : null;
        });
        auth.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intro;
        while ((intro = started()) != null && intro.getComponent() == null) ;
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
    }

    /** The fix menu comes from Remote Config (pix_menu_list); its "바로앱" entry runs "바로서비스" ("AND_PIX"). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void fixMenuRunsItsKeyword() throws Exception {
        verified();
        MainActivity main = main(null);
        kr.ixvalio.Finger.tap(main.findViewById(R.id.main_top_fav));
        androidx.recyclerview.widget.RecyclerView menu = main.findViewById(R.id.fixMenu_listview);
        View item = await(() -> menu.getChildCount() > 0 ? menu.getChildAt(0) : null);
        assertEquals("바로앱", ((android.widget.TextView) item.findViewById(R.id.fixMenu_item_name)).getText().toString());
        while (started() != null) ;
        kr.ixvalio.Finger.tap(item.findViewById(R.id.fixMenu_item_click));
        assertEquals("http://mobile.service.example/info/use_info", pageOpened().getStringExtra("url"));
    }

    /** A connect through the voice page earns the ad's CPM point; at the limit from Remote Config the points go to the server ("0000" clears them); the day's conversions show as the BNFT score. */
    @Test
    public void cpmPointsConvertedAndScored() throws Exception {
        Application app = verified();
        googleApp(app);
        android.content.SharedPreferences check = app.getSharedPreferences("baro_check", 0);
        check.edit().putInt("baro_cpm", 99).commit(); // points earned before
        MainActivity main = main(null);
        await(() -> check.getInt("send_limitPoint", 0) == 100 && app.getSharedPreferences("Baro_ad_code", 0).contains("baro_cpm_price"));
        assertEquals("0", ((android.widget.TextView) main.findViewById(R.id.btn_voice_bnft_score)).getText().toString());
        android.widget.TextView points = main.findViewById(R.id.main_baro_ad_point_text);
        View ground = points; // the points read clearly on what lies under them
        while (!(ground.getBackground() instanceof android.graphics.drawable.ColorDrawable)) ground = (View) ground.getParent();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(points.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) ground.getBackground()).getColor()) >= 4.5);
        say(main, "바로이벤트");
        await(() -> check.getInt("baro_cpm", 0) == 100);

        main.findViewById(R.id.main_baro_ad_point).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> check.getInt("baro_cpm", -1) == 0);

        android.widget.TextView score = main(null).findViewById(R.id.btn_voice_bnft_score);
        await(() -> score.getText().toString().equals("50"));
    }

    /** The home button opens the my-app's home address (home_icon_url, read by getHome_url) from the Realtime Database; the QR button opens the scanner for the voice page. */
    @Test
    public void homeAndQrButtons() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        while (started() != null) ;
        Intent home = await(() -> { // the button does nothing until the my-app data has come
            main.findViewById(R.id.btn_voice_home).performClick();
            Intent n = started();
            return n != null && n.getStringExtra("url") != null ? n : null;
        });
        assertEquals("http://mobile.portal.example/", home.getStringExtra("url"));
        main.findViewById(R.id.btn_voice_qr).performClick();
        Intent qr = started();
        assertEquals(FrenQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("voice", qr.getStringExtra("openWhere"));
        assertEquals("N", qr.getStringExtra("openAtWebview"));
    }

    /** With a my-app chosen, the voice page shows its layout (img_layout) and a button opens its link. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myAppPageButtons() throws Exception {
        Application app = verified();
        app.getSharedPreferences("baro_check", 0).edit().putString("myAppName", "cafe_sample").commit();
        MainActivity main = main(null);
        View button = await(() -> {
            View b = main.findViewById(R.id.myAppLayout2_1_btn_1);
            return b != null && b.hasOnClickListeners() ? b : null;
        });
        kr.ixvalio.Finger.tap(main.findViewById(R.id.main_top_voice));
        while (started() != null) ;
        assertTrue(!main.findViewById(R.id.myAppLayout6_btn_1).isShown());
        kr.ixvalio.Finger.tap(button);
        assertEquals("http://mobile.portal.example/myapp/cafe_sample/1", pageOpened().getStringExtra("url"));
    }

    /** On the favourites page: NFC opens the NFC settings, "my app" opens its chooser, a country other than Korea is told it is not served yet, a language choice is kept and the main screen restarts in it. */
    @Test
    public void favouritePageSettings() throws Exception {
        Application app = verified();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        MainActivity main = main(null);
        while (started() != null) ;
        main.findViewById(R.id.btn_set_nfc_ico).performClick();
        assertEquals(android.provider.Settings.ACTION_NFC_SETTINGS, started().getAction());
        main.findViewById(R.id.btn_set_home_ico).performClick();
        assertEquals(MyAppSelectActivity.class.getName(), started().getComponent().getClassName());

        main.findViewById(R.id.btn_set_contry_ico).performClick();
        View area = topWindow();
        area.findViewById(R.id.dialog_area_cont2).performClick();
        area.findViewById(R.id.dialog_popup_ok).performClick();
        assertEquals("US", app.getSharedPreferences("baro_check", 0).getString("currentContry", ""));
        assertEquals("현재는 한국만 서비스가능합니다.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btn_set_lnag_ico).performClick();
        View panel = topWindow();
        panel.findViewById(R.id.dialog_lang_cont3).performClick();
        panel.findViewById(R.id.dialog_popup_ok).performClick();
        assertEquals("en-US", app.getSharedPreferences("baro_check", 0).getString("currentlang", ""));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The portal's mic searches the words on the current site, and another site's icon searches them there (native graphics: its animated mic is an AnimatedImageDrawable, as on a device). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void portalVoiceSearch() throws Exception {
        verified();
        MainActivity main = main(null);
        android.webkit.WebView web = main.findViewById(R.id.portalsitewebview);
        kr.ixvalio.Finger.tap(main.findViewById(R.id.main_top_key));
        View page = web;
        while (!(page instanceof portalWebModeActivity)) page = (View) page.getParent();
        assertTrue(web.getMeasuredHeight() * 2 > page.getHeight()); // the page is mostly web page (measured: Robolectric leaves a WebView's frame 0x0)
        kr.ixvalio.Finger.tap(main.findViewById(R.id.icon_search_naver));
        kr.ixvalio.Finger.tap(main.findViewById(R.id.portal_fab_mic));
        android.speech.SpeechRecognizer sr = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(sr).triggerOnReadyForSpeech(new android.os.Bundle());
        android.os.Bundle b = new android.os.Bundle();
        b.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList("날씨")));
        b.putFloatArray(android.speech.SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.9f});
        shadowOf(sr).triggerOnResults(b);
        assertEquals("https://m.search.naver.com/search.naver?query=날씨&where=m&sm=mtp_hty", shadowOf(web).getLastLoadedUrl());
        kr.ixvalio.Finger.tap(main.findViewById(R.id.icon_portal_news)); // the last news site is past the screen's edge: a swipe along the strip brings it
        View strip = (View) main.findViewById(R.id.menu_news).getParent().getParent();
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        kr.ixvalio.Finger.swipe(strip.getRootView(), at[0] + strip.getWidth() * 3 / 4f, at[1] + strip.getHeight() / 2f, -strip.getWidth() / 2f);
        kr.ixvalio.Finger.tap(main.findViewById(R.id.icon_news_jeonja));
        assertEquals("https://m.etnews.com/search/news.html?kwd=날씨", shadowOf(web).getLastLoadedUrl());
    }

    /** The my-app chooser lists the my-apps of the Realtime Database; the search widget filters them by name; confirming one makes it the app's my-app and its icon and name the launcher's. */
    @Test
    public void myAppChosen() throws Exception {
        Application app = verified();
        MainActivity main = main(null);
        main.findViewById(R.id.btn_set_home_ico).performClick();
        Intent choose;
        while ((choose = started()) != null && choose.getComponent() == null) ;
        Activity chooser = AppStart.open(choose);
        androidx.recyclerview.widget.RecyclerView list = chooser.findViewById(R.id.myApp_listview);
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 ? (androidx.recyclerview.widget.RecyclerView.Adapter) list.getAdapter() : null);
        kr.ixvalio.Finger.tap(chooser.findViewById(R.id.lay_label));
        ((EditText) chooser.findViewById(R.id.et_search)).setText("카페");
        assertEquals(1, list.getAdapter().getItemCount());
        kr.ixvalio.Finger.tap(chooser.findViewById(R.id.but_clear_search));
        assertTrue(list.getAdapter().getItemCount() > 1);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            if (!"바로카페".equals(((android.widget.TextView) h.itemView.findViewById(R.id.myapp_item_title)).getText().toString())) continue;
            h.itemView.findViewById(R.id.myapp_item_confirmBtn).performClick();
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("cafe_sample", app.getSharedPreferences("baro_check", 0).getString("myAppName", ""));
            List<String> launchers = new java.util.ArrayList<>(); // the app's home-screen icons: the chosen alias alone, baroappmode disabled
            for (android.content.pm.ResolveInfo r : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) launchers.add(r.activityInfo.name);
            assertEquals(java.util.Arrays.asList("kr.ixvalio.changeappiconandname.cafe"), launchers);
            return;
        }
        throw new AssertionError("바로카페 not listed");
    }

    /** With a background image set, the favourites page shows the saved picture behind the grid. */
    @Test
    public void favouriteBackgroundImage() throws Exception {
        Application app = verified();
        java.io.File picture = new java.io.File(app.getFilesDir(), "back.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("baro_check", 0).edit().putBoolean("setBackImg", true).commit();
        app.getSharedPreferences("private_account", 0).edit().putString("profile_back_img", "file://" + picture.getAbsolutePath()).commit();
        MainActivity main = main(null);
        android.widget.ImageView back = main.findViewById(R.id.fav_back);
        await(() -> back.getBackground() instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) back.getBackground()).getBitmap().getWidth() == 8);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(null, back.getDrawable()); // nothing over the picture, which fills its page
        assertEquals(((View) back.getParent()).getHeight(), back.getHeight());
    }
}
