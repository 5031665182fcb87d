/*
 * Binds the list view with id duan_zidy_clist from the source into the field of ZidActivity,
 * failing through findRequiredView when absent, and reset sets that field back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class ZidActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ZidActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.duan_zidy_clist, "field 'duan_zidy_clist'");
        target.duan_zidy_clist = (ListView) view;
    }

    public static void reset(ZidActivity target) {
        target.duan_zidy_clist = null;
    }
}
