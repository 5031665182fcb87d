/*
 * Looks up the view with id close_machine_lv_clist through ButterKnife's finder, failing if it is
 * absent, and assigns it to the activity's field; reset sets that field back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class CloseMachineWarningActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CloseMachineWarningActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_machine_lv_clist, "field 'close_machine_lv_clist'");
    target.close_machine_lv_clist = (ListView) view;
  }

  public static void reset(CloseMachineWarningActivity target) {
    target.close_machine_lv_clist = null;
  }
}
