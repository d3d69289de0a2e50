/*
 * Empty support-library Fragment subclass that HomeFragment extends.
 */
package set.felll.ovaries.offemale.fragments.home;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
}
