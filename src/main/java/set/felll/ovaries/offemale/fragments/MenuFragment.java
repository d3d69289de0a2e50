/*
 * Side-menu list. Each row shows a label and icon from PeriodTips.menuIcons, and handleMenuItem
 * maps the chosen label, through its icon resource, to an action. Calendar, dates and settings
 * show an ad and then swap in their screen. About swaps in its screen without an ad. Share passes
 * the app's store page and PeriodTips.shareLabel to the host, and the app entry opens the
 * publisher search page with a VIEW intent. The host must implement DateActions, cached between
 * onAttach and onDetach, and a subclass must set menuList before bindMenuAdapter.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DateActions;
import set.felll.ovaries.offemale.fragments.home.HomeFragment;
import set.felll.ovaries.offemale.tips.PeriodTips;

public class MenuFragment extends HomeFragment {

    /**
     * Store pages used by the share entry and by the publisher VIEW intent.
     */
    public static String appUrl = "https://play.google.com/store/apps/details?id=set.felll.ovaries.offemale";
    public static String publisherUrl = "http://play.google.com/store/search?q=pub:ExampleDeveloper";

    private MenuAdapter menuAdapter;

    protected ListView menuList;

    private DateActions m_parentHolderActivity;

    final class MenuAdapter extends BaseAdapter {
        /**
         * Labels map to drawable ids. The keys are copied into a list so rows can be looked up by
         * position, and the row order follows the map's iteration order.
         */
        private Map<String, Integer> menuItems;

        private List<String> menuKeys;

        public MenuAdapter(Map<String, Integer> menuItems) {
            this.menuItems = menuItems;
            this.menuKeys = new LinkedList<String>();
            this.menuKeys.addAll(this.menuItems.keySet());
        }

        /**
         * Matches menuKeys.size() because both come from the same key set when the adapter is
         * built.
         */
        public final int getCount() {
            return menuItems.size();
        }

        public final Object getItem(int position) {
            return this.menuKeys.get(position);
        }

        public final long getItemId(int position) {
            return 0;
        }

        public final View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.view_menu_listview_row, parent, false);
            }

            // Views are looked up on every call because rows cache no holder.
            TextView text = (TextView) convertView.findViewById(R.id.txt);
            ImageView image = (ImageView) convertView.findViewById(R.id.icon);

            text.setText(this.menuKeys.get(position));
            image.setImageResource(menuItems.get(this.menuKeys.get(position)));
            return convertView;
        }


    }

    public final void bindMenuAdapter() {
        menuList.setAdapter(menuAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing adapter if onCreate runs again on the same instance.
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(PeriodTips.menuIcons);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        m_parentHolderActivity = (DateActions) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        m_parentHolderActivity = null;
    }

    protected final void handleMenuItem(String menuItem) {
        // The switch unboxes the mapped Integer, so a label missing from menuIcons throws
        // NullPointerException here. Dispatch is by icon id, not by label text.
        switch (PeriodTips.menuIcons.get(menuItem)) {
            case R.drawable.ic_menu_calendar:
                // Entries that replace the current screen show the ad first; the about and share
                // entries do not.
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showAd();
                }
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showFragment(new MainFragment.MainFragmentBuilder().build());
                }
                break;
            case R.drawable.ic_menu_dates:
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showAd();
                }
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showFragment(new CycleDatesFragment.CycleDatesFragmentBuilder().build());
                }
                break;
            case R.drawable.ic_menu_setting:
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showAd();
                }

                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showFragment(SettingsFragment.newBuilder().build());
                }
                break;
            case R.drawable.ic_menu_info:
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.showFragment(new AboutUsFragment.FragmentBuilder_().build());
                }
                break;
            case R.drawable.ic_menu_share:
                if (m_parentHolderActivity != null) {
                    m_parentHolderActivity.share(appUrl, PeriodTips.shareLabel);
                }
                break;
            case R.drawable.ic_menu_app:
                // Sent straight to startActivity. If no installed app handles the VIEW intent,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(publisherUrl));
                startActivity(intent);
                break;
            // Icon ids without a case do nothing.
            default:
                break;
        }
    }
}
