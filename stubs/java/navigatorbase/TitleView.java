// Stand-in for the ViewPager tab-strip library (MagicIndicator, not served): a tab title.
package navigatorbase;

public interface TitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
