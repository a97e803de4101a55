/*
 * Covers SMS-code login and the personal centre. For login, it checks the phone and code
 * validation, a countdown that carries over to a reopened login screen, the preferences saved on
 * success, closing only the login screen when it sits over another screen, and the terms link. For
 * the personal centre, it checks the login guards on every entry and the entry targets, the call
 * and logout dialogs, the profile edits of name, sex, birthday and head picture, and feedback.
 * Helpers idle the main looper before clicks so click guards let them through, read preferences
 * through SharedPreferencesUtils, and wait for the server record to match.
 */
package com.quadevan.commerce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.personal.FeedbackActivity;
import com.quadevan.commerce.activity.personal.MyCollectionActivity;
import com.quadevan.commerce.activity.personal.MyCommentActivity;
import com.quadevan.commerce.activity.personal.MySignupActivity;
import com.quadevan.commerce.activity.personal.PersonalInfoActivity;
import com.quadevan.commerce.activity.personal.UserNameActivity;
import com.quadevan.commerce.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginPersonalTest extends AppTest {
    private static final String PHONE = "13800000011";

    @Test
    public void loginRequestsCodeCountsDownAndLogsIn() throws Exception {
        String phone = "13811000011";
        // setup() takes the screen through create, start and resume, so its views are bound before
        // the clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_inputTel)).setText(phone);
        tap(login, R.id.btn_code);
        final TextView code = (TextView) login.findViewById(R.id.btn_code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the code button shows the countdown, which ends in 秒.
                return texts(code).endsWith("秒\n");
            }
        });
        // Depending on timing, the first reading is 60 or 59.
        assertTrue(texts(code).matches("(60|59)秒\n"));
        // The code sent is read back from the server record and typed in later.
        String sms = server().lastCode(phone);

        // Opened again a second later, the screen carries on the countdown.
        pass(1000);
        // A login screen opened one second later shows 50 to 59 rather than restarting at 60, so
        // the countdown is kept outside the screen.
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(again.get().findViewById(R.id.btn_code)).matches("5\\d秒\n"));
        again.destroy();
        // With the second screen destroyed and 60 seconds run, the first screen's button offers to
        // fetch a new code again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取验证码", String.valueOf(code.getText()));

        ((TextView) login.findViewById(R.id.et_inputCode)).setText(sms);
        tap(login, R.id.btn_login);
        finished(login);
        started(MainActivity.class);
        JsonObject u = server().user(phone);
        // The preferences are joined in a fixed order; the expected string ends in the nickname
        // then "1", so sex is "1" and birthday is saved empty.
        assertEquals(phone + u.get("token").getAsString() + u.get("id").getAsString() + "files/gray.png用户0011" + "1",
                pref("account") + pref("u_token") + pref("id") + pref("headImg") + pref("nickName") + pref("sex")
                        + pref("birthday"));
    }

    @Test
    public void loginChecksPhoneAndCodeClosesOverOtherScreensAndLinksTerms() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tel = (TextView) login.findViewById(R.id.et_inputTel);
        TextView code = (TextView) login.findViewById(R.id.et_inputCode);
        tap(login, R.id.btn_code);
        // The checks run in order: an empty phone, then a number the form rejects as invalid, then
        // a missing code.
        assertEquals("请填写手机号码！", ShadowToast.getTextOfLatestToast());
        tel.setText("2380000001");
        tap(login, R.id.btn_code);
        assertEquals("请填写合法的手机号码！", ShadowToast.getTextOfLatestToast());
        tel.setText(PHONE);
        tap(login, R.id.btn_login);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        login(PHONE);
        // The code exists on the server while the saved login is cleared, so the next tap is a
        // fresh login with a known code.
        SharedPreferencesUtils.ClearData();
        String sms = server().lastCode(PHONE);
        // Picks a six-digit code that is sure to differ from the real one, which must give the
        // wrong-code notice and keep the screen open.
        code.setText(sms.equals("000000") ? "000001" : "000000");
        tap(login, R.id.btn_login);
        waitFor(toast("验证码错误"));
        assertFalse(login.isFinishing());

        // Opened over another screen, a login only closes the login screen.
        ActivityCollector.activities.add(0, new Activity());
        code.setText(sms);
        tap(login, R.id.btn_login);
        finished(login);
        assertEquals(server().user(PHONE).get("token").getAsString(), pref("u_token"));
        // Here the login saves the token and finishes, but starts no main screen.
        assertNull(nextStarted());

        TextView terms = (TextView) login.findViewById(R.id.tv_xieyi);
        Spanned text = (Spanned) terms.getText();
        // The first clickable span in the terms text opens the web page for the user agreement.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        Intent web = started(WebInfoActivity.class);
        assertEquals("protocol sys 用户协议", web.getStringExtra("codeKey") + " " + web.getStringExtra("codeType")
                + " " + web.getStringExtra("title"));
    }

    @Test
    public void personalCentreWithoutLoginOpensLoginEverywhere() throws Exception {
        View root = personal();
        assertEquals("请登录\n", texts(root.findViewById(R.id.tv_userName)));
        // Every entry, the exit included, goes to the login screen when no one is logged in.
        for (int id : new int[]{R.id.layout_info, R.id.btn_enter, R.id.btn_apply, R.id.btn_signup,
                R.id.btn_comment, R.id.btn_collection, R.id.btn_linkus, R.id.btn_feedback,
                R.id.btn_help, R.id.btn_protocol, R.id.btn_exit}) {
            guarded(root, id);
            started(LoginActivity.class);
        }
    }

    @Test
    public void personalCentreShowsUserOpensEntriesCallsAndLogsOut() throws Exception {
        login(PHONE);
        View root = personal();
        // The head is checked by size before the name, so the avatar has loaded by the time the
        // rest is read.
        head((ImageView) root.findViewById(R.id.iv_userHead));
        assertEquals(pref("nickName") + "\n", texts(root.findViewById(R.id.tv_userName)));
        int[] ids = {R.id.layout_info, R.id.btn_signup, R.id.btn_comment, R.id.btn_collection, R.id.btn_feedback,
                R.id.btn_help, R.id.btn_protocol};
        Class<?>[] screens = {PersonalInfoActivity.class, MySignupActivity.class, MyCommentActivity.class,
                MyCollectionActivity.class, FeedbackActivity.class, WebInfoActivity.class, WebInfoActivity.class};
        String pages = "";
        for (int i = 0; i < ids.length; i++) {
            guarded(root, ids[i]);
            Intent next = started(screens[i]);
            // Only the web-page entries carry codeKey, so the joined string holds just the help
            // and protocol pages.
            pages += next.hasExtra("codeKey") ? next.getStringExtra("codeKey") + next.getStringExtra("title") : "";
        }
        assertEquals("help帮助中心protocol用户协议", pages);

        guarded(root, R.id.btn_linkus);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The contact entry shows a progress dialog first; ProgressDialog extends
                // AlertDialog, so it is excluded until the dialog with the number appears.
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("01012345678", String.valueOf(shadowOf(call).getMessage()));
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tel:01012345678", nextStarted().getDataString());

        guarded(root, R.id.btn_exit);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit dialog uses its own layout, so the title and OK button are found through its
        // window.
        assertEquals("确定是否注销账号?\n", texts(exit.getWindow().findViewById(R.id.tv_dialog_title)));
        exit.getWindow().findViewById(R.id.btn_ok).performClick();
        // Logging out saves the token as "" and opens the login screen.
        assertEquals("", pref("u_token"));
        started(LoginActivity.class);
    }

    /** Native graphics, as the start and screenshots run: decoding a picture there reads FileDescriptor.fd (pom argLine). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsAndSavesNameSexBirthdayAndHead() throws Exception {
        String phone = "13822000011";
        login(phone);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The save button stays hidden on open.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.btn_title_right2).getVisibility());
        shadowOf(info).setCurrentFocus(info.findViewById(R.id.et_userName));
        head((ImageView) info.findViewById(R.id.iv_head));
        // The birthday line is empty because a fresh login saves no birthday.
        assertEquals("用户0011\n男\n\n" + phone + "\n", texts(info.findViewById(R.id.et_userName))
                + texts(info.findViewById(R.id.tv_Sex)) + texts(info.findViewById(R.id.tv_Birthday))
                + texts(info.findViewById(R.id.tv_tel)));

        tap(info, R.id.et_userName);
        // The name editor is started for a result, so it is taken from the for-result queue.
        ShadowActivity.IntentForResult forName = shadowOf(info).getNextStartedActivityForResult();
        UserNameActivity name = launch(forName.intent);
        TextView input = (TextView) name.findViewById(R.id.et_input);
        assertEquals("用户0011", String.valueOf(input.getText()));
        input.setText("");
        // An empty name keeps the editor open; a non-empty one finishes it.
        tap(name, R.id.btn_title_right2);
        assertFalse(name.isFinishing());
        input.setText("小李");
        tap(name, R.id.btn_title_right2);
        assertTrue(name.isFinishing());
        // The editor's result is handed back through receiveResult, and the name change is
        // expected to reach the server record.
        shadowOf(info).receiveResult(forName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        userHas(phone, "nickname", "小李");

        tap(info, R.id.btn_sex);
        // Item 1 shows 女 and is stored as sex "0".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        userHas(phone, "sex", "0");
        assertEquals("女\n", texts(info.findViewById(R.id.tv_Sex)));

        tap(info, R.id.btn_Birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May, so the saved birthday is 1990-05-06.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        userHas(phone, "birthday", "1990-05-06");
        tap(info, R.id.btn_Birthday);
        ((ShadowDatePickerDialog) shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()))
                .getOnDateSetListenerCallback().onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("选择的生日不能大于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("1990-05-06\n", texts(info.findViewById(R.id.tv_Birthday)));

        // A noisy picture over 100 KB, which Luban re-encodes as JPEG before the upload.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap big = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noisy picture each run; random pixels keep the PNG large,
        // since noise barely compresses.
        Random random = new Random(11);
        for (int i = 0; i < 300 * 300; i++) {
            big.setPixel(i % 300, i / 300, random.nextInt());
        }
        FileOutputStream out = new FileOutputStream(new File(pictures, "head.png"));
        big.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        tap(info, R.id.iv_head);
        // The stored head ends in .jpg, showing the PNG was re-encoded before the upload.
        userHas(phone, "headImg", "upload/.*\\.jpg");

        ShadowToast.reset();
        tap(info, R.id.btn_title_right2);
        waitFor(toast("修改成功！"));
        // After saving, the preferences hold the server's head path and the edited name, sex and
        // birthday.
        assertEquals(server().user(phone).get("headImg").getAsString() + " 小李 0 1990-05-06",
                pref("headImg") + " " + pref("nickName") + " " + pref("sex") + " " + pref("birthday"));
    }

    /** Native graphics, where a file that holds no picture decodes to nothing, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHeadPictureThatCannotBeReadEndsTheLoadingWithANotice() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // 200 KB of zero bytes under a .jpg name, picked by tapping the head.
        Files.write(new File(pictures, "broken.jpg").toPath(), new byte[200 * 1024]);
        tap(info, R.id.iv_head);
        waitFor(toast("图片压缩失败！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileSaveChecksHeadNameAndBirthday() throws Exception {
        login(PHONE);
        // With no saved head, the save stops first on the missing head.
        SharedPreferencesUtils.setParam("headImg", "");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info, R.id.btn_title_right2);
        assertEquals("请上传头像!", ShadowToast.getTextOfLatestToast());
        SharedPreferencesUtils.setParam("headImg", "files/gray.png");
        // The screen is built again after the preference changes, so it shows the head set just
        // before.
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ((TextView) info.findViewById(R.id.et_userName)).setText("");
        tap(info, R.id.btn_title_right2);
        assertEquals("请填写用户名!", ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.et_userName)).setText("名");
        tap(info, R.id.btn_title_right2);
        // With a head and a name, the missing birthday is the last check.
        assertEquals("请选择生日!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksTypeAndTextThenSends() throws Exception {
        login(PHONE);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(feedback, R.id.btn_title_right2);
        // The type is checked before the text.
        assertEquals("请选择反馈类型！", ShadowToast.getTextOfLatestToast());
        tap(feedback, R.id.rb_sug);
        tap(feedback, R.id.btn_title_right2);
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.et_input)).setText("希望多些活动");
        tap(feedback, R.id.btn_title_right2);
        // A sent feedback closes the screen, and the newest stored entry holds the account, type
        // "4" for rb_sug, and the text.
        finished(feedback);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> all = server().feedback();
        JsonObject last = all.get(all.size() - 1);
        assertEquals(PHONE + " 4 希望多些活动", last.get("account").getAsString() + " "
                + last.get("type").getAsString() + " " + last.get("content").getAsString());
    }

    private static View personal() {
        return page(mainTab(4), PersonalFragment.class);
    }

    /** A click on a view bound by ButterKnife, whose guard drops clicks until the looper ran. */
    private static void tap(Activity activity, int id) {
        // Idling first lets the ButterKnife guard accept this click, since it drops clicks until
        // the looper has run.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    /** A click that also passes FastDoubleClick's 500 ms guard. */
    private static void guarded(View root, int id) {
        // 600 ms is more than the 500 ms guard, so a click right after the previous one is not
        // dropped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        root.findViewById(id).performClick();
    }

    private static void finished(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits for the saved head from the stand-in, cropped to its smaller side (the size tells it from the placeholder). */
    private static void head(final ImageView view) throws Exception {
        // The saved head file's height is its smaller side, and the view's bitmap width equals it
        // only once the loaded head replaces the placeholder.
        final int size = BitmapFactory.decodeFile("stubs/server/" + pref("headImg")).getHeight();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == size;
            }
        });
    }

    private static void userHas(final String phone, final String key, final String regex) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The field is matched as a regex, so callers can pass a literal value or a
                // pattern such as the .jpg path.
                return server().user(phone).get(key).getAsString().matches(regex);
            }
        });
    }

    private static String pref(String key) {
        // Values come back as objects, with "" when a key is missing, and String.valueOf turns
        // numbers into text for comparison.
        return String.valueOf(SharedPreferencesUtils.getParam(key, ""));
    }
}
