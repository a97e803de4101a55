/*
 * Drives the personal-centre application forms for a commerce (btn_apply) and a shop (btn_enter).
 * Each flow logs in, opens tab 4, clicks an entry and launches the intent it starts. It then
 * uploads a logo, picks a date, fills the fields, submits, and checks the record that server()
 * holds. The same entry is then shown to open the in-audit screen while the state is "0", and the
 * details screen once server().audit passes "1". The helpers share Robolectric's global latest
 * dialog, latest toast and started-activity queue, so each one idles the looper or resets toasts
 * before reading them.
 */
package com.quadevan.commerce;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.commerce.CommerceDeailsActivity;
import com.quadevan.commerce.activity.commerce.CompanyActivity;
import com.quadevan.commerce.activity.personal.ApplybusinessActivity;
import com.quadevan.commerce.activity.personal.ApplycommActivity;
import com.quadevan.commerce.activity.personal.InauditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTest {

    @Test
    public void commerceApplicationIsFilledSubmittedThenInAuditThenApproved() throws Exception {
        // No other test here uses this phone, so server().application reads only the record this
        // test creates.
        String phone = "13800001201";
        login(phone);
        MainActivity main = personal();
        ApplycommActivity form = launch(open(main, R.id.btn_apply, ApplycommActivity.class));
        // A first-time form keeps the refusal notice hidden; the refused-application test below
        // expects it visible.
        assertEquals(View.GONE, form.findViewById(R.id.layout_fail).getVisibility());
        // The empty-form test below shows the logo is the first thing submit checks, so it is
        // uploaded before the other fields are touched.
        upload(form);
        form.findViewById(R.id.btn_area).performClick();
        // The area list may fill only after a reply, so the wait holds until the latest alert
        // dialog is showing and has a list view.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.getListView() != null;
            }
        });
        // Item 1 is the second entry; the next line expects it to be 上海, and the record later
        // stores it as areaId "31".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("上海", text(form, R.id.tv_area));
        // Runs the work posted by the item click before the date button is pressed.
        ShadowLooper.idleMainLooper();
        pickDate(form, "2010-05-01");
        // Ids and values are paired by index, so both lists must keep the same order.
        fill(form, new int[]{R.id.et_CommName, R.id.et_CommUserName, R.id.et_tel, R.id.et_address, R.id.et_goodness,
                R.id.et_intor}, "Acme", "Wang", "13912345678", "Main St 1", "Trade", "Members");
        // Submit waits for the success toast; only then is the form expected to be finishing.
        submit(form, "提交成功！");
        assertTrue(form.isFinishing());
        // State "0" is the fresh, unaudited application; the tests below move it on with audit "1"
        // or "2".
        JsonObject a = server().application(phone, "commerce");
        assertEquals("0", a.get("state").getAsString());
        JsonObject c = a.getAsJsonObject("commerce");
        // The logo path starts with upload/, showing that the picture went through the upload
        // rather than keeping the gallery file path.
        assertTrue(c.get("logo").getAsString().startsWith("upload/"));
        assertEquals("31", c.get("areaId").getAsString());
        assertEquals("2010-05-01", c.get("foundTime").getAsString());
        assertEquals("Acme", c.get("commerceName").getAsString());

        // While the state is still "0", the same entry opens the in-audit screen, and its "form"
        // extra 商会 selects that screen's wording.
        assertEquals("商会", open(main, R.id.btn_apply, InauditActivity.class).getStringExtra("form"));
        // After audit "1", the entry opens the details screen with the id the record got as
        // commerceId.
        server().audit(phone, "commerce", "1", "");
        assertEquals(server().application(phone, "commerce").get("commerceId").getAsString(),
                open(main, R.id.btn_apply, CommerceDeailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void shopApplicationIsSubmittedWithItsLogoThenInAuditThenApproved() throws Exception {
        String phone = "13800001202";
        login(phone);
        MainActivity main = personal();
        // btn_enter is the shop entry; unlike the commerce form, it has no area picker.
        ApplybusinessActivity form = launch(open(main, R.id.btn_enter, ApplybusinessActivity.class));
        upload(form);
        pickDate(form, "2012-03-04");
        fill(form, new int[]{R.id.et_CommName, R.id.et_job, R.id.et_UserName, R.id.et_tel, R.id.et_address,
                R.id.et_goodness}, "Acme Ltd", "CEO", "Li", "13912345678", "Main St 2", "Quality");
        submit(form, "提交成功！");
        JsonObject a = server().application(phone, "shop");
        assertEquals("0", a.get("state").getAsString());
        // For a shop, the uploaded logo is stored as coverImg rather than logo.
        assertTrue(a.getAsJsonObject("shop").get("coverImg").getAsString().startsWith("upload/"));
        assertEquals("2012-03-04", a.getAsJsonObject("shop").get("foundTime").getAsString());

        // The shop's in-audit screen gets the "form" extra 企业, which the next test shows changing
        // its title and notice.
        assertEquals("企业", open(main, R.id.btn_enter, InauditActivity.class).getStringExtra("form"));
        server().audit(phone, "shop", "1", "");
        // Once approved, the shop entry opens CompanyActivity with the record's shopId.
        assertEquals(server().application(phone, "shop").get("shopId").getAsString(),
                open(main, R.id.btn_enter, CompanyActivity.class).getStringExtra("id"));
    }

    @Test
    public void inAuditShowsTheNoticeInItsWordingAndBackClosesIt() throws Exception {
        InauditActivity shop = launch(intent(InauditActivity.class, "form", "企业"));
        // The collected screen text is also passed as the assert message, so a failure shows what
        // was on screen.
        String shown = texts(shop.getWindow().getDecorView());
        // 企业 yields the 企业入驻 title and a two-line notice; 商会 yields the same layout with its own
        // word.
        assertTrue(shown, shown.contains("企业入驻\n") && shown.contains("企业信息正在审核\n审核通过后即可查看"));
        InauditActivity comm = launch(intent(InauditActivity.class, "form", "商会"));
        shown = texts(comm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("商会入驻\n") && shown.contains("商会信息正在审核\n"));
        // The title's left button closes the in-audit screen.
        comm.findViewById(R.id.btn_title_left).performClick();
        assertTrue(comm.isFinishing());
    }

    @Test
    public void eachEmptyFieldStopsTheSubmitAndARefusedApplicationComesBackRefilled() throws Exception {
        String phone = "13800001203";
        login(phone);
        MainActivity main = personal();
        // Submitting either empty form reports the missing logo first, before any text field.
        submit(launch(open(main, R.id.btn_apply, ApplycommActivity.class)), "请上传商会logo");
        submit(launch(open(main, R.id.btn_enter, ApplybusinessActivity.class)), "请上传企业logo");
        // Both applications are saved straight through the app's endpoints, without the forms;
        // areaId=44 comes back below shown as 广东.
        call("app/user/auth/saveCommerceInfo?logo=files/green.png&commerceName=Acme&presidentName=Wang&areaId=44&contactPhone=1"
                + "&address=Main&foundTime=2001-01-01&intro=Members&advantage=Trade");
        call("app/user/auth/saveShopInfo?coverImg=files/red.png&name=Acme&applyPosition=CEO&applyName=Li&contactPhone=1"
                + "&address=Main&foundTime=2001-01-01&advantage=Quality");
        // Audit "2" with a reason refuses the application; the reason is what the reopened form
        // shows in tv_auditContent.
        server().audit(phone, "commerce", "2", "资料不全");
        server().audit(phone, "shop", "2", "资料不全");

        // A refused application reopens in the form with its saved values filled in and the
        // failure notice visible.
        ApplycommActivity comm = launch(open(main, R.id.btn_apply, ApplycommActivity.class));
        assertEquals(View.VISIBLE, comm.findViewById(R.id.layout_fail).getVisibility());
        assertEquals("资料不全", text(comm, R.id.tv_auditContent));
        assertEquals("广东", text(comm, R.id.tv_area));
        assertEquals("Acme", text(comm, R.id.et_CommName));
        // Fields are emptied one at a time and the earlier ones stay empty, so each submit reports
        // the first failing field. The list therefore runs from the last-checked field back to the
        // first: with et_intor already empty, emptying et_goodness still yields 请填写商会优势, so
        // goodness is checked before intro.
        int[] commIds = {R.id.et_intor, R.id.et_goodness, R.id.tv_time, R.id.et_address, R.id.et_tel, R.id.tv_area,
                R.id.et_CommUserName, R.id.et_CommName};
        String[] commMsgs = {"请填写商会简介", "请填写商会优势", "请选择成立时间", "请填写所在地址", "请填写联系电话",
                "请选择所在省份", "请输入会长名称", "请输入商会名称"};
        // Each pass empties the next field and expects the message at the same index.
        for (int i = 0; i < commIds.length; i++) {
            ((TextView) comm.findViewById(commIds[i])).setText("");
            submit(comm, commMsgs[i]);
        }

        ApplybusinessActivity shop = launch(open(main, R.id.btn_enter, ApplybusinessActivity.class));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.layout_fail).getVisibility());
        assertEquals("CEO", text(shop, R.id.et_job));
        // Same reverse order for the shop form; it has no area field, and et_job sits between the
        // name fields.
        int[] shopIds = {R.id.et_goodness, R.id.tv_time, R.id.et_address, R.id.et_tel, R.id.et_UserName, R.id.et_job,
                R.id.et_CommName};
        String[] shopMsgs = {"请填写商会优势", "请选择成立时间", "请填写所在地址", "请填写联系电话", "申请人名称", "申请人职务",
                "请输入企业名称"};
        for (int i = 0; i < shopIds.length; i++) {
            ((TextView) shop.findViewById(shopIds[i])).setText("");
            submit(shop, shopMsgs[i]);
        }
        // Both states stay "2", so none of the rejected submits changed the stored application.
        assertEquals("2", server().application(phone, "commerce").get("state").getAsString());
        assertEquals("2", server().application(phone, "shop").get("state").getAsString());
    }

    /** Native graphics, where a file that holds no picture decodes to nothing, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatCannotBeReadEndsTheLoadingWithANotice() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Written under a .jpg name into the same public Pictures directory that upload uses, so
        // tapping the logo picks it up.
        Files.write(new File(dir, "broken.jpg").toPath(), new byte[200 * 1024]);
        // Both forms go through the same picture path; toasts are reset per form so the first
        // form's notice cannot satisfy the second form's wait.
        for (Class<?> form : new Class<?>[]{ApplycommActivity.class, ApplybusinessActivity.class}) {
            ShadowToast.reset();
            launch(intent(form)).findViewById(R.id.iv_head).performClick();
            waitFor(toast("图片压缩失败！"));
            // The loading dialog must be hidden again after the failure, not left open.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private static MainActivity personal() throws Exception {
        // Camera and storage access are granted before tab 4 opens, so the later logo taps run
        // with both permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return mainTab(4);
    }

    /** Clicks a personal-centre entry and returns the intent it starts after the check's reply. */
    private static Intent open(MainActivity main, int id, Class<?> expected) throws Exception {
        // Idling 600 ms lets the click pass the 500 ms double-click guard that
        // LoginPersonalTest.guarded describes for these entries.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        main.findViewById(id).performClick();
        // The entry starts its screen only after a check's reply, so the wait holds until any
        // activity has been started before started(expected) reads it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return started(expected);
    }

    /** Puts a picture in the gallery, taps the logo and waits until the upload's reply has come. */
    private static void upload(Activity form) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Files.copy with no options throws FileAlreadyExistsException if logo.png is already in
        // the directory.
        Files.copy(new File("stubs/server/files/blue.png").toPath(), new File(dir, "logo.png").toPath());
        form.findViewById(R.id.iv_head).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loading dialog closes when the upload's reply has been handled, which is
                // what this wait uses as the signal.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static void pickDate(Activity form, String expected) {
        form.findViewById(R.id.btn_time).performClick();
        // The time button shows a DatePickerDialog, so the latest dialog is cast to that type.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = expected.split("-");
        // DatePicker months start at 0, so "2010-05-01" becomes updateDate(2010, 4, 1).
        d.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click's work runs on the main looper, so it is idled before tv_time is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(expected, text(form, R.id.tv_time));
    }

    private static void fill(Activity form, int[] ids, String... values) {
        // values must hold at least ids.length entries, or values[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static void submit(Activity form, String message) throws Exception {
        // Clearing earlier toasts keeps toast(message) from matching a message left over from a
        // previous submit.
        ShadowToast.reset();
        // btn_title_right is the submit button on both forms.
        form.findViewById(R.id.btn_title_right).performClick();
        waitFor(toast(message));
    }
}
