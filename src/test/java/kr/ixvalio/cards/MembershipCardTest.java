package kr.ixvalio.cards;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import kr.ixvalio.AppStart;
import kr.ixvalio.Verified;
import server.StandInServer;
import kr.ixvalio.R;
import kr.ixvalio.main.object.CardInfo;
import kr.ixvalio.main.view.MbrCardListActivity;
import kr.ixvalio.main.view.MbrCardRegActivity;
import kr.ixvalio.main.view.MbrCardSearchActivity;
import kr.ixvalio.main.view.MbrCardUpdateActivity;
import kr.ixvalio.main.view.MyMbrCardListActivity;
import kr.ixvalio.main.view.mbr_only_barcodeview;

/** Membership cards: the catalogue and registration, my cards, the card detail, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MembershipCardTest {

    static final String PHONE = Verified.PHONE;

    /** A verified phone (Verified). */
    static Context verified() throws Exception {
        AppStart.boot();
        StandInServer.reset();
        Context c = RuntimeEnvironment.getApplication();
        Verified.phone(c);
        return c;
    }

    /** Waits for an AlertDialog titled so, then presses its positive button. */
    static void confirm(String title) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String codes(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) b.append(((CardInfo) grid.getAdapter().getItem(i)).getCard_code()).append(' ');
        return b.toString().trim();
    }

    static void tap(GridView grid, int position) {
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
    }

    /** Registers a card through the registration screen the catalogue opens. */
    static void register(Activity list, int position, String number, String memo) throws Exception {
        tap((GridView) list.findViewById(R.id.fren_dynamic_mbrcard_grid), position);
        Activity reg = AppStart.next();
        assertTrue(reg instanceof MbrCardRegActivity);
        ((EditText) reg.findViewById(R.id.update_card_data_input_card_number)).setText(number);
        ((EditText) reg.findViewById(R.id.update_card_data_input_memo)).setText(memo);
        reg.findViewById(R.id.update_card_data_card_reg_ok).performClick();
        confirm("등록이 완료되었습니다.");
        assertTrue(reg.isFinishing());
    }

    @Test
    public void catalogueTabsSearchAndRegistration() throws Exception {
        verified();
        ActivityController<MbrCardListActivity> c = Robolectric.buildActivity(MbrCardListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MbrCardListActivity.class)).setup();
        Activity list = c.get();
        GridView grid = list.findViewById(R.id.fren_dynamic_mbrcard_grid);
        assertEquals("MC020001 MC030001 MC040001", codes(grid));

        list.findViewById(R.id.btn_ct_comm_open).performClick();
        assertEquals("MC030001", codes(grid));
        ((EditText) list.findViewById(R.id.card_name_input)).setText("마트");
        list.findViewById(R.id.card_name_search).performClick();
        assertEquals("MC040001", codes(grid));
        list.findViewById(R.id.btn_ct_total_open).performClick();

        c.pause();
        register(list, 0, "1234 5678 9012", "내 카드");
        c.resume();
        // The catalogue shows only the cards not yet owned.
        assertEquals("MC030001 MC040001", codes(grid));
    }

    @Test
    public void myCardDetailBarcodeCallAndHomepage() throws Exception {
        verified();
        ActivityController<MbrCardListActivity> c = Robolectric.buildActivity(MbrCardListActivity.class).setup();
        register(c.get(), 1, "123456789012", "스탬프 10개");

        Activity mine = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MyMbrCardListActivity.class));
        GridView grid = mine.findViewById(R.id.fren_dynamic_mbrcard_grid);
        assertEquals("MC030001", codes(grid));
        tap(grid, 0);
        Activity detail = AppStart.next();
        assertTrue(detail instanceof MbrCardSearchActivity);
        assertEquals("1234 5678 9012", ((TextView) detail.findViewById(R.id.search_card_barcodNumber)).getText().toString());
        assertEquals("스탬프 10개", ((TextView) detail.findViewById(R.id.search_input_memo)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.search_card_barcode)).getDrawable()).getBitmap());

        await(() -> ((ImageView) detail.findViewById(R.id.search_card_logo)).getDrawable() instanceof BitmapDrawable); // the logo came
        kr.ixvalio.Finger.tap(detail.findViewById(R.id.btn_company_call));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:0200000002", call.getDataString());
        detail.findViewById(R.id.btn_company_homepage).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://mobile.service.example/info/event", page.getStringExtra("url"));

        kr.ixvalio.Finger.tap(detail.findViewById(R.id.search_card_barcodezoom));
        Activity zoom = AppStart.next();
        assertTrue(zoom instanceof mbr_only_barcodeview);
        assertEquals("1234 5678 9012", ((TextView) zoom.findViewById(R.id.card_barcode_number)).getText().toString());
        assertNotNull(((ImageView) zoom.findViewById(R.id.card_barcode_full)).getDrawable());
    }

    @Test
    public void editThenDeleteMyCard() throws Exception {
        verified();
        register(Robolectric.buildActivity(MbrCardListActivity.class).setup().get(), 2, "11112222", "");
        ActivityController<MyMbrCardListActivity> c = Robolectric.buildActivity(MyMbrCardListActivity.class).setup();
        GridView grid = c.get().findViewById(R.id.fren_dynamic_mbrcard_grid);
        c.pause();
        tap(grid, 0);
        Activity detail = AppStart.next();

        detail.findViewById(R.id.card_edit).performClick();
        Activity edit = AppStart.next();
        assertTrue(edit instanceof MbrCardUpdateActivity);
        assertEquals("1111 2222", ((EditText) edit.findViewById(R.id.update_card_data_input_card_number)).getText().toString());
        ((EditText) edit.findViewById(R.id.update_card_data_input_card_number)).setText("3333 4444 5555");
        edit.findViewById(R.id.update_card_data_card_reg_ok).performClick();
        confirm("수정이 완료되었습니다.");
        assertTrue(edit.isFinishing());

        c.resume();
        c.pause();
        tap(grid, 0);
        detail = AppStart.next();
        assertEquals("3333 4444 5555", ((TextView) detail.findViewById(R.id.search_card_barcodNumber)).getText().toString());
        detail.findViewById(R.id.card_del).performClick();
        confirm("카드정보를 정말 삭제하시 겠습니까?");
        await(detail::isFinishing);
        tap(grid, 0); // the tile still shown for a card that is gone: its screen does not stay behind the loading dialog
        AppStart.next();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        c.resume();
        assertEquals("", codes(grid));
    }
}
