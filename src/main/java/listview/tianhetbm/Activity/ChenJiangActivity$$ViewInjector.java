/*
 * Binds the activity's list view to its field. inject looks up the required view with the
 * duan_cj_clist id and casts it to ListView, and reset sets that field back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class ChenJiangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChenJiangActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.duan_cj_clist, "field 'duan_cj_clist'");
    target.duan_cj_clist = (ListView) view;
  }

  public static void reset(ChenJiangActivity target) {
    target.duan_cj_clist = null;
  }
}
