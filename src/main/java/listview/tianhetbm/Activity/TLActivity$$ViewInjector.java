/*
 * Binds the list view with id duan_tl_clist into a TLActivity's field through a ButterKnife
 * finder, and sets that field back to null on reset.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class TLActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.Activity.TLActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is missing; the quoted text names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.duan_tl_clist, "field 'duan_tl_clist'");
        target.duan_tl_clist = (ListView) view;
    }

    public static void reset(listview.tianhetbm.Activity.TLActivity target) {
        target.duan_tl_clist = null;
    }
}
