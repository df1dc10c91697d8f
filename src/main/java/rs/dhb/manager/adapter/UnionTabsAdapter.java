/*
 * Keeps the fragments and the titles in two parallel lists that addFragment fills together, so
 * index i of one always belongs to index i of the other. getCount comes from the list size, so all
 * tabs should be added before the adapter is given to the pager.
 */
package rs.dhb.manager.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the union screen, one fragment per tab, with the tab views that show their titles.
 */
public class UnionTabsAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public UnionTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {
        // The view is inflated with no parent, so the layout's root parameters are dropped, and
        // the tab that takes the view sets its size.
        View view = LayoutInflater.from(context).inflate(R.layout.item_m_union_tab, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(titles.get(position));
        return view;
    }
}
