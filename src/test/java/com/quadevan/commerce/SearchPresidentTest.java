/*
 * Drives the search screen and the president screens end to end. The first test searches the news,
 * 商会 and 会长 tabs in turn through one shared EditText, so a keyword typed once carries over when a
 * tab title is clicked. It also checks that rows open details with the right id extra. The second
 * test pages the presidents list and narrows it through area popups behind three menu buttons. The
 * third opens one president's details and tries like, collect and comment first logged out, then
 * logged in, followed by replies and sharing.
 */
package com.quadevan.commerce;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.commerce.activity.commerce.CommerceDeailsActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.home.NewsDetailsActivity;
import com.quadevan.commerce.activity.home.SearchActivity;
import com.quadevan.commerce.activity.president.PresidentDetailsActivity;
import com.quadevan.commerce.fragment.PresidentFragment;
import com.quadevan.commerce.fragment.SearchCommerFragment;
import com.quadevan.commerce.fragment.SearchPresFragment;
import com.quadevan.commerce.fragment.SearchnewFragment;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchPresidentTest extends AppTest {

    @Test
    public void searchListsTheShownTabsMatchesAndRowsOpenDetails() throws Exception {
        SearchActivity a = search();
        View magic = a.findViewById(R.id.magic);
        // The tab strip's texts must begin with the three titles in this order, and title() later
        // finds them by their text, not by index.
        assertTrue(texts(magic).startsWith("新闻\n会长\n商会\n"));
        EditText et = (EditText) a.findViewById(R.id.btn_search);
        shadowOf(a).setCurrentFocus(et);
        // Searching with an empty field only shows a prompt toast.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        // News: "会" matches 12 titles, listed 10 a page.
        et.setText("会");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View news = page(a, SearchnewFragment.class);
        RecyclerView rv = (RecyclerView) news.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The first page holds 10 of the 12 matches; after failedPulls, a load-more pull brings
        // the list to 12.
        rows(rv, 10);
        assertTrue(texts(rv).startsWith("商会年会在京召开\n"));
        failedPulls(rv);
        scrollAndPull(rv, false);
        rows(rv, 12);
        // The list is scrolled back to the top so that child 0 is the first row, whose click must
        // start NewsDetailsActivity with id n1.
        rv.scrollToPosition(0);
        pass(600);
        rv.getChildAt(0).findViewById(R.id.layout_root).performClick();
        assertStarted(NewsDetailsActivity.class, "n1");
        // a text-only match shows no pictures in the grid row it reuses
        et.setText("要闻");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(rv, 1);
        assertEquals(0, ((ViewGroup) rv.getChildAt(0).findViewById(R.id.nine_view)).getChildCount());
        // The keyword is restored so that the 商会 tab below searches with it.
        et.setText("会");

        // Turning to 商会 searches it with the keyword; a row opens its commerce.
        title(magic, "商会").performClick();
        ListView commerces = (ListView) page(a, SearchCommerFragment.class).findViewById(R.id.list);
        rows(commerces, 10);
        assertTrue(texts(commerces).contains("北京浙江商会\n"));
        pass(600);
        // Child 1 is the second row, and its click must start CommerceDeailsActivity with id c2.
        commerces.performItemClick(commerces.getChildAt(1), 1, 1);
        assertStarted(CommerceDeailsActivity.class, "c2");

        // 会长 has no name with "会": the no-data panel; a name keyword lists its president.
        title(magic, "会长").performClick();
        final View pres = page(a, SearchPresFragment.class);
        // The no-data panel turning visible is the sign that the 会长 search for 会 returned nothing,
        // so the test waits on its visibility and not on a row count.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pres.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE;
            }
        });
        // Searching again while the 会长 tab shows searches that tab with the new keyword.
        et.setText("李明");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView presList = (ListView) pres.findViewById(R.id.list);
        rows(presList, 1);
        assertTrue(texts(presList).startsWith("李明\n上海商会会长\n"));
        pass(600);
        // The click goes to the row's item_root_view and not through performItemClick, so the row
        // layout's own click handler must start the details with id p2.
        presList.getChildAt(0).findViewById(R.id.item_root_view).performClick();
        assertStarted(PresidentDetailsActivity.class, "p2");

        // The two exits are checked on separate activities: the cancel button finishes a, and a
        // fresh SearchActivity b checks the title-bar back button.
        a.findViewById(R.id.btn_cel).performClick();
        assertTrue(a.isFinishing());
        SearchActivity b = search();
        b.findViewById(R.id.btn_title_left).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void presidentsPageAndTheAreaMenusFilterThem() throws Exception {
        View f = page(mainTab(1), PresidentFragment.class);
        ListView list = (ListView) f.findViewById(R.id.list);
        rows(list, 10);
        // The first row's texts run name, position, intro, then area with time, then a view-count
        // label whose number is not pinned.
        assertTrue(texts(list).startsWith("王建国\n北京商会会长\n王建国，北京商会会长。\n北京·2018-05-01 10:00\n浏览量："));
        // The paging is checked as in the news search: 10 rows, a load-more pull to 12, then a
        // pull from the top resets the list to the first 10.
        failedPulls(list);
        scrollAndPull(list, false);
        rows(list, 12);
        scrollAndPull(list, true);
        rows(list, 10);

        // Oversea tab: its areas with 海外 first; 日本 keeps its presidents only.
        f.findViewById(R.id.rb_menu_3).performClick();
        // Clicking this menu both cuts the list to its 4 oversea rows and opens a popup whose
        // recycler2 lists the areas.
        rows(list, 4);
        ViewGroup areas = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler2);
        // The short pass gives the popup's list time to lay out its children before their texts
        // are read.
        pass(100);
        assertEquals("海外\n美国\n日本\n", texts(areas));
        // Child 2 is the third area title, so the list narrows to its 2 presidents.
        areas.getChildAt(2).performClick();
        rows(list, 2);
        assertTrue(texts(list).startsWith("赵敏\n"));
        scrollAndPull(list, false);

        // a menu restarts the list at page 1, where more can load again
        f.findViewById(R.id.rb_menu_1).performClick();
        rows(list, 10);
        // Paging works again after the reset: a pull from the bottom takes the list from 10 to 12.
        scrollAndPull(list, false);
        rows(list, 12);
        f.findViewById(R.id.rb_menu_2).performClick();
        // The second menu shows 8 rows and opens the domestic area popup, which is read from
        // recycler1 instead of recycler2.
        rows(list, 8);
        areas = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler1);
        pass(100);
        assertEquals("全国\n北京\n上海\n广东\n浙江\n", texts(areas));
        // Index 2 again picks the third entry. The list then shows 2 presidents starting with 李明,
        // and its second row opens p8.
        areas.getChildAt(2).performClick();
        rows(list, 2);
        assertTrue(texts(list).startsWith("李明\n"));
        pass(600);
        list.getChildAt(1).findViewById(R.id.item_root_view).performClick();
        assertStarted(PresidentDetailsActivity.class, "p8");
        // a domestic pick is not what the oversea tab lists
        f.findViewById(R.id.rb_menu_3).performClick();
        // The count is 4 again, the same as the oversea tab showed before any area was picked.
        rows(list, 4);
    }

    @Test
    public void presidentDetailsShowTogglesCommentsRepliesAndShare() throws Exception {
        // The details activity is launched directly with id p4, the same id that ends the expected
        // share link below.
        PresidentDetailsActivity d = launch(intent(PresidentDetailsActivity.class, "id", "p4"));
        final ListView list = (ListView) d.findViewById(R.id.list);
        final ImageView head = (ImageView) d.findViewById(R.id.riv_head);
        // The head comes from the stand-in, cropped to its smaller side (the size tells it from the placeholder).
        final int size = BitmapFactory.decodeFile("stubs/server/files/purple.png").getHeight();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == size;
            }
        });
        // The (?s) flag lets .* span the comment rows after the header. The view and like counts
        // match any digits because they change between runs.
        assertTrue(texts(list).matches("(?s)陈静\n浙江商会副会长\n座右铭：诚信为本，服务会员。\n发布时间：2018-05-04 10:00\n"
                + "浏览量：\n\\d+\n赞\n\\d+\n分享到：\n微信好友\n朋友圈\n全部评论\\(\\d+\\)\n.*"));
        // The intro HTML reaches the WebView through loadDataWithBaseURL, so the test reads the
        // data passed to that call.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("<p>陈静简介。</p>"));

        // Not logged in: like, collect and comment send the user to log in first.
        final CheckedTextView zan = (CheckedTextView) d.findViewById(R.id.ctv_zan);
        final CheckedTextView collect = (CheckedTextView) d.findViewById(R.id.ctv_collect);
        EditText input = (EditText) d.findViewById(R.id.et_input);
        shadowOf(d).setCurrentFocus(input);
        d.findViewById(R.id.layout_zan).performClick();
        started(LoginActivity.class);
        assertEquals("请先登录后再进行操作!", ShadowToast.getTextOfLatestToast());
        collect.performClick();
        // The main looper is drained before the second login check, unlike after the like click.
        ShadowLooper.idleMainLooper();
        started(LoginActivity.class);
        input.setText("会长好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        started(LoginActivity.class);
        // None of the refused actions may leave either toggle checked.
        assertFalse(zan.isChecked() || collect.isChecked());

        // Logged in: like and collect toggle on the stand-in (a refresh reads them back), then off.
        login("13800000008");
        View refresh = d.findViewById(R.id.refreshLayout);
        // The like count is taken before any toggle. After each refresh it must read likes + 1
        // while on, and likes again when off.
        final int likes = Integer.parseInt(zan.getText().toString());
        for (final boolean on : new boolean[]{true, false}) {
            d.findViewById(R.id.layout_zan).performClick();
            collect.performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return zan.isChecked() == on && collect.isChecked() == on;
                }
            });
            // Both boxes are set locally to the wrong state before the pull, so the second wait
            // passes only if the refresh sets them from the server's reply. With on = true the
            // text must equal likes + 1, and with on = false it must equal likes.
            zan.setChecked(!on);
            collect.setChecked(!on);
            pull(refresh, true);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return zan.isChecked() == on && collect.isChecked() == on
                            && zan.getText().toString().equals(String.valueOf(likes + (on ? 1 : 0)));
                }
            });
        }

        // Comments: sent through the input, a reply through a row's dialog; listed 10 a page.
        final TextView count = (TextView) d.findViewById(R.id.tv_comment_num);
        // Eleven comments are sent, one more than a page, so a second page exists. Each send waits
        // for the count label to change before typing the next one.
        for (int i = 0; i < 11; i++) {
            final String before = count.getText().toString();
            input.setText("评论" + i);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !count.getText().toString().equals(before);
                }
            });
        }
        pass(100);
        // Child 1 is the first comment row under the header, and the newest comment, 评论10, must be
        // on top.
        assertTrue(texts(list.getChildAt(1)).startsWith("用户0008\n回复\n评论10\n"));
        list.getChildAt(1).findViewById(R.id.btn_Reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("谢谢");
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("谢谢");
            }
        });
        // The reply shows inside the same row, followed by the quoted original comment.
        assertTrue(texts(list.getChildAt(1)).contains("谢谢\n用户0008：评论10\n"));
        // Every non-digit is stripped from the count label to get the total number of comments.
        int total = Integer.parseInt(count.getText().toString().replaceAll("\\D", ""));
        // The adapter holds one entry besides the 10 comments of the first page.
        assertEquals(10, list.getAdapter().getCount() - 1);
        scrollAndPull(list, false);
        // A second page brings at most 20 rows, or fewer when the total is smaller.
        rows(list, Math.min(20, total));

        // Share: the president's name, position, head and link, to WeChat friends and Moments.
        d.findViewById(R.id.layout_wx_friend).performClick();
        assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
        Platform.ShareParams share = ShareSDK.lastShare;
        // The four fields are joined with |: title is the name, text the position, image the head
        // file under BASE, and url the share page ending in presidentId=p4.
        assertEquals("陈静|浙江商会副会长|" + BASE + "files/purple.png|http://share-server.example:8080/commerce/share/president.html?presidentId=p4",
                share.getTitle() + "|" + share.getText() + "|" + share.getImageUrl() + "|" + share.getUrl());
        // Moments shares the same content, so only the platform is checked.
        d.findViewById(R.id.layout_wx_group).performClick();
        assertEquals(WechatMoments.NAME, ShareSDK.lastSharePlatform);
    }

    /** Waits until a list holds n rows, and lays them out. */
    private static void rows(View list, int n) throws Exception {
        waitFor(count(list, n));
        pass(50);
    }

    /**
     * Builds a fresh SearchActivity with the intent from intent() and takes it through setup
     * before returning it.
     */
    private static SearchActivity search() {
        return Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class)).setup().get();
    }

    /**
     * Searches depth-first for the first TextView whose text equals text, checking a view before
     * its children. It returns null when nothing matches, so a missing title makes the caller's
     * performClick throw a NullPointerException.
     */
    private static View title(View magic, String text) {
        if (magic instanceof TextView && text.contentEquals(((TextView) magic).getText())) {
            return magic;
        }
        if (magic instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) magic).getChildCount(); i++) {
                View v = title(((ViewGroup) magic).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Takes the intent that started() returns for cls and checks its id extra.
     */
    private static void assertStarted(Class<?> cls, String id) {
        assertEquals(id, started(cls).getStringExtra("id"));
    }
}
