/*
 * Tests the photo album screen with two photo types built in the test. It checks that there is one
 * tab per type and that the album opens at the type and photo named in the extras. It also checks
 * that a HousePhotoAlbumEvent posted on EventBus's default bus moves it to another photo. The
 * title shows the photo's position and the photo count within the current type.
 */
package cn.ixmeren.welvavio.module.photo_album;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.module.photo_album.event.HousePhotoAlbumEvent;

import com.welvavio.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HousePhotoAlbumActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    /**
     * Builds one photo type whose count is its number of paths, so album with two paths gives a
     * count of 2.
     */
    private static HousePhotoAlbumData album(String type, String... paths) {
        HousePhotoAlbumData album = new HousePhotoAlbumData();
        album.setTypeName(type);
        album.setCount(paths.length);
        album.setFilePath(Arrays.asList(paths));
        return album;
    }

    @Test
    public void theAlbumHasATabPerTypeAndOpensAtThePhotoPickedInTheGrid() {
        ArrayList<HousePhotoAlbumData> data = new ArrayList<>();
        data.add(album("室内图", "a.png", "b.png"));
        data.add(album("户型图", "c.png", "d.png", "e.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoAlbumActivity.class)
                .putExtra("data", data).putExtra("fileName", "户型图").putExtra("filePath", "d.png");
        HousePhotoAlbumActivity album = Robolectric.buildActivity(HousePhotoAlbumActivity.class, intent).setup().get();
        TabLayout tabs = album.findViewById(R.id.tabLayout_tag);
        ViewPagerFixed pager = album.findViewById(R.id.viewPage_tag);
        TextView title = album.findViewById(R.id.textView_title);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, pager.getCurrentItem());
        // The title is set after the pager settles, so it is polled rather than read at once.
        until(() -> "2/3".equals(title.getText().toString()));

        // a photo picked in the all-photos grid comes back as an expand event
        HousePhotoAlbumEvent picked = new HousePhotoAlbumEvent();
        picked.setExpand(true);
        picked.setImgName("室内图");
        picked.setImgPath("b.png");
        // b.png is the second of two photos in the first type, so the pager should move to page 0
        // and the title to 2/2.
        EventBus.getDefault().post(picked);
        until(() -> pager.getCurrentItem() == 0 && "2/2".equals(title.getText().toString()));
    }
}
