/*
 * Fragment whose only override passes onCreate straight to BaseFragment, adding no behavior of its
 * own.
 */
package set.felll.ovaries.offemale.fragments.home;

import android.os.Bundle;

public class HomeFragment extends BaseFragment
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
