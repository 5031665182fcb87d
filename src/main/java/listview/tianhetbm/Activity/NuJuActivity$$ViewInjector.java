/*
 * Binds the list view with id duan_nj_clist from the given source into NuJuActivity's field,
 * failing if the view is absent; reset sets that field back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class NuJuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NuJuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.duan_nj_clist, "field 'duan_nj_clist'");
    target.duan_nj_clist = (ListView) view;
  }

  public static void reset(NuJuActivity target) {
    target.duan_nj_clist = null;
  }
}
