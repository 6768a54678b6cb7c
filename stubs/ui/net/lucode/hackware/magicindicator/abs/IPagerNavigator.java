// Stand-in for MagicIndicator's IPagerNavigator: the view a MagicIndicator hosts, told of page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called when the MagicIndicator takes this navigator: it builds its views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
