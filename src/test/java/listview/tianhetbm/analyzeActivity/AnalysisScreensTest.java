package listview.tianhetbm.analyzeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lecho.lib.hellocharts.view.LineChartView;
import listview.tianhetbm.R;
import listview.tianhetbm.Screens;

/** The analysis screens of line 2001 (current ring 357) as the line rows start them. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisScreensTest {

    private static final String[] LINE = {"proId", "1001", "lineId", "2001", "tbmId", "3001", "p403", "357"};

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Screens.logIn("test", "12bce374e7be15142e8172f668da00d8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Screens.start(screen, intent);
    }

    private static ListView loaded(Activity screen, int list) {
        ListView table = (ListView) screen.findViewById(list);
        Screens.waitUntil(() -> table.getAdapter() != null);
        return table;
    }

    private static String row(ListView table, int position) {
        return Screens.texts(table.getAdapter().getView(position, null, table));
    }

    /** Ring query with begin..end; the check toasts come before any call. */
    private static void query(Activity screen, int begin, int end, int button, String from, String to) {
        ((EditText) screen.findViewById(begin)).setText(from);
        ((EditText) screen.findViewById(end)).setText(to);
        screen.findViewById(button).performClick();
    }

    private static void toggles(Activity screen, int chart, int table, int left, int right) {
        screen.findViewById(table).performClick();
        assertEquals(View.GONE, screen.findViewById(left).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(right).getVisibility());
        screen.findViewById(chart).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(left).getVisibility());
        assertEquals(View.GONE, screen.findViewById(right).getVisibility());
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shieldSpaceShowsTheFourTailGapsOfTheLast20Rings() {
        ShieldSpaceActivity screen = open(ShieldSpaceActivity.class, LINE);
        ListView table = loaded(screen, R.id.shield_space_right_list);
        assertEquals(21, table.getAdapter().getCount());
        assertEquals("337\n40\n47\n42\n37\n", row(table, 0));
        LineChartView chart = (LineChartView) screen.findViewById(R.id.shield_space_linechart_view);
        assertEquals(4, chart.getLineChartData().getLines().size());
        assertEquals(30f, chart.getLineChartData().getLines().get(0).getValues().get(20).getY(), 0f);
        toggles(screen, R.id.shield_space_tupiao_bar, R.id.shield_space_biaoge_bar, R.id.left, R.id.data_detail_right);
        query(screen, R.id.shield_space_begin_huanhao, R.id.shield_space_stop_huanhao, R.id.shield_space_chaxun_btn, "330", "351");
        Screens.waitForToast("请查询20环以内");
        query(screen, R.id.shield_space_begin_huanhao, R.id.shield_space_stop_huanhao, R.id.shield_space_chaxun_btn, "100", "110");
        Screens.waitForToast("没有有效数据");
        assertEquals(View.GONE, screen.findViewById(R.id.left).getVisibility());
    }

    @Test
    public void ductPieceTrackShowsTheDeviationsByRing() {
        DuctPieceTrackActivity screen = open(DuctPieceTrackActivity.class, LINE);
        ListView table = loaded(screen, R.id.duct_piece_track_right_list);
        assertEquals(21, table.getAdapter().getCount());
        assertEquals("337\n-9\n-6\n", row(table, 0));
        assertEquals("357\n4\n2\n", row(table, 20));
        toggles(screen, R.id.duct_piece_track_tupiao_bar, R.id.duct_piece_track_biaoge_bar, R.id.duct_piece_track_left, R.id.duct_piece_track_right);
        query(screen, R.id.duct_piece_track_begin_huanhao, R.id.duct_piece_track_stop_huanhao, R.id.duct_piece_track_chaxun_btn, "", "351");
        Screens.waitForToast("请输入有效的查询条件");
        query(screen, R.id.duct_piece_track_begin_huanhao, R.id.duct_piece_track_stop_huanhao, R.id.duct_piece_track_chaxun_btn, "320", "335");
        Screens.waitUntil(() -> table.getAdapter().getCount() == 6);
    }

    @Test
    public void roadWorkEffectSumsTheStopExcavationAndAssemblyTimes() {
        RoadWorkEffectActivity screen = open(RoadWorkEffectActivity.class, LINE);
        ListView table = loaded(screen, R.id.road_work_effect_right_list);
        assertEquals("337\n48\n48\n43\n", row(table, 0));
        assertEquals("55.68%", ((TextView) screen.findViewById(R.id.road_work_effect_tj_time)).getText().toString());
        assertEquals("25.84%", ((TextView) screen.findViewById(R.id.road_work_effect_juejing_time)).getText().toString());
        assertEquals("18.48%", ((TextView) screen.findViewById(R.id.road_work_effect_pingzhuang_time)).getText().toString());
        toggles(screen, R.id.road_work_effect_tupiao_bar, R.id.road_work_effect_biaoge_bar, R.id.road_work_effect_left, R.id.road_work_effect_right);
        query(screen, R.id.road_work_effect_begin_huanhao, R.id.road_work_effect_stop_huanhao, R.id.road_work_effect_chaxun_btn, "300", "357");
        Screens.waitForToast("请查询20环以内");
    }

    @Test
    public void materialsConsumeAsksForTheChosenMaterialOfTheTbm() {
        MaterialsConsumeActivity screen = open(MaterialsConsumeActivity.class, LINE);
        ListView table = loaded(screen, R.id.materials_consume_right_list);
        assertEquals("337\n同步注浆\n6.6000m³\n", row(table, 0));
        ((Spinner) screen.findViewById(R.id.materials_consume_spinnerxllist)).setSelection(1);
        TextView title = (TextView) screen.findViewById(R.id.materials_consume_biaoti);
        Screens.waitUntil(() -> title.getText().toString().equals("337环至357环的盾尾油脂消耗量"));
        screen.findViewById(R.id.materials_consume_chaxun_btn).performClick();
        Screens.waitUntil(() -> row(table, 0).equals("337\n盾尾油脂\n34.0000kg\n"));
        assertEquals("盾尾油脂消耗量(kg)", ((TextView) screen.findViewById(R.id.materials_consume_biaoti_two)).getText().toString());
        assertEquals(21, table.getAdapter().getCount());
        query(screen, R.id.materials_consume_begin_riqi, R.id.materials_consume_stop_riqi, R.id.materials_consume_chaxun_btn, "336", "357");
        Screens.waitForToast("请查询20环以内");
    }

    @Test
    public void excavatedEarthVolumeShowsUpTo50Rings() {
        ExcavatedEarthVolumeActivity screen = open(ExcavatedEarthVolumeActivity.class, LINE);
        ListView table = loaded(screen, R.id.excavated_earth_volume_right_list);
        assertEquals(28, table.getAdapter().getCount());
        assertEquals("330\n61.9(m³)\n", row(table, 0));
        toggles(screen, R.id.excavated_earth_volume_tupiao_bar, R.id.excavated_earth_volume_biaoge_bar, R.id.excavated_earth_volume_left, R.id.excavated_earth_volume_right);
        query(screen, R.id.excavated_earth_volume_begin_huanhao, R.id.excavated_earth_volume_stop_huanhao, R.id.excavated_earth_volume_chaxun_btn, "300", "351");
        Screens.waitForToast("请查询50环以内");
    }

    @Test
    public void constructionProgressCountsRingsPerDayFromThePickedDate() {
        ConstructionProgressActivity screen = open(ConstructionProgressActivity.class, LINE);
        ListView table = (ListView) screen.findViewById(R.id.construction_progress_right_list);
        Screens.waitUntil(() -> screen.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        pickDate(screen.findViewById(R.id.construction_progress_begin_riqi), 2026, 12, 13);
        assertEquals("2026-12-13", ((TextView) screen.findViewById(R.id.construction_progress_begin_riqi)).getText().toString());
        screen.findViewById(R.id.construction_progress_chaxun_btn).performClick();
        Screens.waitUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 5);
        assertEquals("20261217\n夜班\n1022\n2\n357\n", row(table, 0));
        assertEquals("20261214\n1019\n0\n341\n", row(table, 3));
        assertEquals("20261213\n夜班/白班\n1018\n6\n341\n", row(table, 4));
        toggles(screen, R.id.construction_progress_tupiao_bar, R.id.construction_progress_biaoge_bar, R.id.construction_progress_left, R.id.construction_progress_right);
    }

    @Test
    public void chenJiangDataShowsThePickedPointBetweenThePickedDates() {
        ChenJiangDataActivity screen = open(ChenJiangDataActivity.class, LINE);
        TextView point = (TextView) screen.findViewById(R.id.chen_jiang_qitv_namecj);
        Screens.waitUntil(() -> point.getText().toString().equals("DB-320"));
        point.performClick();
        Intent picking = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChenJiangDianActivity.class.getName(), picking.getComponent().getClassName());
        shadowOf(screen).receiveResult(picking, 4, new Intent().putExtra("bian", "DB-335"));
        pickDate(screen.findViewById(R.id.chen_jiang_begin_riqi), 2026, 12, 1);
        pickDate(screen.findViewById(R.id.chen_jiang_stop_riqi), 2026, 12, 13);
        screen.findViewById(R.id.chen_jiang_cha_xun).performClick();
        ListView table = (ListView) screen.findViewById(R.id.chen_jiang_right_list);
        Screens.waitUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 3 && row(table, 0).startsWith("DB-335"));
        assertEquals("DB-335\n2026/12/13\n12.39\n12.39\n12.39\n-1.30\n-1.70\n-0.26\n", row(table, 2));
        toggles(screen, R.id.chen_jiang_tupiao_bar, R.id.chen_jiang_biaoge_bar, R.id.chen_jiang_left, R.id.chen_jiang_right);
        pickDate(screen.findViewById(R.id.chen_jiang_begin_riqi), 2026, 12, 14);
        screen.findViewById(R.id.chen_jiang_cha_xun).performClick();
        Screens.waitForToast("没有获得有效数据");
    }

    /** The four query screens opened offline: once the network is back each query loads its table. */
    @Test
    public void eachQueryLoadsOnceTheNetworkIsBack() {
        Runnable online = Screens.offline();
        ConstructionProgressActivity progress = open(ConstructionProgressActivity.class, LINE);
        DuctPieceTrackActivity duct = open(DuctPieceTrackActivity.class, LINE);
        ExcavatedEarthVolumeActivity earth = open(ExcavatedEarthVolumeActivity.class, LINE);
        ChenJiangDataActivity chenJiang = open(ChenJiangDataActivity.class, LINE);
        pickDate(progress.findViewById(R.id.construction_progress_begin_riqi), 2026, 12, 13);
        chenJiang.findViewById(R.id.chen_jiang_qitv_namecj).performClick();
        shadowOf(chenJiang).receiveResult(shadowOf(chenJiang).getNextStartedActivityForResult().intent, 4, new Intent().putExtra("bian", "DB-335"));
        pickDate(chenJiang.findViewById(R.id.chen_jiang_begin_riqi), 2026, 12, 1);
        pickDate(chenJiang.findViewById(R.id.chen_jiang_stop_riqi), 2026, 12, 13);
        online.run();
        progress.findViewById(R.id.construction_progress_chaxun_btn).performClick();
        duct.findViewById(R.id.duct_piece_track_chaxun_btn).performClick();
        earth.findViewById(R.id.excavated_earth_volume_chaxun_btn).performClick();
        chenJiang.findViewById(R.id.chen_jiang_cha_xun).performClick();
        assertEquals(5, loaded(progress, R.id.construction_progress_right_list).getAdapter().getCount());
        assertEquals(21, loaded(duct, R.id.duct_piece_track_right_list).getAdapter().getCount());
        assertEquals(28, loaded(earth, R.id.excavated_earth_volume_right_list).getAdapter().getCount());
        assertEquals(3, loaded(chenJiang, R.id.chen_jiang_right_list).getAdapter().getCount());
    }

    @Test
    public void chenJiangDianReturnsThePickedPoint() {
        ChenJiangDianActivity screen = open(ChenJiangDianActivity.class, "proId", "1001", "lineId", "2001");
        ListView list = loaded(screen, R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("沉降点\nDB-335\n1001(土建1标)\n", row(list, 1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(4, shadowOf(screen).getResultCode());
        assertEquals("DB-335", shadowOf(screen).getResultIntent().getStringExtra("bian"));
        assertTrue(screen.isFinishing());
    }

    /** Paging offline says so and leaves no rows of the page before, which the list no longer holds. */
    @Test
    public void chenJiangDianPagedOfflineShowsNoStaleRows() {
        ChenJiangDianActivity screen = open(ChenJiangDianActivity.class, "proId", "1001", "lineId", "2001");
        ListView list = (ListView) screen.findViewById(R.id.listView);
        Screens.waitUntil(() -> Screens.texts(list).contains("DB-335"));
        Screens.offline();
        screen.findViewById(R.id.xia_yi_ye).performClick();
        Screens.waitForToast("当前无网络");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", Screens.texts(list));
    }
}
