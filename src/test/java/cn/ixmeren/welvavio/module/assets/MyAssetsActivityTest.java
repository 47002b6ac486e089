/*
 * Walks the add-asset flow end to end. The assets list is counted once loading ends, then the add
 * form is filled through estate, building, unit and door choosers and four pickers, and submitted.
 * Afterwards the list must have exactly one more row and show the typed estate. Each sub-screen is
 * reached with Jobs.next from the screen that opened it and closed with Jobs.back in reverse
 * order. Setup requests the dictionary and waits for UCache to hold it before any test runs.
 */
package cn.ixmeren.welvavio.module.assets;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.UDictionaryDataService;
import cn.ixmeren.welvavio.module.Jobs;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAssetsActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.start();
        Jobs.logIn();
        // getDictionary gets a null callback, so completion is seen only through
        // UCache.get().dictionary becoming non-null.
        new UDictionaryDataService(RuntimeEnvironment.getApplication()).getDictionary(null);
        Jobs.until(() -> UCache.get().dictionary != null);
    }

    /** Opens the picker behind layout, takes its first choice and hands it back. */
    private static void pick(Activity form, int layout) {
        form.findViewById(layout).performClick();
        SelectorActivity selector = Jobs.next(form, SelectorActivity.class);
        // Unlike choose, this takes row 0 without waiting, so the selector's list must already be
        // filled when it opens.
        Jobs.row(selector.findViewById(R.id.recycler_view), 0).performClick();
        selector.findViewById(R.id.btn_submit).performClick();
        Jobs.back(form, selector);
    }

    /** Waits for the first row of a chooser's list and taps it. */
    private static void choose(Activity chooser) {
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        Jobs.until(() -> list.getAdapter().getItemCount() > 0);
        Jobs.row(list, 0).performClick();
    }

    @Test
    public void aPropertyAddedWithItsEstateAddressAndFactsIsListedAmongMyAssets() {
        MyAssetsActivity assets = Jobs.open(MyAssetsActivity.class, null);
        RecyclerView list = assets.findViewById(R.id.recycler_view);
        // Counting starts only after the loading text is gone, so before is the loaded count
        // rather than the empty starting list.
        Jobs.until(() -> !Jobs.shows(assets, "加载中..."));
        int before = list.getAdapter().getItemCount();
        assets.findViewById(R.id.btn_add).performClick();
        AddAssetsActivity form = Jobs.next(assets, AddAssetsActivity.class);

        form.findViewById(R.id.layout_estate).performClick();
        ChooseEstateActivity estate = Jobs.next(form, ChooseEstateActivity.class);
        ((EditText) estate.findViewById(R.id.edt_estate)).setText("翠苑");
        estate.findViewById(R.id.txv_submit).performClick();
        Jobs.back(form, estate);

        form.findViewById(R.id.layout_address).performClick();
        ChooseBuildingActivity building = Jobs.next(form, ChooseBuildingActivity.class);
        // The building, unit and door choosers open as a chain, each from the previous one. They
        // are popped innermost first, so each back step returns to the screen that opened it.
        choose(building);
        ChooseUnitNumberActivity unit = Jobs.next(building, ChooseUnitNumberActivity.class);
        choose(unit);
        ChooseDoorNumberActivity door = Jobs.next(unit, ChooseDoorNumberActivity.class);
        choose(door);
        Jobs.back(unit, door);
        Jobs.back(building, unit);
        Jobs.back(form, building);
        Jobs.until(() -> Jobs.shows(form, "1幢1单元101"));

        pick(form, R.id.layout_house_type);
        pick(form, R.id.layout_orientation);
        pick(form, R.id.layout_building_type);
        pick(form, R.id.layout_build_year);
        ((EditText) form.findViewById(R.id.edt_floor)).setText("1");
        ((EditText) form.findViewById(R.id.edt_floor_total)).setText("6");
        GridView tags = form.findViewById(R.id.gridView_tags);
        // The tag grid's first cell is built straight from the adapter and clicked, without the
        // grid being laid out.
        tags.getAdapter().getView(0, null, tags).performClick();
        form.findViewById(R.id.ld_submit).performClick();
        Jobs.confirm();
        Jobs.back(assets, form);

        // Both conditions must hold together: with 3 assets before, the list needs 4 rows and the
        // new estate name on screen.
        Jobs.until(() -> list.getAdapter().getItemCount() == before + 1 && Jobs.shows(assets, "翠苑"));
    }
}
