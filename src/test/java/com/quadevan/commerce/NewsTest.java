/*
 * Robolectric tests for the news side of the app: the home banner and news tabs, the news details
 * screen, the video player and the web info screen. Tests build MainActivity or launch a screen
 * from an Intent and wait on Callable conditions through waitFor. They check the Intents that taps
 * start, the shown text, the WebView loads recorded by Robolectric's shadows, and the share fields
 * ShareSDK keeps. Private helpers build a news details Intent from JSON, tap one banner page,
 * toggle like and collect together, and wait for exact text or for a pager adapter.
 */
package com.quadevan.commerce;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.home.NewsDetailsActivity;
import com.quadevan.commerce.activity.home.SearchActivity;
import com.quadevan.commerce.activity.home.VideoActivity;
import com.quadevan.commerce.activity.president.PresidentDetailsActivity;
import com.quadevan.commerce.entity.NewslistEntity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    @Test
    public void bannerPagesOpenByAdTypeAndSearchOpensSearch() throws Exception {
        MainActivity main = main();
        // The banner's first child is cast to the ViewPager. Its adapter must be present before
        // clickBanner can move pages, hence waitAdapter.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        waitAdapter(pager);
        // Ad page 0 opens WebInfoActivity with a title, the HTML content and the share extras
        // s_id, s_title, s_text and s_image; s_text holds only part of the content's text.
        Intent ad = clickBanner(pager, 0, WebInfoActivity.class);
        assertEquals("详情 <h3>商会招募会员</h3><p>欢迎企业加入。</p> ad1 商会招募会员 欢迎企业加入 files/red.png",
                ad.getStringExtra("title") + " " + ad.getStringExtra("content") + " " + ad.getStringExtra("s_id") + " "
                        + ad.getStringExtra("s_title") + " " + ad.getStringExtra("s_text") + " " + ad.getStringExtra("s_image"));
        // Pages 1 and 2 open news n1 and president p1 by id. Page 3 opens WebInfoActivity with a
        // full URL, BASE plus the ad's image path.
        Intent news = clickBanner(pager, 1, NewsDetailsActivity.class);
        assertEquals("n1", news.getStringExtra("id"));
        assertEquals("p1", clickBanner(pager, 2, PresidentDetailsActivity.class).getStringExtra("id"));
        assertEquals(BASE + "files/orange.png", clickBanner(pager, 3, WebInfoActivity.class).getStringExtra("url"));
        // the news details load from the id alone
        waitText(launch(news), R.id.tv_news_title, "商会年会在京召开");

        // idleMainLooper runs any work posted by the click before started looks for the
        // SearchActivity Intent.
        main.findViewById(R.id.btn_search).performClick();
        ShadowLooper.idleMainLooper();
        started(SearchActivity.class);
    }

    @Test
    public void newsTabsPageRefreshShowNoDataAndOpenDetails() throws Exception {
        ViewPager pager = main().findViewById(R.id.id_stickynavlayout_viewpager);
        waitAdapter(pager);
        // Four tabs. Tab 0's fragment view holds a RecyclerView whose first page has ten rows.
        assertEquals(4, pager.getAdapter().getCount());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(count(list, 10));
        ShadowLooper.idleMainLooper();
        assertEquals("商会年会在京召开\n", texts(list.getChildAt(0).findViewById(R.id.tv_news_title)));
        // Row 0 has no nine_view picture grid at all, while row 1 has one, so the row layout
        // depends on the item.
        assertEquals(null, list.getChildAt(0).findViewById(R.id.nine_view));
        assertTrue(list.getChildAt(1).findViewById(R.id.nine_view) != null);

        // The second page brings three more rows, 13 in all. A further pull adds none, so the
        // count is still 13 after the pause.
        scrollAndPull(list, false);
        waitFor(count(list, 13));
        scrollAndPull(list, false);
        pass(300);
        assertEquals(13, list.getAdapter().getItemCount());
        // the text-only row shows no pictures, also in a recycled grid row
        View textOnly = list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("本周要闻速览\n", texts(textOnly.findViewById(R.id.tv_news_title)));
        assertEquals(0, ((ViewGroup) textOnly.findViewById(R.id.nine_view)).getChildCount());
        // back on the tab after another one, the list starts again at page 1
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(0);
        waitFor(count(list, 10));
        // failed pulls for more leave the next page to load next
        failedPulls(list);
        scrollAndPull(list, false);
        waitFor(count(list, 13));
        scrollAndPull(list, true);
        waitFor(count(list, 10));

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Tapping row 1's layout_root passes the row's ListBean as the Serializable "data" extra,
        // here id n2.
        list.getChildAt(1).findViewById(R.id.layout_root).performClick();
        assertEquals("n2", ((NewslistEntity.ListBean) started(NewsDetailsActivity.class).getSerializableExtra("data")).getId());

        // Tab 3 has no news: once layout_nodata is visible, the list itself must be GONE.
        pager.setCurrentItem(3);
        final View empty = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, empty.findViewById(R.id.id_stickynavlayout_innerscrollview).getVisibility());
    }

    @Test
    public void newsDetailsShowContentOpenVideoAdAndRelatedAndAskToLogIn() throws Exception {
        // Opened from a row's entity through details(...). The screen then fills in time, view
        // count, likes and the WebView content.
        NewsDetailsActivity a = launch(details("n3", "会长访谈（视频）", "files/purple.png", "会长谈商会的服务与发展。"));
        waitText(a, R.id.tv_news_title, "会长访谈（视频）");
        assertEquals("发布时间：2018-06-25 09:30", text(a, R.id.tv_time));
        // The view count is checked only as a lower bound, not as an exact value.
        assertTrue(Integer.parseInt(text(a, R.id.tv_look_num)) > 121);
        assertEquals("3", text(a, R.id.ctv_zan));
        // The intro HTML reaches the WebView through loadDataWithBaseURL, as read back from the
        // shadow.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("<p>会长谈商会的服务与发展。</p>"));
        // A video item hides iv_banner. Tapping layout_video starts VideoActivity with the video
        // file's URL under BASE.
        assertEquals(View.GONE, a.findViewById(R.id.iv_banner).getVisibility());
        a.findViewById(R.id.layout_video).performClick();
        assertEquals(BASE + "files/interview.mp4", started(VideoActivity.class).getStringExtra("url"));

        // Three related items. After the looper is advanced, the first one opens n1 with its
        // entity as "data".
        RecyclerView related = a.findViewById(R.id.new_list);
        assertEquals(3, related.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        related.getChildAt(0).findViewById(R.id.layout_root).performClick();
        assertEquals("n1", ((NewslistEntity.ListBean) started(NewsDetailsActivity.class).getSerializableExtra("data")).getId());

        // opened by id: related rows by imgType (n16 has no picture), the share from the details
        a = launch(intent(NewsDetailsActivity.class, "id", "n13"));
        waitText(a, R.id.tv_news_title, "商会换届选举");
        related = a.findViewById(R.id.new_list);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Related row 0 shows two pictures in its nine_view, and row 1 has view type 1.
        assertEquals(2, ((ViewGroup) related.getChildAt(0).findViewById(R.id.nine_view)).getChildCount());
        assertEquals(1, related.getAdapter().getItemViewType(1));
        a.findViewById(R.id.layout_wx_friend).performClick();
        // The share title is the news title; the share text is the title, a blank line, then the
        // intro.
        assertEquals("商会换届选举|商会换届选举\n\n选举产生新一届理事会。", ShareSDK.lastShare.getTitle() + "|" + ShareSDK.lastShare.getText());

        // n4 is another video item, opening its own file through layout_video.
        a = launch(intent(NewsDetailsActivity.class, "id", "n4"));
        waitText(a, R.id.tv_news_title, "海外商会交流活动");
        a.findViewById(R.id.layout_video).performClick();
        assertEquals(BASE + "files/exchange.mp4", started(VideoActivity.class).getStringExtra("url"));

        // n5 has no video, so layout_video is GONE; its iv_banner opens WebInfoActivity with an
        // image URL under BASE.
        a = launch(intent(NewsDetailsActivity.class, "id", "n5"));
        waitText(a, R.id.tv_news_title, "新会员入会仪式");
        assertEquals(View.GONE, a.findViewById(R.id.layout_video).getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.findViewById(R.id.iv_banner).performClick();
        assertEquals(BASE + "files/red.png", started(WebInfoActivity.class).getStringExtra("url"));

        // like, collect and comment ask a user who has not logged in to log in first
        EditText input = a.findViewById(R.id.et_input);
        input.setText("评论");
        // Step i = 0 taps like, i = 1 taps collect and i = 2 sends the comment. Each step must
        // start LoginActivity and show the log-in toast.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            } else {
                a.findViewById(i == 0 ? R.id.layout_zan : R.id.ctv_collect).performClick();
            }
            started(LoginActivity.class);
            assertEquals("请先登录后再进行操作!", ShadowToast.getTextOfLatestToast());
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newsDetailsLikeCollectCommentReplyPageAndShare() throws Exception {
        // Like and collect are toggled together, and the like count must rise by exactly one.
        login("13800000007");
        Intent intent = details("n6", "招商推介会举行", "files/blue.png", "x");
        NewsDetailsActivity a = launch(intent);
        waitText(a, R.id.tv_news_title, "招商推介会举行");
        String likes = text(a, R.id.ctv_zan);
        toggle(a, true);
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(a, R.id.ctv_zan)));
        // A second instance from the same Intent must show both checked, so the state is loaded
        // from data and not kept in the first screen.
        NewsDetailsActivity again = launch(intent);
        waitText(again, R.id.tv_news_title, "招商推介会举行");
        assertTrue(((CheckedTextView) again.findViewById(R.id.ctv_zan)).isChecked());
        assertTrue(((CheckedTextView) again.findViewById(R.id.ctv_collect)).isChecked());
        // Toggling both off restores the like count that was read before.
        toggle(a, false);
        assertEquals(likes, text(a, R.id.ctv_zan));

        ListView list = a.findViewById(R.id.list);
        EditText input = a.findViewById(R.id.et_input);
        shadowOf(a).setCurrentFocus(input);
        input.setText("好消息");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending clears the input. The comment is at position 1, as position 0 of this list is
        // not a comment row.
        waitFor(count(list, 1));
        assertEquals("", input.getText().toString());
        // The reply dialog's views are found through its window. The reply becomes the row at
        // position 1, holding "同意" and "：好消息", and the header count reads 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_Reply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().<EditText>findViewById(R.id.et_input).setText("同意");
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_send).performClick();
        waitFor(count(list, 2));
        String reply = texts(list.getAdapter().getView(1, null, list));
        assertTrue(reply.contains("同意") && reply.contains("：好消息"));
        assertEquals("全部评论(2)", text(a, R.id.tv_comment_num));

        // Nine more comments, each waited for through the header count, make 11 in all. The
        // adapter then holds 11 entries, one of them not a comment, and the pull for more brings
        // "好消息" back as the last row, position 11.
        for (int i = 3; i <= 11; i++) {
            input.setText("评论" + i);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitText(a, R.id.tv_comment_num, "全部评论(" + i + ")");
        }
        assertEquals(11, list.getAdapter().getCount());
        scrollAndPull(list, false);
        waitFor(count(list, 11));
        assertTrue(texts(list.getAdapter().getView(11, null, list)).contains("好消息"));

        // A comment of only a space counts as empty and is refused with a toast.
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.layout_wx_friend).performClick();
        // The share carries the platform name, the title, the intro as text and the image URL
        // under BASE, and its link ends with newId=n6.
        assertEquals("Wechat 招商推介会举行 x " + BASE + "files/blue.png", ShareSDK.lastSharePlatform + " "
                + ShareSDK.lastShare.getTitle() + " " + ShareSDK.lastShare.getText() + " " + ShareSDK.lastShare.getImageUrl());
        assertTrue(ShareSDK.lastShare.getUrl().endsWith("newId=n6"));
        a.findViewById(R.id.layout_wx_group).performClick();
        assertEquals("WechatMoments", ShareSDK.lastSharePlatform);
    }

    @Test
    public void videoStartsFullScreenAndBackLeavesFullScreenFirst() throws Exception {
        // The player takes the URL and the IJK type and shows "示例应用" among its views. It is
        // already playing full screen once launched.
        VideoActivity a = launch(intent(VideoActivity.class, "url", BASE + "files/interview.mp4"));
        NiceVideoPlayer player = a.findViewById(R.id.player);
        assertEquals(BASE + "files/interview.mp4", player.getUrl());
        assertEquals(NiceVideoPlayer.TYPE_IJK, player.getPlayerType());
        assertTrue(texts(player).contains("示例应用"));
        assertTrue(player.isPlaying() && player.isFullScreen());
        // The first back only leaves full screen without finishing; the second back finishes the
        // activity.
        a.onBackPressed();
        assertFalse(player.isFullScreen() || a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPagesLoadCodeUrlAndDelayedContentAndShareTheAd() throws Exception {
        // Opened by codeKey and codeType, the page text arrives later and is loaded as HTML data,
        // so the test waits until the shadow records a data load.
        final WebView help = launch(intent(WebInfoActivity.class, "codeKey", "help", "codeType", "sys", "title", "帮助"))
                .findViewById(R.id.web_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(help).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("<h3>帮助</h3><p>登录后可评论、点赞、收藏和报名。</p>"));

        // A "url" extra is loaded straight as a URL.
        WebView page = launch(intent(WebInfoActivity.class, "url", BASE + "files/orange.png")).findViewById(R.id.web_view);
        assertEquals(BASE + "files/orange.png", shadowOf(page).getLastLoadedUrl());
        // a certificate error cancels the load and lets no insecure content into secure pages
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://example.org/"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        // the Intent of a banner ad of adType "0", with a text over 60 characters
        String body = "<p>" + new String(new char[61]).replace('\0', 'a') + "</p>";
        WebInfoActivity a = launch(intent(WebInfoActivity.class, "title", "详情", "content", body, "s_id", "ad1",
                "s_title", "商会招募会员", "s_image", "files/red.png"));
        WebView inline = a.findViewById(R.id.web_view);
        // The content is not loaded at once: nothing is recorded right after launch, but after 800
        // ms of looper time the body is loaded wrapped in a full HTML page.
        assertEquals(null, shadowOf(inline).getLastLoadDataWithBaseURL());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        String html = shadowOf(inline).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<html><head>") && html.endsWith(body + "</body></html>"));

        // With s_id present, the share bar shows. The body is "<p>", then 61 'a', then "</p>", and
        // the share text is substring(3, 53) of it, the first 50 of those 61 characters.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_button).getVisibility());
        a.findViewById(R.id.layout_wx_friend).performClick();
        assertEquals("Wechat 商会招募会员 " + body.substring(3, 53) + " " + BASE + "files/red.png", ShareSDK.lastSharePlatform
                + " " + ShareSDK.lastShare.getTitle() + " " + ShareSDK.lastShare.getText() + " " + ShareSDK.lastShare.getImageUrl());
        // The share link for an ad ends with its s_id, here advertisementID=ad1.
        assertTrue(ShareSDK.lastShare.getUrl().endsWith("advertisementID=ad1"));
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.layout_wx_group).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("WechatMoments", ShareSDK.lastSharePlatform);
    }

    private static MainActivity main() {
        // Robolectric's setup() takes the activity through create, start, resume and visible
        // before it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The Intent a news row builds: the row's entity as "data". */
    private static Intent details(String id, String title, String img, String intro) {
        // The values are joined into the JSON without escaping, so they must not contain quotes or
        // backslashes.
        String json = "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"img\":\"" + img + "\",\"intro\":\"" + intro + "\"}";
        return intent(NewsDetailsActivity.class).putExtra("data", new Gson().fromJson(json, NewslistEntity.ListBean.class));
    }

    /** Shows the banner's page of an ad, taps it and returns the Intent it started. */
    private static Intent clickBanner(ViewPager pager, int index, Class<?> opens) {
        // The page number is 2000 plus index, moved to without smooth scrolling; for example index
        // 2 goes to page 2002.
        pager.setCurrentItem(2000 + index, false);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Only the child whose left edge equals the pager's scroll position is the page on screen,
        // so only that child is tapped.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
            }
        }
        return started(opens);
    }

    /** Taps like and collect and waits until both show the given state. */
    private static void toggle(final Activity a, final boolean on) throws Exception {
        // Both taps happen before a single wait, which ends only when both views show the wanted
        // checked state.
        a.findViewById(R.id.layout_zan).performClick();
        a.findViewById(R.id.ctv_collect).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((CheckedTextView) a.findViewById(R.id.ctv_zan)).isChecked() == on
                        && ((CheckedTextView) a.findViewById(R.id.ctv_collect)).isChecked() == on;
            }
        });
    }

    /**
     * Waits until text(a, id) equals text exactly, not just contains it.
     */
    private static void waitText(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    /**
     * Waits until the pager has an adapter, as clickBanner and the tab counts read pages through
     * it.
     */
    private static void waitAdapter(final ViewPager pager) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
    }
}
