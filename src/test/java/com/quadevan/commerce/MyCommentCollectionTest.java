package com.quadevan.commerce;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCommentCollectionTest extends AppTest {
    private static final String PHONE = "13800000013";

    @Test
    public void myCommentsListBothTabsPagedAndAReplyShowsAfterSending() throws Exception {
        login(PHONE);
        for (int i = 1; i <= 11; i++) {
            call("app/comment/auth/saveComment?fkId=n" + i + "&content=c" + i);
        }
        call("app/comment/auth/saveComment?fkId=p1&content=cp");
        MyCommentActivity a = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final ListView news = find(a, CommentnewsFragment.class, R.id.list);
        final ListView pres = find(a, CommentpresFragment.class, R.id.list);
        waitFor(count(news, 10));
        waitFor(count(pres, 1));
        assertTrue(texts(pres.getChildAt(0)).contains("用户0013\n"));
        assertTrue(texts(pres.getChildAt(0)).contains("cp\n王建国\n"));
        assertEquals("c11\n企业融资对接会", text(news.getChildAt(0), R.id.tv_comment_content) + "\n"
                + text(news.getChildAt(0), R.id.tv_newsTitle));

        news.setSelection(9);
        ShadowLooper.idleMainLooper();
        pull(find(a, CommentnewsFragment.class, R.id.refreshLayout), false);
        waitFor(count(news, 11));
        news.setSelection(0);
        ShadowLooper.idleMainLooper();
        pull(find(a, CommentnewsFragment.class, R.id.refreshLayout), true);
        waitFor(count(news, 10));
        shadowOf(a).setCurrentFocus(news);
        news.getChildAt(0).findViewById(R.id.tv_Reply).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_input)).setText("谢谢");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(news.getChildAt(0).findViewById(R.id.lv_Reply)).equals("用户0013 回复 用户0013：谢谢\n");
            }
        });
        assertEquals("c11", text(news.getChildAt(0), R.id.tv_comment_content));
        assertTrue(call("app/comment/getCommentList.app?fkId=n11").contains("\"pContent\":\"c11\""));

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
        for (int i = 1; i <= 11; i++) {
            call("app/collect/auth/changeCollect?fkName=news&fkId=n" + i);
        }
        call("app/collect/auth/changeCollect?fkName=news&fkId=p1");
        call("app/collect/auth/changeCollect?fkName=news&fkId=p2");
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final RecyclerView news = find(a, CollectionnewFragment.class, R.id.id_stickynavlayout_innerscrollview);
        final ListView pres = find(a, CollectionPresFragment.class, R.id.list);
        waitFor(count(news, 10));
        waitFor(count(pres, 2));

        View row = news.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("企业融资对接会", text(row, R.id.tv_news_title));
        row.findViewById(R.id.layout_root).performClick();
        Intent started = nextStarted();
        assertEquals(NewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n11", started.getStringExtra("id"));
        news.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        pull(find(a, CollectionnewFragment.class, R.id.refreshLayout), false);
        waitFor(count(news, 11));

        pres.performItemClick(pres.getChildAt(0), 0, 0);
        PresidentDetailsActivity details = launch(nextStarted());
        assertEquals("p2", details.getIntent().getStringExtra("id"));
        final CheckedTextView collect = (CheckedTextView) details.findViewById(R.id.ctv_collect);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collect.isChecked();
            }
        });
        collect.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !collect.isChecked();
            }
        });
        pull(find(a, CollectionPresFragment.class, R.id.refreshLayout), true);
        waitFor(count(pres, 1));
        assertEquals("王建国", text(pres.getChildAt(0), R.id.tv_userName));
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(FragmentActivity a, Class<?> page, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return (V) f.getView().findViewById(id);
            }
        }
        throw new AssertionError(page);
    }

    private static Callable<Boolean> count(final View list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return n == (list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                        : ((AbsListView) list).getAdapter().getCount());
            }
        };
    }

    /** Drags down (refresh) or up (load more) over a refresh layout, as a finger does. */
    private static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float[] ys = down ? new float[]{100, 120, 300, 400} : new float[]{400, 380, 200, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

}
