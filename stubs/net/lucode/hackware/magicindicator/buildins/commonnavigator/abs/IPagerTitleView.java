// Stand-in for MagicIndicator's IPagerTitleView (hackware1993 MagicIndicator 1.5/1.6).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
