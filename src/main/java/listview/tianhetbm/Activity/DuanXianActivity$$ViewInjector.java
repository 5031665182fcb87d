/*
 * Binds DuanXianActivity's alert list: inject looks up the required duan_xian_lv_clist view
 * through the Finder, casts it to ListView and assigns it, and reset sets the field back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class DuanXianActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.Activity.DuanXianActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.duan_xian_lv_clist, "field 'duan_xian_lv_clist'");
    target.duan_xian_lv_clist = (ListView) view;
  }

  public static void reset(listview.tianhetbm.Activity.DuanXianActivity target) {
    target.duan_xian_lv_clist = null;
  }
}
