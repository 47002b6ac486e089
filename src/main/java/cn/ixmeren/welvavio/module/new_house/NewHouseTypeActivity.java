/*
 * Shows one apartment layout of a new-house listing. The listing arrives as a serializable "data"
 * extra, and the routed position picks which layout entry to display. onCreate injects the
 * position, binds the layout, then runs initView before initData, because initData fills the
 * flexbox that initView looks up. initData writes size, price, city, the layout picture with a
 * tap-to-preview action, and one chip per tag. A collapsing app bar drives the toolbar: as it
 * scrolls up, the toolbar fades from clear to white and the back icon from clear to black, and the
 * title appears only when fully collapsed.
 */
package cn.ixmeren.welvavio.module.new_house;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixmeren.common.ImagePreviewActivity;
import cn.ixmeren.common.models.ImagePreview;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.ActNewHouseTypeBinding;

import java.util.ArrayList;

@Route(path = "/welvavio/newHouseType")
public class NewHouseTypeActivity extends BaseActivity {

    private ActNewHouseTypeBinding binding;
    private NewHouseDetailData data;
    private FlexboxLayout flexBoxHouseType;

    /**
     * Filled by ARouter injection from the "position" extra and used as the index into the
     * listing's apartment layouts.
     */
    @Autowired
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData so that position holds the routed value rather than its default
        // of 0.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_new_house_type);
        // initData reads data without a check, so this screen expects the "data" extra to be
        // present.
        if (getIntent().hasExtra("data")) {
            data = (NewHouseDetailData) getIntent().getSerializableExtra("data");
            binding.setData(data);
        }
        initView();
        initData();
    }

    private void initData() {
        // position must be a valid index into the layout list, or get throws.
        final NewHouseDetailData.ApartmentLayoutBean item = data.getApartmentLayout().get(position);
        // Builds the size line from size, room and hall, e.g. size 89, room 3, hall 2 gives
        // "89平方米（3室2厅）".
        uq.id(R.id.house_type_size_tv).text(item.getSize() + "平方米（" + item.getRoom() + "室" + item.getHall() + "厅）");
        uq.id(R.id.unit_price_tv).text(data.getUnitPrice());
        String city = data.getCity();
        // An empty or null city removes the area view from layout instead of showing blank text.
        if (TextUtils.isEmpty(city)) {
            uq.id(R.id.area_tv).gone();
        } else {
            uq.id(R.id.area_tv).text(city).visible();
        }
        DataBindingImageLoader.loadImage(binding.titlePageImg, item.getLayoutPictures());
        // A tap opens the preview with a one-item list at index 0. The URL is resolved from the
        // same picture value that was loaded into the header.
        binding.titlePageImg.setOnClickListener(v -> {
            ArrayList<ImagePreview> slideBeanList = new ArrayList<>();
            ImagePreview slideBean = new ImagePreview();
            slideBean.setTitle("");
            slideBean.setUrl(HttpUtils.getImageUrl(item.getLayoutPictures()));
            slideBeanList.add(slideBean);
            ImagePreviewActivity.start(this, slideBeanList, 0, false);
        });
        paddingTag(item);


    }

    /**
     * Adds one flat grey rounded card per tag to the flexbox, which wraps them into rows. An empty
     * tag list adds nothing.
     */
    private void paddingTag(NewHouseDetailData.ApartmentLayoutBean item) {
        for (String string : item.getTags()) {
            TextView childAt = new TextView(getActivity());
            childAt.setTextColor(Color.parseColor("#666666"));
            childAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            childAt.setText(string);
            CardView cardView = new CardView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The dp values are converted to pixels so chip spacing stays the same across screen
            // densities.
            layoutParams.rightMargin = Utils.dip2px(getActivity(), 16);
            layoutParams.topMargin = Utils.dip2px(getActivity(), 10);
            cardView.setLayoutParams(layoutParams);
            cardView.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
            cardView.setCardElevation(0);
            cardView.setRadius(Utils.dip2px(getActivity(), 4));
            cardView.setContentPadding(Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 4), Utils.dip2px(getActivity(), 10), Utils.dip2px(getActivity(), 4));
            cardView.addView(childAt);
            // flexBoxHouseType is assigned at the end of initView, so this method must run after
            // it.
            flexBoxHouseType.addView(cardView);
        }
    }

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;

    private void initView() {
        mAppBarLayout = findView(R.id.appbarlayout);
        mToolbar = findView(R.id.toolbar);

        // With a transparent status bar the content draws under it; setToolBarCompatStatusBar then
        // pads the toolbar down to compensate.
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setStatusBarTextColorDark(this);
        setToolbarBackMenuColor(getColorCompat(R.color.black));
        setToolBarCompatStatusBar();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setToolBarOnOffsetChanged();
        flexBoxHouseType = findView(R.id.flex_box_house_type);

    }

    /**
     * On KitKat and newer, pads the toolbar top by the status-bar height so its contents sit below
     * the status bar.
     */
    private void setToolBarCompatStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * SRC_ATOP paints every opaque pixel of the icon with the given color, keeping its shape. The
     * tinted drawable is then set as the up indicator. Nothing happens when the toolbar has no
     * navigation icon.
     */
    private void setToolbarBackMenuColor(int color) {
        Drawable drawable = mToolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    private void setToolBarOnOffsetChanged() {
        try {
            mAppBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
                // Fraction is scrolled offset over total range. For example, range 300 and i =
                // -150 give 0.5, so the white background gets alpha 127 and the black icon alpha
                // 127.
                mToolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), Math.abs((float) i) / appBarLayout.getTotalScrollRange()));
                setToolbarBackMenuColor(changeAlpha(getColorCompat(R.color.black), Math.abs((float) i) / appBarLayout.getTotalScrollRange()));
                invalidateOptionsMenu();
                // The title shows only once the bar is fully collapsed; 0 and 8 are View.VISIBLE
                // and View.GONE.
                if (Math.abs(i) >= mAppBarLayout.getTotalScrollRange()) {
                    uq.id(R.id.textView_title).visibility(0);

                } else {
                    uq.id(R.id.textView_title).visibility(8);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the color's existing alpha by fraction and keeps its RGB. For example, opaque white
     * with 0.5 gives alpha (int) 127.5 = 127.
     */
    private int changeAlpha(int color, float fraction) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb((int) (Color.alpha(color) * fraction), r, g, b);
    }
}
