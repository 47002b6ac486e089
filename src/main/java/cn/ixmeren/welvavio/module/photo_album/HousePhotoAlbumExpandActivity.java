/*
 * Flattens the album list from the "data" extra into one entry per image and groups the entries by
 * type name through header ids. It shows them in a sticky-header grid whose cell height comes from
 * the screen width. Tapping a cell posts an expand HousePhotoAlbumEvent with the image's type name
 * and URL, then closes, so HousePhotoAlbumActivity.onEvent can jump to that image. initData must
 * run before initView because initView reads expandData.
 */
package cn.ixmeren.welvavio.module.photo_album;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.view.stickygridheade.StickyGridHeadersGridView;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.module.photo_album.adapter.HousePhotoAlbumExpandAdapter;
import cn.ixmeren.welvavio.module.photo_album.event.HousePhotoAlbumEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/welvavio/housePhotoAlbumExpand")
public class HousePhotoAlbumExpandActivity extends ToolbarActivity {

    private StickyGridHeadersGridView mGridView;
    private HousePhotoAlbumExpandAdapter mAdapter;
    private List<String> image1 = new ArrayList<>();
    private List<String> image2 = new ArrayList<>();
    private List<String> image3 = new ArrayList<>();
    private List<String> image4 = new ArrayList<>();
    private List<String> image5 = new ArrayList<>();
    private ArrayList<HousePhotoAlbumData> albumData = new ArrayList<>();
    /**
     * Holds one entry per image, built by initData in album order.
     */
    private ArrayList<HousePhotoAlbumData> expandData = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_house_photo_album_expand);
        setToolbarTitle("楼盘相册");
        if (getIntent().hasExtra("data")) {
            try {
                // A failed cast is caught. The extra may also yield null, which initData guards
                // against.
                albumData = (ArrayList<HousePhotoAlbumData>) getIntent().getSerializableExtra("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initData();
        initView();
    }


    private void initView() {
        mGridView = findView(R.id.gridView_album);
        List<HousePhotoAlbumData> data = generateHeaderId(expandData);
        mAdapter = new HousePhotoAlbumExpandAdapter(this, data);
        // For example, a screen width of 1080 with margin and spacing each 15 gives (1080 - 30 -
        // 45) / 3 = 335.
        int margin = Utils.getDip2(this, 5).intValue();
        int spacing = Utils.getDip2(this, 5).intValue();
        int width = (getScreenWidth() - margin * 2 - spacing * 3) / 3;
        // Item height equals the computed column width.
        mAdapter.setItemHeight(width);
        mGridView.setAdapter(mAdapter);
        mAdapter.setOnListItemClickListener((i, o) -> {
            HousePhotoAlbumData item = (HousePhotoAlbumData) o;
            HousePhotoAlbumEvent event = new HousePhotoAlbumEvent();
            // The expand flag makes HousePhotoAlbumActivity.onEvent run setShowImagePos with this
            // name and URL before finish returns to it.
            event.setExpand(true);
            event.setImgName(item.getTypeName());
            event.setImgPath(item.getImageUrl());
            EventBus.getDefault().post(event);
            finish();
        });

    }

    private void initData() {
        if (albumData == null) {
            return;
        }
        for (int i = 0; i < albumData.size(); i++) {
            // Each path becomes its own item that copies the album's type name and count. For
            // example, albums with 3 and 2 paths give 5 items.
            int size = albumData.get(i).getFilePath().size();
            HousePhotoAlbumData item;
            for (int j = 0; j < size; j++) {
                item = new HousePhotoAlbumData();
                item.setTypeName(albumData.get(i).getTypeName());
                item.setCount(albumData.get(i).getCount());
                item.setImageUrl(albumData.get(i).getFilePath().get(j));
                expandData.add(item);
            }
        }

    }


    /**
     * Numbers type names from 1 in first-seen order, and repeats reuse their id. For example, A,
     * A, B, A gives 1, 1, 2, 1. The list is updated in place and returned.
     */
    private List<HousePhotoAlbumData> generateHeaderId(List<HousePhotoAlbumData> data) {
        int headerId = 1;
        Map<String, Integer> headerData = new HashMap<>();
        ListIterator listIterator = data.listIterator();
        while (listIterator.hasNext()) {
            HousePhotoAlbumData item = (HousePhotoAlbumData) listIterator.next();
            String headerStr = item.getTypeName();
            if (!headerData.containsKey(headerStr)) {
                item.setHeaderId(headerId);
                headerData.put(headerStr, headerId);
                headerId++;
            } else {
                int id = headerData.get(headerStr);
                item.setHeaderId(id);

            }
        }
        return data;
    }


}
