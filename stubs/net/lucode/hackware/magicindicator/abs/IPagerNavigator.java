// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator): a view that
// MagicIndicator shows and keeps in step with the pager's page events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
