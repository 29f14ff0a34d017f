/*
 * Serves the racquet setup screen with display lists and labels, read straight from the local
 * SQLite tables racquet, RacquetString, RacquetGauge and RacquetTension. Most list methods put a
 * placeholder string resource at index 0, so a spinner position of 0 means nothing is chosen. The
 * tag lookups, getRacquetBrand and getRacquetModel, turn a stored tag into a label, and
 * indexOfRacquetBrand and indexOfRacquetName turn a label back into a tag. Tensions are stored in
 * pounds and shown in kilograms when the current user's unit is not 0. reload must run before
 * getSelectedRacquet or clearSelection, because both read the racquet cached from GlobalState.
 */
package com.ixbetia.golfsense.ui.presenters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.DatabaseHelper;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGRacquetBean;
import com.ixbetia.golfsense.data.models.ZGRacquetGaugeBean;
import com.ixbetia.golfsense.data.models.ZGRacquetStringBean;
import com.ixbetia.golfsense.data.models.ZGRacquetTensionBean;
import com.ixbetia.golfsense.ui.fragment.RacquetStringField;
import com.ixbetia.golfsense.ui.report.RacquetSelector;
import com.ixbetia.golfsense.ui.view.SessionReportListener;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RacquetDataProvider implements RacquetSelector {
    private Context          context;
    private SessionReportListener view;
    /**
     * Cached copy of the global current racquet; it stays null until reload runs, and
     * clearSelection dereferences it.
     */
    private ZGMy_racquetBean racquet;

    public RacquetDataProvider(SessionReportListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void reload() {
        loadCurrentRacquet();
    }

    /**
     * Writes the global current racquet back to GlobalState, then caches it in racquet for
     * getSelectedRacquet and clearSelection.
     */
    private void loadCurrentRacquet() {
        GlobalState.getInstance().setCurrentRacquet(
                GlobalState.getInstance().getCurrentRacquet());
        racquet = GlobalState.getInstance().getCurrentRacquet();
    }

    @Override
    public String[] getBrandList() {
        // 网球拍品牌列表
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("racquet",
                new String[] { "Make_Name", "Make_ID" }, null, null,
                "Make_ID", null, null);
        // Grouping by Make_ID in the query gives one row per racquet make, so each brand shows up
        // once.
        ArrayList<ZGRacquetBean> brand_list = new ArrayList<ZGRacquetBean>();
        try {
            while (cursor.moveToNext()) {
                ZGRacquetBean item = new ZGRacquetBean();
                item.setMake_name(cursor.getString(cursor
                        .getColumnIndex("Make_Name")));
                item.setMake_id(cursor
                        .getInt(cursor.getColumnIndex("Make_ID")));
                brand_list.add(item);
            }
        } finally {
            cursor.close();
        }

        // One extra slot for the placeholder at index 0, which shifts every brand up by one: with
        // 3 makes the array is [placeholder, make1, make2, make3].
        String[] brands = new String[brand_list.size() + 1];
        brands[0] = context
                .getString(R.string.str13_5);
        for (int i = 0; i < brand_list.size(); i++) {
            brands[i + 1] = brand_list.get(i).getMake_name();
        }

        return brands;
    }

    @Override
    public ZGMy_racquetBean getSelectedRacquet() {
        return racquet;
    }

    @Override
    public String[] getRacquetNames(int make_id) {
        // Returns model names for one make; make_id is an int concatenated into the selection, so
        // no quoting is needed.
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("racquet",
                new String[] { "Model_Name" }, "Make_ID=" + make_id, null,
                null, null, null);
        ArrayList<String> names_list = new ArrayList<String>();
        try {
            // The placeholder is added only when the make has no models, so unlike getBrandList a
            // non-empty result has no placeholder at index 0.
            if (cursor.getCount() == 0) {
                names_list.add(context
                        .getString(R.string.str13_5));
            }

            while (cursor.moveToNext()) {
                names_list.add(cursor.getString(cursor
                        .getColumnIndex("Model_Name")));
            }
        } finally {
            cursor.close();
        }

        String[] names = new String[names_list.size()];
        for (int i = 0; i < names_list.size(); i++) {
            names[i] = names_list.get(i);
        }

        return names;
    }

    /**
     * Builds a flat list in a fixed order: racquet make, racquet model, then make, model, gauge
     * and tension for the main string, then the same four for the cross string. When each lookup
     * matches at most one row, the result has exactly ten entries, for example index 5 is the main
     * tension and index 9 the cross tension; a lookup that matches several rows adds more entries
     * and shifts every later index.
     */
    @Override
    public String[] getRacquetSpecs(int racquet_make_id, int racquet_model_id,
                                    int ms_make_id, int ms_model_id, int mg_tag_id, int mt_tag_id, int cs_make_id,
                                    int cs_model_id, int cg_tag_id, int ct_tag_id) {

        // 网球拍规格数据
        SQLiteDatabase reader = DatabaseHelper.getInstance().getReadableDatabase();

        List<String> specs_list = new ArrayList<String>();

        addRacquetItems(reader, specs_list, racquet_make_id, racquet_model_id);

        // 主线数据
        addStringItems(reader, specs_list, ms_make_id, ms_model_id,
                StringType.MAIN_STRING);
        addGaugeItems(reader, specs_list, mg_tag_id);
        addTensionItems(reader, specs_list, mt_tag_id);

        // 副线数据
        addStringItems(reader, specs_list, cs_make_id, cs_model_id,
                StringType.CROSS_STRING);
        addGaugeItems(reader, specs_list, cg_tag_id);
        addTensionItems(reader, specs_list, ct_tag_id);

        String[] specs = new String[specs_list.size()];
        for (int i = 0; i < specs_list.size(); i++) {
            specs[i] = specs_list.get(i);
        }

        return specs;
    }

    /**
     * Adds one tension label per row for the tag, or one str200_5 placeholder if none match, so
     * the caller's positions stay aligned.
     */
    private void addTensionItems(SQLiteDatabase reader,
                                 List<String> specs_list, int tensionTag) {
        Cursor cursor = reader.query("RacquetTension", new String[] {
                        "Tension"
                }, "TensionTag=" + tensionTag, null, null, null, null);

        try {
            if (cursor.getCount() == 0) {
                specs_list.add(context
                        .getString(R.string.str200_5));
            }

            while (cursor.moveToNext()) {
                String tension = cursor.getString(cursor
                        .getColumnIndex("Tension"));

                // Unit 0 shows the stored pound value as is; any other unit converts to kilograms,
                // for example 55 lbs * 0.4535924 = 24.95, which rounds to 25kg.
                if (GlobalState.getInstance().getCurrentUser()
                        .getUnit() == 0) {
                    specs_list.add(tension + "lbs");
                } else {
                    // 1lb == 0.4535924kg
                    specs_list.add(Math.round(Integer.valueOf(tension)
                            * 0.4535924f)
                            + "kg");
                }
            }
        }finally {
            cursor.close();
        }
    }

    /**
     * Adds the racquet make and model names as a pair, or two str13_5 placeholders when no row has
     * both the given make and model ids.
     */
    private void addRacquetItems(SQLiteDatabase reader,
                                 List<String> specs_list, int racquet_make_id, int racquet_model_id) {
        Cursor cursor = reader.query("racquet", new String[] {
                        "Make_Name", "Model_Name"
                }, "Make_ID=" + racquet_make_id
                        + " AND Model_ID=" + racquet_model_id, null, null, null,
                null);

        try {
            if (cursor.getCount() == 0) {
                specs_list.add(context
                        .getString(R.string.str13_5));
                specs_list.add(context
                        .getString(R.string.str13_5));
            }

            while (cursor.moveToNext()) {
                specs_list.add(cursor.getString(cursor
                        .getColumnIndex("Make_Name")));
                specs_list.add(cursor.getString(cursor
                        .getColumnIndex("Model_Name")));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds string make and model names as a pair; when nothing matches, both placeholders are
     * str13_5 for the main string and str200_5 for the cross string.
     */
    private void addStringItems(SQLiteDatabase reader,
                                List<String> specs_list, int s_make_id, int s_model_id,
                                StringType type) {
        Cursor cursor;
        cursor = reader.query("RacquetString", new String[] {
                        "Make_Name", "Model_Name"
                }, "Make_ID=" + s_make_id
                        + " AND Model_ID=" + s_model_id, null, null, null,
                null);

        try {
            if (cursor.getCount() == 0) {
                if (type == StringType.MAIN_STRING) {
                    specs_list.add(context
                            .getString(R.string.str13_5));
                    specs_list.add(context
                            .getString(R.string.str13_5));
                } else {
                    specs_list.add(context
                            .getString(R.string.str200_5));
                    specs_list.add(context
                            .getString(R.string.str200_5));
                }
            } else {
                while (cursor.moveToNext()) {
                    specs_list.add(cursor.getString(cursor
                            .getColumnIndex("Make_Name")));
                    specs_list.add(cursor.getString(cursor
                            .getColumnIndex("Model_Name")));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds one gauge per row matching the tag, or a single str200_5 placeholder when none match.
     */
    private void addGaugeItems(SQLiteDatabase reader, List<String> specs_list,
                               int gauge_tag) {
        Cursor cursor;
        cursor = reader.query("RacquetGauge", new String[] {
                "Gauge"
        }, "GaugeTag=" + gauge_tag, null, null, null, null);

        try {
            if (cursor.getCount() == 0) {
                specs_list.add(context
                        .getString(R.string.str200_5));
            } else {
                while (cursor.moveToNext()) {
                    specs_list.add(cursor.getString(cursor
                            .getColumnIndex("Gauge")));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public String[] getStringMakeNames(RacquetStringField field) {
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query(
                "RacquetString", new String[] { "Make_Name", "Make_ID" },
                null, null, "Make_ID", null, null);
        ArrayList<ZGRacquetStringBean> string_names_list = new ArrayList<ZGRacquetStringBean>();
        try {
            ZGRacquetStringBean defaultItem = new ZGRacquetStringBean();
            if (field == RacquetStringField.CROSS_STRING_BRAND) {
                defaultItem.setMake_name(context
                        .getString(R.string.str200_5_1));
            } else {
                defaultItem.setMake_name(context
                        .getString(R.string.str13_5));
            }
            defaultItem.setMake_id(0);
            string_names_list.add(defaultItem);
            while (cursor.moveToNext()) {
                ZGRacquetStringBean item = new ZGRacquetStringBean();
                item.setMake_name(cursor.getString(cursor
                        .getColumnIndex("Make_Name")));
                item.setMake_id(cursor.getInt(cursor
                        .getColumnIndex("Make_ID")));
                string_names_list.add(item);
            }
        } finally {
            cursor.close();
        }

        String[] names = new String[string_names_list.size()];
        for (int i = 0; i < string_names_list.size(); i++) {
            names[i] = string_names_list.get(i).getMake_name();
        }

        return names;
    }

    @Override
    public String[] getStringModelNames(int make_id, RacquetStringField field) {
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query(
                "RacquetString", new String[] { "Model_Name" }, "Make_ID="
                        + make_id, null, null, null, null);
        ArrayList<String> models = new ArrayList<String>();
        try {
            if (cursor.getCount() == 0) {
                if (field == RacquetStringField.MAIN_STRING_MODEL) {
                    models.add(context
                            .getString(R.string.str13_5));
                } else {
                    models.add(context
                            .getString(R.string.str200_5_1));
                }
            }

            while (cursor.moveToNext()) {
                models.add(cursor.getString(cursor
                        .getColumnIndex("Model_Name")));
            }
        } finally {
            cursor.close();
        }

        String[] model_names = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            model_names[i] = models.get(i);
        }

        return model_names;
    }

    @Override
    public String[] getSpecList() {
        // 网球线线径列表
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("RacquetGauge",
                new String[] { "Gauge", "GaugeTag" }, null, null, null,
                null, null);
        ArrayList<ZGRacquetGaugeBean> brand_list = new ArrayList<ZGRacquetGaugeBean>();
        try {
            while (cursor.moveToNext()) {
                ZGRacquetGaugeBean item = new ZGRacquetGaugeBean();
                item.setGauge(cursor.getString(cursor.getColumnIndex("Gauge")));
                item.setGaugeTag(cursor.getInt(cursor.getColumnIndex("GaugeTag")));
                brand_list.add(item);
            }
        } finally {
            cursor.close();
        }

        String[] brands = new String[brand_list.size() + 1];
        brands[0] = context
                .getString(R.string.str200_5_1);
        for (int i = 0; i < brand_list.size(); i++) {
            brands[i + 1] = brand_list.get(i).getGauge();
        }
        return brands;
    }

    @Override
    public String getRacquetBrand(int tag) {
        SQLiteDatabase reader = DatabaseHelper.getInstance().getReadableDatabase();
        String selection = "GaugeTag=" + tag;
        Cursor cursor = reader.query("RacquetGauge", new String[] { "Gauge",
                        "GaugeTag" }, selection, null, null, null, null);
        ArrayList<ZGRacquetGaugeBean> gauges = new ArrayList<ZGRacquetGaugeBean>();
        try {
            while (cursor.moveToNext()) {
                ZGRacquetGaugeBean item = new ZGRacquetGaugeBean();
                item.setGauge(cursor.getString(cursor.getColumnIndex("Gauge")));
                item.setGaugeTag(cursor.getInt(cursor.getColumnIndex("GaugeTag")));
                gauges.add(item);
            }
        } finally {
            cursor.close();
        }
        // The placeholder is chosen only by tag == 0; for any other tag the first matching row's
        // Gauge is returned.
        return tag == 0 ? context
                .getString(R.string.str200_5_1) : gauges.get(0)
                .getGauge();
    }

    @Override
    public int indexOfRacquetBrand(String brand) {
        if (context.getString(R.string.str200_5_1).equals(brand)) {
            return 0;
        }

        SQLiteDatabase reader = DatabaseHelper.getInstance().getReadableDatabase();
        String selection = "Gauge=?";
        // The label is passed as a bound selection argument, so gauge text is matched literally.
        Cursor cursor = reader.query("RacquetGauge", new String[] { "Gauge",
                "GaugeTag" }, selection, new String[] { String.valueOf(brand) }, null, null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("GaugeTag"));
            }
        } finally {
            cursor.close();
        }

        return 0;
    }

    @Override
    public String[] getModelList() {
        // 网球线拉力列表
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("RacquetTension",
                new String[] { "Tension", "TensionTag" }, null, null, null,
                null, null);
        ArrayList<ZGRacquetTensionBean> gauges = new ArrayList<ZGRacquetTensionBean>();
        try {
            while (cursor.moveToNext()) {
                ZGRacquetTensionBean item = new ZGRacquetTensionBean();
                item.setTension(cursor.getString(cursor
                        .getColumnIndex("Tension")));
                item.setTension_tag(cursor.getInt(cursor
                        .getColumnIndex("TensionTag")));
                gauges.add(item);
            }
        } finally {
            cursor.close();
        }

        String[] tensions = new String[gauges.size() + 1];
        tensions[0] = context
                .getString(R.string.str200_5_1);

        if (GlobalState.getInstance().getCurrentUser().getUnit() == 0) {
            for (int i = 0; i < gauges.size(); i++) {
                tensions[i + 1] = gauges.get(i).getTension() + "lbs";
            }
        } else {
            // In kilograms the list is rebuilt as every whole kilogram from the first row's value
            // to the last row's value, in rows as the query returns them. For example, first 40
            // lbs and last 70 lbs give 18 and 32, so the list holds the placeholder plus 18Kg
            // through 32Kg, 16 entries.
            int k_min = Math.round(Integer.valueOf(gauges.get(0).getTension())
                    * 0.4535924f);
            int k_max = Math.round(Integer.valueOf(
                    gauges.get(gauges.size() - 1).getTension()) * 0.4535924f);
            List<String> gauges_k = new ArrayList<String>();
            gauges_k.add(context.getString(R.string.str200_5_1));
            for (int k = k_min; k < k_max + 1; k++) {
                gauges_k.add(String.valueOf(k) + "Kg");
            }

            tensions = new String[gauges_k.size()];
            for (int i = 0; i < gauges_k.size(); i++) {
                tensions[i] = gauges_k.get(i);
            }
        }
        return tensions;
    }

    @Override
    public String getRacquetModel(int tag) {
        SQLiteDatabase reader = DatabaseHelper.getInstance().getReadableDatabase();
        String selection = "TensionTag=" + String.valueOf(tag);
        Cursor cursor = reader.query("RacquetTension", new String[] { "Tension",
                        "TensionTag" }, selection, null, null, null, null);
        ArrayList<ZGRacquetTensionBean> tensions = new ArrayList<ZGRacquetTensionBean>();
        try {
            while (cursor.moveToNext()) {
                ZGRacquetTensionBean item = new ZGRacquetTensionBean();
                item.setTension(cursor.getString(cursor
                        .getColumnIndex("Tension")));
                item.setTension_tag(cursor.getInt(cursor
                        .getColumnIndex("TensionTag")));
                tensions.add(item);
            }
        } finally {
            cursor.close();
        }

        return tag > 0 ?
                (GlobalState.getInstance().getCurrentUser().getUnit() == 0
                        ? tensions.get(0).getTension() + "lbs"
                        : Math.round(Integer.valueOf(tensions.get(0)
                        .getTension())
                        * 0.4535924f)
                        + "Kg")
                : context.getString(R.string.str200_5_1);
    }

    @Override
    public int indexOfRacquetName(String name) {
        SQLiteDatabase reader = DatabaseHelper.getInstance().getReadableDatabase();
        if (context.getString(R.string.str200_5_1).equals(name)) {
            return 0;
        }

        String selection = "Tension=";
        String value = null;
        // When unit is 1 the name must contain Kg, and when unit is anything else it must contain
        // lbs, because the number is taken as the text before that suffix. Kilograms go back to
        // pounds, for example 25Kg gives 25 / 0.4535924 = 55.1, which rounds to a lookup of
        // Tension=55.
        if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
            // 网球拍拉力数据以lbs的方式存储
            int lbs = Math.round(
                    Integer.valueOf(name.substring(0, name.indexOf("Kg")))
                            / 0.4535924f);
            value = String.valueOf(lbs);
        } else {
            value = name.substring(0, name.indexOf("lbs"));
        }
        selection = selection + value;
        Cursor cursor = reader.query("RacquetTension", new String[] { "Tension",
                        "TensionTag" }, selection, null, null, null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("TensionTag"));
            }
        } finally {
            cursor.close();
        }

        return 0;
    }

    @Override
    public void clearSelection() {
        DatabaseManager.getInstance().deleteMyRacquets(null, null);
        DatabaseManager.getInstance().insertMyRacquets(racquet);

        // super property;
        try {
            JSONObject json = new JSONObject();
            json.put("email", GlobalState.getInstance().getCurrentUser().getEmail());
            json.put("ever_connected_a_sensor", GlobalState.getInstance().getCurrentUser().getReady_to_swing());
            json.put("first_name", GlobalState.getInstance().getCurrentUser().getFname());
            json.put("last_name", GlobalState.getInstance().getCurrentUser().getLname());
            json.put("make_id", racquet.getRacquet_make_id());
            json.put("model_id", racquet.getRacquet_model_id());

            MixpanelTracker.registerSuperProperties(json);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
