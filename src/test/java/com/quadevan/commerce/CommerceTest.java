/*
 * Covers the commerce list tab and the commerce and shop detail screens. The list tests page
 * through results, reach the end of the list, narrow it by area menus, and open a row. The detail
 * tests check the shown fields and toggle a like, which first demands a login and afterwards
 * survives a reload. They also cover the call dialog and the share buttons, which leave their
 * platform and parameters in ShareSDK.lastSharePlatform and ShareSDK.lastShare. Rows are read by
 * asking the adapter for views, and loading is awaited through conditions passed to waitFor. open
 * waits until a detail screen shows a name before any check reads it.
 */
package com.quadevan.commerce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.commerce.CommerceDeailsActivity;
import com.quadevan.commerce.activity.commerce.CommerceSurveyActivity;
import com.quadevan.commerce.activity.commerce.CompanyActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.fragment.CommerceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommerceTest extends AppTest {
    /**
     * Used by the like tests, which log in only after showing that a like without a login goes to
     * the login screen.
     */
    private static final String PHONE = "13800000009";

    @Test
    public void commercesPageWithLoadMoreFilterByAreaAndOpenDetails() throws Exception {
        // Tab 2 holds the commerce list fragment.
        MainActivity main = mainTab(2);
        pass(100);
        View root = page(main, CommerceFragment.class);
        final ListView list = root.findViewById(R.id.list);
        // The first page holds 10 rows.
        waitFor(count(list, 10));
        TextView first = row(list, 0).findViewById(R.id.tv_item_name);
        assertEquals("北京浙江商会", first.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable; the first row has one and
        // the third has none.
        assertNotNull(first.getCompoundDrawables()[2]);
        assertNull(((TextView) row(list, 2).findViewById(R.id.tv_item_name)).getCompoundDrawables()[2]);
        // (?s) lets the pattern span the row's lines; the view count is matched as any digits
        // because it changes between runs.
        assertTrue(texts(row(list, 3)).matches("(?s)美国华人商会\n成立于：2009-03-01\n成员数：400\n美国·浏览量：\\d+\n"));

        failedPulls(list);
        // The next page adds one row, 11 in all; a second pull at the end must leave the count at
        // 11.
        scrollAndPull(list, false);
        waitFor(count(list, 11));
        assertEquals("金华同乡会", text(row(list, 10), R.id.tv_item_name));
        scrollAndPull(list, false);
        pass(300);
        assertEquals(11, list.getAdapter().getCount());

        // rb_menu_3 narrows the list to a single commerce and leaves a popup open, whose recycler2
        // is used further down.
        root.findViewById(R.id.rb_menu_3).performClick();
        waitFor(count(list, 1));
        assertEquals("美国华人商会", text(row(list, 0), R.id.tv_item_name));
        // Time is moved on before the row click, as before other row clicks in this class.
        pass(600);
        row(list, 0).findViewById(R.id.item_root_view).performClick();
        // The row's commerce id goes to the details screen in the "id" extra.
        assertEquals("c4", started(CommerceDeailsActivity.class).getStringExtra("id"));

        // an overseas pick (日本, no commerces) is not what the China tab lists
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recycler2)).getChildAt(2).performClick();
        waitFor(count(list, 0));
        root.findViewById(R.id.rb_menu_2).performClick();
        waitFor(count(list, 10));

        // the end reached above does not stop the list a menu restarts
        root.findViewById(R.id.rb_menu_1).performClick();
        waitFor(count(list, 10));
        // After a menu restarts the list, paging works again and the 11th row loads.
        scrollAndPull(list, false);
        waitFor(count(list, 11));
    }

    @Test
    public void commerceDetailsShowLikeCallPageShopsOpenShopAndShare() throws Exception {
        final CommerceDeailsActivity a = open(CommerceDeailsActivity.class, "c5");
        // The right-hand drawable on the name is present for c5, and the share bar is visible.
        assertNotNull(((TextView) a.findViewById(R.id.tv_user_name)).getCompoundDrawables()[2]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_button).getVisibility());
        assertEquals("宁波联谊会|会长：会长5|成立于：2010-01-01|宁波联谊会，服务在外浙商。|商会地址:西湖路5号",
                text(a, R.id.tv_user_name) + "|" + text(a, R.id.tv_head_type) + "|" + text(a, R.id.tv_time)
                        + "|" + text(a, R.id.tv_intro) + "|" + text(a, R.id.tv_address));
        assertTrue(text(a, R.id.tv_look_num).matches("\\d+"));
        final ListView list = a.findViewById(R.id.list);
        waitFor(count(list, 10));
        // The header shows the total shop count, 11, while the first page holds only 10 rows; the
        // pull below loads the 11th.
        assertEquals("商会企业榜 (11)", text(a, R.id.tv_shopNum));
        scrollAndPull(list, false);
        waitFor(count(list, 11));

        final CheckedTextView zan = a.findViewById(R.id.ctv_zan);
        // The like count is read from the checked view's text, so it must hold a bare number.
        final int likes = Integer.parseInt(zan.getText().toString());
        a.findViewById(R.id.layout_zan).performClick();
        // Without a login, a like opens the login screen with a notice instead of changing the
        // count.
        started(LoginActivity.class);
        assertEquals("请先登录后再进行操作!", ShadowToast.getTextOfLatestToast());
        login(PHONE);
        a.findViewById(R.id.layout_zan).performClick();
        waitFor(checked(zan, true));
        // A like checks the view and adds one to the count.
        assertEquals(String.valueOf(likes + 1), zan.getText().toString());
        // A fresh screen for c5 shows the same checked state and count, so the like is reloaded
        // rather than only held in the first screen.
        CheckedTextView again = open(CommerceDeailsActivity.class, "c5").findViewById(R.id.ctv_zan);
        assertTrue(again.isChecked());
        assertEquals(String.valueOf(likes + 1), again.getText().toString());
        // A second click on the first screen undoes the like and restores the original count.
        a.findViewById(R.id.layout_zan).performClick();
        waitFor(checked(zan, false));
        assertEquals(String.valueOf(likes), zan.getText().toString());

        a.findViewById(R.id.iv_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The call dialog shows the commerce's phone number, and its positive button starts a tel:
        // intent once time is moved on.
        assertEquals("057188880005", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(50);
        assertEquals("tel:057188880005", nextStarted().getData().toString());

        pass(600);
        row(list, 0).findViewById(R.id.item_root_view).performClick();
        // The first shop row opens CompanyActivity with that shop's id, here s6.
        assertEquals("s6", started(CompanyActivity.class).getStringExtra("id"));

        a.findViewById(R.id.layout_wx_friend).performClick();
        assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
        assertEquals("宁波联谊会", ShareSDK.lastShare.getTitle());
        // The share image is the logo path joined to BASE, and the link ends with the commerce id.
        assertEquals(BASE + "files/blue.png", ShareSDK.lastShare.getImageUrl());
        assertTrue(ShareSDK.lastShare.getUrl().endsWith("?commerceId=c5"));
        a.findViewById(R.id.layout_wx_group).performClick();
        // The moments button uses the same share fields with the WechatMoments platform.
        assertEquals(WechatMoments.NAME, ShareSDK.lastSharePlatform);
    }

    @Test
    public void commerceProfileShowsTheCommerceOfTheDetails() throws Exception {
        CommerceDeailsActivity a = open(CommerceDeailsActivity.class, "c1");
        pass(600);
        // Tapping the info header starts the commerce profile screen, which is launched from the
        // next started intent.
        a.findViewById(R.id.ll_commerce_info_head).performClick();
        CommerceSurveyActivity s = launch(nextStarted());
        assertEquals("北京浙江商会|会长：王建国|成立于：2006-03-01|商会地址：中心大街1号|联系电话：01012345671|"
                        + "北京浙江商会成立于2006年，服务会员企业。",
                text(s, R.id.tv_name) + "|" + text(s, R.id.tv_president) + "|" + text(s, R.id.tv_found_time)
                        + "|" + text(s, R.id.tv_address) + "|" + text(s, R.id.tv_phone) + "|" + text(s, R.id.tv_intro));
    }

    @Test
    public void shopDetailsShowLikeAndShare() throws Exception {
        final CompanyActivity a = open(CompanyActivity.class, "s1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_button).getVisibility());
        // Shop fields are joined with | so one comparison covers all six, each with its label
        // prefix.
        assertEquals("北京华远科技|申请人名称：联系人1|申请人职位：总经理|成立于：2012-01-15|工业园1号|品质可靠，服务周到。",
                text(a, R.id.tv_user_name) + "|" + text(a, R.id.tv_apply_name) + "|" + text(a, R.id.tv_apply_job)
                        + "|" + text(a, R.id.tv_time) + "|" + text(a, R.id.tv_address) + "|" + text(a, R.id.tv_advantage));
        assertTrue(text(a, R.id.tv_look_num).matches("\\d+"));
        // The shop's HTML description is loaded into the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL()
                .data.contains("<p>北京华远科技介绍。</p>"));

        final CheckedTextView zan = a.findViewById(R.id.ctv_zan);
        int likes = Integer.parseInt(zan.getText().toString());
        a.findViewById(R.id.layout_zan).performClick();
        started(LoginActivity.class);
        login(PHONE);
        a.findViewById(R.id.layout_zan).performClick();
        waitFor(checked(zan, true));
        assertEquals(String.valueOf(likes + 1), zan.getText().toString());
        // Reopening s1 shows the like as checked.
        assertTrue(((CheckedTextView) open(CompanyActivity.class, "s1").findViewById(R.id.ctv_zan)).isChecked());

        a.findViewById(R.id.layout_wx_friend).performClick();
        assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
        assertEquals("北京华远科技", ShareSDK.lastShare.getTitle());
        assertEquals("品质可靠，服务周到。", ShareSDK.lastShare.getText());
        assertEquals(BASE + "files/blue.png", ShareSDK.lastShare.getImageUrl());
        // A shop share carries the advantage text and a company.html link keyed by companyId.
        assertEquals("http://app.example:8080/commerce/share/company.html?companyId=s1", ShareSDK.lastShare.getUrl());
    }

    @Test
    public void unknownCommerceOrShopShowsTheServerMessageAndNoShareButtons() throws Exception {
        // For an unknown id, both detail screens show the server's message and keep the share bar
        // hidden.
        for (Class<? extends Activity> cls : Arrays.asList(CommerceDeailsActivity.class, CompanyActivity.class)) {
            Activity a = launch(intent(cls, "id", "none"));
            waitFor(toast("内容不存在"));
            assertEquals(View.GONE, a.findViewById(R.id.layout_button).getVisibility());
            // Toasts are reset so the second screen's wait cannot match the first screen's notice.
            ShadowToast.reset();
        }
    }

    /** Starts a details screen with the "id" extra its callers hand it and waits for its name. */
    private static <T extends Activity> T open(Class<T> cls, String id) throws Exception {
        final T a = launch(intent(cls, "id", id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty name shows that the details reply has been applied to the screen.
                return text(a, R.id.tv_user_name).length() > 0;
            }
        });
        return a;
    }

    /** The row view the list's adapter makes for a position (past any header). */
    private static View row(ListView list, int position) {
        // Positions are shifted past the header views, and the null convertView makes the adapter
        // build a fresh row rather than reuse one.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }
}
