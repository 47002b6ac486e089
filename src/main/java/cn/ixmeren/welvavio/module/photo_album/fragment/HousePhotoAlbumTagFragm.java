/*
 * Shows a list of image paths in a swipeable pager and keeps a "current/total" counter in step
 * over EventBus. start registers the fragment and builds the pager. Each page selection posts a
 * HousePhotoAlbumEvent with text such as "2/7". An incoming HousePhotoAlbumEvent that carries a
 * page index moves the pager there and posts the matching counter text. Call setImage before
 * start, because the adapter is created with whatever list the field holds at that moment.
 */
package cn.ixmeren.welvavio.module.photo_album.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.module.photo_album.ViewPagerFixed;
import cn.ixmeren.welvavio.module.photo_album.adapter.HousePhotoAlbumListAdapter;
import cn.ixmeren.welvavio.module.photo_album.event.HousePhotoAlbumEvent;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签页图片查看
 */
public class HousePhotoAlbumTagFragm extends BaseFragment{

    private ViewPagerFixed mViewPager;
    private String title;
    /**
     * Starts as an empty list, so the pager shows no pages if setImage is never called.
     */
    private List<String> image = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_house_photo_album_tag;
    }

    @Override
    protected void start(Bundle bundle) {
        // This is paired with the unregister in onDestroy. Registering the same instance twice
        // makes EventBus throw.
        EventBus.getDefault().register(this);
        initPage();
    }

    private void initPage(){
        mViewPager = (ViewPagerFixed) findView(R.id.viewPage_image);
        mViewPager.setAdapter(new HousePhotoAlbumListAdapter(getActivity(),image,null));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting index 0 of 4 images posts "1/4".
                String data = String.format("%s/%s", position + 1, image.size());
                EventBus.getDefault().post(new HousePhotoAlbumEvent(data));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HousePhotoAlbumEvent event) {
        // 切换到事件指定的页
        if (event == null || TextUtils.isEmpty(event.getImagePos()) || mViewPager == null)
            return;
        // The image position must be a decimal integer string, because parseInt throws otherwise.
        // For position "2" and size 5, the pager moves to index 2 and posts "3/5".
        mViewPager.setCurrentItem(Integer.parseInt(event.getImagePos()));
        String data = String.format("%s/%s", Integer.parseInt(event.getImagePos()) + 1, event.getImageSize());
        EventBus.getDefault().post(new HousePhotoAlbumEvent(data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
