/*
 * Each page is a BaseFragment from a caller-supplied list. List order is page order, the count is
 * the list size, and each title is that fragment's tag field.
 */
package cn.ixmeren.welvavio.module.photo_album.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixmeren.welvavio.base.BaseFragment;

import java.util.ArrayList;

/**
 * 相册分类页：每个分类一个页面，标题为该页 fragment 的 tag（分类名）
 */
public class HousePhotoAlbumTagAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public HousePhotoAlbumTagAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // The list is kept by reference, so changes to it show once the pager is notified.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).tag;
    }
}
