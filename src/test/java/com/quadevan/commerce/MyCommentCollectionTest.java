/*
 * Robolectric tests for the personal centre's My Comments and My Collections screens. Each test
 * logs in and first creates data through the app API with call(...). It then builds the activity
 * and takes the list of each tab fragment through page(...), checking paging, refresh, row taps
 * and replies. Replies sent from My Comments are also checked on the news details screen. A
 * collection removed from a president's details screen must leave its tab, but only after a pull
 * to refresh.
 */
package com.quadevan.commerce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevan.commerce.activity.home.NewsDetailsActivity;
import com.quadevan.commerce.activity.personal.MyCollectionActivity;
import com.quadevan.commerce.activity.personal.MyCommentActivity;
import com.quadevan.commerce.activity.president.PresidentDetailsActivity;
import com.quadevan.commerce.fragment.CollectionPresFragment;
import com.quadevan.commerce.fragment.CollectionnewFragment;
import com.quadevan.commerce.fragment.CommentnewsFragment;
import com.quadevan.commerce.fragment.CommentpresFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCommentCollectionTest extends AppTest {
    /**
     * Both tests log in with this phone, so its comments and collections are what the lists show.
     */
    private static final String PHONE = "13800000013";

    @Test
    public void myCommentsListBothTabsPagedAndAReplyShowsAfterSending() throws Exception {
        login(PHONE);
        // Eleven news comments on n1 to n11 are saved, then president comments on p2 to p11, and
        // last "cp" on p1. The latest comment heads each tab: c11 on news and cp on presidents.
        for (int i = 1; i <= 11; i++) {
            call("app/comment/auth/saveComment?fkId=n" + i + "&content=c" + i);
        }
        for (int i = 2; i <= 11; i++) {
            call("app/comment/auth/saveComment?fkId=p" + i + "&content=cp" + i);
        }
        call("app/comment/auth/saveComment?fkId=p1&content=cp");
        MyCommentActivity a = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final ListView news = page(a, CommentnewsFragment.class).findViewById(R.id.list);
        final ListView pres = page(a, CommentpresFragment.class).findViewById(R.id.list);
        waitFor(count(news, 10));
        waitFor(count(pres, 10));
        // The top president row shows the commenter's nickname, then the comment followed by the
        // president's name.
        assertTrue(texts(pres.getChildAt(0)).contains("用户0013\n"));
        assertTrue(texts(pres.getChildAt(0)).contains("cp\n王建国\n"));
        assertEquals("c11\n企业融资对接会", text(news.getChildAt(0), R.id.tv_comment_content) + "\n"
                + text(news.getChildAt(0), R.id.tv_newsTitle));

        // The two tabs page separately. After failed pulls, one pull for more adds each tab's
        // eleventh row, and a refresh of news returns it to ten.
        failedPulls(news);
        scrollAndPull(news, false);
        waitFor(count(news, 11));
        failedPulls(pres);
        scrollAndPull(pres, false);
        waitFor(count(pres, 11));
        scrollAndPull(news, true);
        waitFor(count(news, 10));
        shadowOf(a).setCurrentFocus(news);
        // Replying to the top news comment opens an alert dialog. After send, the row's reply list
        // must read exactly one line, in which the user replies to their own comment.
        news.getChildAt(0).findViewById(R.id.tv_Reply).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_input)).setText("谢谢");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(news.getChildAt(0).findViewById(R.id.lv_Reply)).equals("用户0013 回复 用户0013：谢谢\n");
            }
        });
        // The reply is listed under the comment without changing the row's own comment text.
        assertEquals("c11", text(news.getChildAt(0), R.id.tv_comment_content));
        // The news details show the reply with the comment it answers, c11.
        ListView comments = launch(intent(NewsDetailsActivity.class, "id", "n11")).findViewById(R.id.list);
        // Two rows are expected, c11 and the reply. setSelection(2) and a short pass bring the
        // reply row into view before texts reads it.
        waitFor(count(comments, 2));
        comments.setSelection(2);
        pass(100);
        assertTrue(texts(comments).contains("谢谢\n用户0013：c11\n"));

        // An empty reply is refused with a toast and the latest dialog stays usable. Filled in and
        // sent again, the new reply is appended after "谢谢".
        news.getChildAt(0).findViewById(R.id.tv_Reply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论类容！", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_input)).setText("好的");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(news.getChildAt(0).findViewById(R.id.lv_Reply)).endsWith("谢谢\n用户0013 回复 用户0013：好的\n");
            }
        });
    }

    @Test
    public void myCollectionsListPagedRowsOpenDetailsAndAnUncollectedItemIsGoneOnRefresh() throws Exception {
        login(PHONE);
        // Eleven news items and p1, p2 are collected through the API, all with fkName=news; the
        // president tab still lists exactly the two p ids.
        for (int i = 1; i <= 11; i++) {
            call("app/collect/auth/changeCollect?fkName=news&fkId=n" + i);
        }
        call("app/collect/auth/changeCollect?fkName=news&fkId=p1");
        call("app/collect/auth/changeCollect?fkName=news&fkId=p2");
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView news = page(a, CollectionnewFragment.class).findViewById(R.id.id_stickynavlayout_innerscrollview);
        ListView pres = page(a, CollectionPresFragment.class).findViewById(R.id.list);
        waitFor(count(news, 10));
        waitFor(count(pres, 2));

        // The newest collection comes first: n11 at adapter position 0, and a tap on its
        // layout_root starts NewsDetailsActivity with id n11.
        View row = news.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("企业融资对接会", text(row, R.id.tv_news_title));
        row.findViewById(R.id.layout_root).performClick();
        assertEquals("n11", started(NewsDetailsActivity.class).getStringExtra("id"));
        scrollAndPull(news, false);
        waitFor(count(news, 11));

        // The top president row is p2, the later of the two collected. Its details start checked,
        // and a tap unchecks it.
        pres.performItemClick(pres.getChildAt(0), 0, 0);
        PresidentDetailsActivity details = launch(nextStarted());
        assertEquals("p2", details.getIntent().getStringExtra("id"));
        CheckedTextView collect = (CheckedTextView) details.findViewById(R.id.ctv_collect);
        waitFor(checked(collect, true));
        collect.performClick();
        waitFor(checked(collect, false));
        // The president tab drops p2 only after a pull to refresh on the fragment's refreshLayout,
        // which leaves the single p1 row.
        pull(page(a, CollectionPresFragment.class).findViewById(R.id.refreshLayout), true);
        waitFor(count(pres, 1));
        assertEquals("王建国", text(pres.getChildAt(0), R.id.tv_userName));
    }
}
