/*
 * Binds the twelve views of THActivity by resource id and later clears them again. inject looks up
 * each id through the ButterKnife finder against the given source and casts the result into the
 * matching package-visible field, so the layout must already be set when it runs. reset nulls the
 * same fields so the activity no longer holds those views.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class THActivity$$ViewInjector {
    /**
     * findRequiredView fails when an id is absent from the source, and the text passed with each
     * id names the field for that failure message. Eleven results are cast to TextView and
     * lvtbmbun to ListView, so a layout element of another type throws ClassCastException here.
     */
    public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.Activity.THActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.zjxmname, "field 'Zjxmname'");
        target.Zjxmname = (TextView) view;
        view = finder.findRequiredView(source, R.id.gdxmname, "field 'Gdxmname'");
        target.Gdxmname = (TextView) view;
        view = finder.findRequiredView(source, R.id.ZJ_tyxl, "field 'ZJtyxl'");
        target.ZJtyxl = (TextView) view;
        view = finder.findRequiredView(source, R.id.ZJ_nsxl, "field 'ZJnsxl'");
        target.ZJnsxl = (TextView) view;
        view = finder.findRequiredView(source, R.id.ZJ_tbmxl, "field 'ZJtbmxl'");
        target.ZJtbmxl = (TextView) view;
        view = finder.findRequiredView(source, R.id.GD_tyxl, "field 'GDtyxl'");
        target.GDtyxl = (TextView) view;
        view = finder.findRequiredView(source, R.id.GD_nsxl, "field 'GDnsxl'");
        target.GDnsxl = (TextView) view;
        view = finder.findRequiredView(source, R.id.GD_tbmxl, "field 'GDtbmxl'");
        target.GDtbmxl = (TextView) view;
        view = finder.findRequiredView(source, R.id.ZJ_xlhj, "field 'zJxlhj'");
        target.zJxlhj = (TextView) view;
        view = finder.findRequiredView(source, R.id.GD_xlhj, "field 'gDxlhj'");
        target.gDxlhj = (TextView) view;
        view = finder.findRequiredView(source, R.id.lvtbmbun, "field 'lvtbmbun'");
        target.lvtbmbun = (ListView) view;
        view = finder.findRequiredView(source, R.id.sumnum, "field 'sumnum'");
        target.sumnum = (TextView) view;
    }

    /**
     * Clears exactly the fields inject sets, in the same order; a field added to inject needs a
     * matching line here.
     */
    public static void reset(listview.tianhetbm.Activity.THActivity target) {
        target.Zjxmname = null;
        target.Gdxmname = null;
        target.ZJtyxl = null;
        target.ZJnsxl = null;
        target.ZJtbmxl = null;
        target.GDtyxl = null;
        target.GDnsxl = null;
        target.GDtbmxl = null;
        target.zJxlhj = null;
        target.gDxlhj = null;
        target.lvtbmbun = null;
        target.sumnum = null;
    }
}
