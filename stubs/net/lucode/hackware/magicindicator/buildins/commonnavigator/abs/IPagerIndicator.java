// Stand-in for MagicIndicator's IPagerIndicator (hackware1993 MagicIndicator 1.5/1.6).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View titleView);
}
