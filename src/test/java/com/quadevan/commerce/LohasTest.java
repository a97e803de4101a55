/*
 * Robolectric tests for the activity ("lohas") side of the app: the paged activity list in main
 * tab 3, the details screen with sign-up, WeChat sharing and comments, and the personal centre's
 * list of the user's sign-ups. Each test drives real activities and fragments through helpers from
 * AppTest, then checks the rows, started Intents, toasts and the share fields that ShareSDK keeps.
 * server() is read back to confirm what a sign-up or a reply stored. The two shows overloads build
 * the Callable conditions handed to waitFor, and open launches a details screen from a JSON-built
 * entity and returns only once its title is shown.
 */
package com.quadevan.commerce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.lohas.LohasDetailsActivity;
import com.quadevan.commerce.activity.personal.MySignupActivity;
import com.quadevan.commerce.entity.JoinlistEntity;
import com.quadevan.commerce.entity.LohaslistEntity;
import com.quadevan.commerce.entity.NewsCommEntity;
import com.quadevan.commerce.fragment.LohasFragment;
import com.quadevan.commerce.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LohasTest extends AppTest {
    /**
     * The login used by the sign-up and comment tests; server().signups and server().user are
     * looked up with the same phone, so changing one means changing the other.
     */
    private static final String PHONE = "13800000010";

    /**
     * The first page should hold ten rows: row 0 with a deadline line, a later row still in
     * progress, and row 2 built through the adapter so that its sign-up count line is included.
     */
    @Test
    public void activitiesArePagedRefreshedAndARowOpensItsDetails() throws Exception {
        ListView list = page(mainTab(3), LohasFragment.class).findViewById(R.id.list);
        waitFor(count(list, 10));
        String rows = texts(list);
        assertTrue(rows, rows.startsWith("会员企业参观交流\n截止时间：2030-12-31\n"));
        assertTrue(rows, rows.contains("商会羽毛球赛\n进行中\n"));
        assertEquals("春季植树活动\n已结束\n报名人数：25\n", texts(list.getAdapter().getView(2, null, list)));

        // Failed pulls for more come first; one successful pull must still load the next page,
        // adding two rows for 12 in all, with the last row at position 11.
        failedPulls(list);
        scrollAndPull(list, false);
        waitFor(count(list, 12));
        assertEquals("中秋联谊会", ((LohaslistEntity.DataBean) list.getItemAtPosition(11)).getName());
        // With no rows left, a further pull changes nothing, so after the pause the count stays
        // 12; a pull to refresh then goes back to a single page of 10.
        scrollAndPull(list, false);
        pass(300);
        assertEquals(12, list.getCount());
        scrollAndPull(list, true);
        waitFor(count(list, 10));

        pass(600);
        // Child 1 at position 1 is activity a2. Its entity travels as the Serializable "data"
        // extra, and the launched details screen must show the same name as its title.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = started(LohasDetailsActivity.class);
        LohaslistEntity.DataBean row = (LohaslistEntity.DataBean) intent.getSerializableExtra("data");
        assertEquals("a2", row.getId());
        LohasDetailsActivity details = launch(intent);
        waitFor(shows(details, R.id.tv_title, "商会羽毛球赛"));
    }

    /**
     * Logged in, the open activity a1 shows an active sign-up button; one click turns it into the
     * disabled grey "已报名" state, shows a success toast and stores a1 among this phone's sign-ups.
     */
    @Test
    public void detailsSignUpStaysOnReopenEndedHasNoButtonAndShareShares() throws Exception {
        login(PHONE);
        LohasDetailsActivity details = open("{id:'a1',name:'会员企业参观交流',coverImg:'files/orange.png'}");
        TextView button = details.findViewById(R.id.btn_signup);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("立即报名", button.getText().toString());
        button.performClick();
        waitFor(shows(details, R.id.btn_signup, "已报名"));
        assertFalse(button.isEnabled());
        assertEquals(Color.parseColor("#999999"), button.getCurrentTextColor());
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(server().signups(PHONE).contains("a1"));

        // The friend share goes to Wechat with the name as title, the HTML body as text, the cover
        // path under "/commerce/" as image and a link ending in the activity id; the group share
        // only changes the platform to WechatMoments.
        details.findViewById(R.id.layout_wx_friend).performClick();
        assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
        assertEquals("会员企业参观交流", ShareSDK.lastShare.getTitle());
        assertEquals("<p>参观会员企业，交流经验。</p>", ShareSDK.lastShare.getText());
        assertTrue(ShareSDK.lastShare.getImageUrl().endsWith("/commerce/files/orange.png"));
        assertTrue(ShareSDK.lastShare.getUrl().endsWith("activityId=a1"));
        details.findViewById(R.id.layout_wx_group).performClick();
        assertEquals(WechatMoments.NAME, ShareSDK.lastSharePlatform);

        // A new details instance for a1 must start signed up and disabled, so that state comes
        // from loaded data and not from the earlier screen.
        TextView again = open("{id:'a1',name:'会员企业参观交流',coverImg:'files/orange.png'}").findViewById(R.id.btn_signup);
        assertEquals("已报名", again.getText().toString());
        assertFalse(again.isEnabled());

        // a3 is the activity the list marks as "已结束": its sign-up button is GONE while
        // layout_button stays visible.
        LohasDetailsActivity ended = open("{id:'a3',name:'春季植树活动',coverImg:'files/green.png'}");
        assertEquals(View.GONE, ended.findViewById(R.id.btn_signup).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.layout_button).getVisibility());
    }

    /**
     * The comment box of activity a2, with no one logged in, starts LoginActivity and shows the
     * log-in toast instead of sending.
     */
    @Test
    public void commentsAskForLoginThenAreSentListedPagedAndReplied() throws Exception {
        LohasDetailsActivity details = open("{id:'a2',name:'商会羽毛球赛',coverImg:'files/blue.png'}");
        ListView list = details.findViewById(R.id.list);
        EditText input = details.findViewById(R.id.et_input);
        input.setText("第0条");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        started(LoginActivity.class);
        assertEquals("请先登录后再进行操作!", ShadowToast.getTextOfLatestToast());

        login(PHONE);
        shadowOf(details).setCurrentFocus(input);
        // Eleven comments, each waited for in the list before the next is sent. The newest shows
        // first, so page 1 holds 11 to 2 and 第1条 only arrives with the pull for more.
        for (int i = 1; i <= 11; i++) {
            input.setText("第" + i + "条");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitFor(shows(list, "第" + i + "条"));
        }
        assertTrue(count(list, 10).call());
        scrollAndPull(list, false);
        waitFor(count(list, 11));
        // Rows sit one place after position 0 here: the count is 11, yet the oldest comment is at
        // position 11, and the newest is child 1.
        assertEquals("第1条", ((NewsCommEntity.ListBean) list.getItemAtPosition(11)).getContent());

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        View first = list.getChildAt(1);
        assertEquals("第11条", text(first, R.id.tv_comm_content));
        // The reply dialog closes on send. The reply row lists the reply, then the logged-in
        // user's nickname (read back from server()) and the comment it answers.
        first.findViewById(R.id.btn_Reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("回复一下");
        dialog.findViewById(R.id.btn_send).performClick();
        assertFalse(dialog.isShowing());
        waitFor(shows(list, "回复一下"));
        String nick = server().user(PHONE).get("nickname").getAsString();
        assertTrue(texts(list).contains("回复一下\n" + nick + "：第11条\n"));
    }

    @Test
    public void mySignupsFromPersonalCentreArePagedAndARowOpensItsDetails() throws Exception {
        // A different phone than PHONE. It signs up through the app API for a1, a2 and a4 to a12;
        // a3 is the only one of a1 to a12 that is left out.
        login("13900000010");
        String[] ids = {"a1", "a2", "a4", "a5", "a6", "a7", "a8", "a9", "a10", "a11", "a12"};
        for (String id : ids) {
            call("app/act/auth/saveJoin.app?id=" + id);
        }
        MainActivity main = mainTab(4);
        pass(600);
        // The personal tab's sign-up button starts MySignupActivity, which is then launched from
        // the recorded Intent.
        page(main, PersonalFragment.class).findViewById(R.id.btn_signup).performClick();
        MySignupActivity mine = launch(nextStarted());
        ListView list = mine.findViewById(R.id.list);
        waitFor(count(list, 10));
        // The newest sign-up comes first: a12 tops page 1, and a1 arrives at position 10 with the
        // pull for more. Unlike the comment list, this list has no offset.
        assertTrue(texts(list).startsWith("中秋联谊会\n未开始\n跨境电商培训\n"));
        scrollAndPull(list, false);
        waitFor(count(list, 11));
        assertEquals("a1", ((JoinlistEntity.ListBean) list.getItemAtPosition(10)).getId());

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        pass(600);
        // This row passes only an "id" extra, not a "data" entity. The details screen must load
        // the title and the signed-up state from the id, and the share then uses the loaded name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = nextStarted();
        assertEquals("a12", intent.getStringExtra("id"));
        LohasDetailsActivity details = launch(intent);
        waitFor(shows(details, R.id.tv_title, "中秋联谊会"));
        assertEquals("已报名", text(details, R.id.btn_signup));
        details.findViewById(R.id.layout_wx_friend).performClick();
        assertEquals("中秋联谊会", ShareSDK.lastShare.getTitle());
    }

    /**
     * Builds the row entity with Gson's lenient parsing, which accepts the single quotes and
     * unquoted keys of the callers' JSON. The entity is sent as the "data" extra, as the list
     * does, and the method returns once the title equals the entity's name.
     */
    private LohasDetailsActivity open(String json) throws Exception {
        LohaslistEntity.DataBean data = new Gson().fromJson(json, LohaslistEntity.DataBean.class);
        Intent intent = intent(LohasDetailsActivity.class).putExtra("data", data);
        LohasDetailsActivity details = launch(intent);
        waitFor(shows(details, R.id.tv_title, data.getName()));
        return details;
    }

    /**
     * A condition for waitFor. call() recomputes texts(view) each time, so later changes to the
     * view are seen.
     */
    private static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view).contains(text);
            }
        };
    }

    /**
     * The view is looked up once, when the condition is built, not at each check.
     */
    private static Callable<Boolean> shows(final Activity a, final int id, final String text) {
        return shows(a.findViewById(id), text);
    }
}
