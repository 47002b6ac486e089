/*
 * Binds one sale listing to a cell_recommend_sell_house row. bindHolder shades alternate rows,
 * fills title, sale price, unit price and a one-line summary, shows up to three tags, and builds a
 * horizontal picture strip with its own HorizontalImageAdapter. Taps on that strip go to the same
 * item listeners the row uses, so a picture click and a row click reach one handler.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.welvavio.models.Home;

import com.welvavio.R;

import java.util.List;

public class SellHouseRecommendAdapter extends UBaseAdapter<Home.SellHouseBean> {

    public SellHouseRecommendAdapter(Context context, List<Home.SellHouseBean> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_recommend_sell_house;
    }

    @Override
    protected void bindHolder(final int position, final View convertView, ViewGroup parent, Home.SellHouseBean data) {
        View bg = getHolder(convertView, R.id.bg);
        // Parsed as #AARRGGBB, the even-row colour is gray at alpha 0x20, so positions 0, 2, 4 are
        // faintly tinted and 1, 3, 5 transparent; setting both cases keeps a re-bound view from
        // keeping another row's shade.
        if (position % 2 == 0) {
            bg.setBackgroundColor(Color.parseColor("#20AAAAAA"));
        } else {
            bg.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView title = getHolder(convertView, R.id.title);
        title.setText(data.getTitle());

        TextView price = getHolder(convertView, R.id.price);
        price.setText(data.getSalePrice());
        TextView avgPrice = getHolder(convertView, R.id.avg_price);
        avgPrice.setText(data.getUnitPrice());
        TextView content = getHolder(convertView, R.id.content);
        // With 3 rooms, 2 halls and size 89 this starts "3室2厅/89㎡/", then orientations and estate;
        // size uses %s, so any value type prints.
        content.setText(String.format("%d室%d厅/%s㎡/%s/%s", data.getRoom(), data.getHall(), data.getSize(), data.getOrientations(), data.getEstate()));
        View tagLayout = getHolder(convertView, R.id.tag_layout);
        List<String> tags = data.getTags();
        // The three tag views are only looked up when there is at least one tag; with none, the
        // whole tag_layout is hidden.
        if (tags == null || tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            TextView tag1 = getHolder(convertView, R.id.tag1);
            TextView tag2 = getHolder(convertView, R.id.tag2);
            TextView tag3 = getHolder(convertView, R.id.tag3);
            switch (data.getTags().size()) {
                case 1:
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    tag1.setText(tags.get(0));
                    tag2.setText("");
                    tag3.setText("");
                    break;
                case 2:
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.VISIBLE);
                    tag3.setVisibility(View.GONE);
                    tag1.setText(tags.get(0));
                    tag2.setText(tags.get(1));
                    tag3.setText("");
                    break;
                // Three or more tags land here, and only the first three are shown.
                default:
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.VISIBLE);
                    tag3.setVisibility(View.VISIBLE);
                    tag1.setText(tags.get(0));
                    tag2.setText(tags.get(1));
                    tag3.setText(tags.get(2));
                    break;
            }
        }
        RecyclerView images = getHolder(convertView, R.id.images);
        // A new layout manager and picture adapter are created on every bind, so the strip shows
        // only this item's pictures.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        images.setLayoutManager(manager);
        HorizontalImageAdapter adapter = new HorizontalImageAdapter(context, data.getPictures());
        images.setAdapter(adapter);
        // A click on any picture counts as a click on the whole list item
        adapter.setClick(new BaseRecycleAdapter.OnItemClick() {
            @Override
            public void onItemClick(View v, int index, int viewType, Object item) {
                // The picture index is not passed on; each listener gets the row position and the
                // row's item from data, and is called only when set.
                if (onListItemClickListener != null) {
                    onListItemClickListener.onListItemClick(position, SellHouseRecommendAdapter.this.data.get(position));
                }
                if (onListItemClickListener2 != null) {
                    onListItemClickListener2.onListItemClick(convertView, position, SellHouseRecommendAdapter.this.data.get(position));
                }
            }
        });
    }
}
