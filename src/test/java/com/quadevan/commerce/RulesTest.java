/*
 * Checks two app-wide rules through the list on main tab 3. Repeated item taps open only one
 * details screen until a pause has passed, and with the network off the list shows the no-network
 * toast and stays empty.
 */
package com.quadevan.commerce;

import android.widget.ListView;

import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.lohas.LohasDetailsActivity;
import com.quadevan.commerce.fragment.LohasFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules the jobs rest on that no job test takes apart: the click guard and the no-network path. */
public class RulesTest extends AppTest {

    @Test
    public void aSecondTapWithinHalfASecondOpensNothingALaterOneOpensAgain() throws Exception {
        MainActivity main = mainTab(3);
        ListView list = page(main, LohasFragment.class).findViewById(R.id.list);
        waitFor(count(list, 10));
        pass(600);
        // The two taps come back to back with no pass between them. Only the first may start
        // LohasDetailsActivity, so nextStarted must then be null.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        started(LohasDetailsActivity.class);
        assertNull(nextStarted());
        pass(600);
        // After pass(600) the same row opens details again.
        list.performItemClick(list.getChildAt(1), 1, 1);
        started(LohasDetailsActivity.class);
    }

    @Test
    public void withoutNetworkAListSendsNothingAndSaysSo() throws Exception {
        network(false);
        MainActivity main = mainTab(3);
        waitFor(toast(main.getString(R.string.nonet)));
        ListView list = page(main, LohasFragment.class).findViewById(R.id.list);
        pass(500);
        assertEquals(0, list.getAdapter().getCount());
    }
}
