package cn.ixmeren.welvavio.module.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.common.view.indexableView.IndexableAdapter;
import cn.ixmeren.welvavio.data_service.CitySwitchDataService;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.data_service.SettingDataService;
import cn.ixmeren.welvavio.data_service.UDictionaryDataService;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.NewFilterData;
import cn.ixmeren.welvavio.models.RegionAndSubwayData;
import cn.ixmeren.welvavio.models.RentFilterData;
import cn.ixmeren.welvavio.models.UsedFilterData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 切换城市: 按首字母分组的城市列表, 选中后保存城市, 加载该城市的区域/地铁/筛选标签/字典数据, 然后进入首页
 */
@Route(path = "/welvavio/switchCity")
public class CitySwitchActivity extends ToolbarActivity {

    private CitySwitchDataService dataService;
    private IndexableAdapter<City> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_city_switch);
        setToolbarTitle("切换城市");
        dataService = new CitySwitchDataService(this);

        City city = cache.getCity();
        uq.id(R.id.txv_current_city).text(city == null || TextUtils.isEmpty(city.getName()) ? "未选择" : city.getName());

        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndexableAdapter<>();
        adapter.setOnItemContentClickListener((v, entity) -> switchCity(entity.getName()));
        recyclerView.setAdapter(adapter);

        loadCity();
    }

    private void loadCity() {
        dataService.requestCity(simpleLoading("正在加载城市列表..."), new DataService.OnDataServiceListener<List<City>>() {
            @Override
            public void onSuccess(List<City> cities) {
                adapter.setDatas(cities);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                // 网络不可用时使用上次保存的城市列表
                if (City.hasData()) {
                    adapter.setDatas(DataSupport.findAll(City.class));
                }
            }
        });
    }

    private void switchCity(String cityName) {
        dataService.switchCity(null, cityName, new DataService.OnDataServiceListener<City>() {
            @Override
            public void onSuccess(City city) {
                city.setSelected(true);
                cache.setCity(city);
                HttpUtils.initServerUrl(HostManager.get().getHost(), city.getResource(), city.getUpload());
                loadCityData(city);
            }

            @Override
            public void onFailure(String message) {
                messageBox.error(message);
            }
        });
    }

    /**
     * 区域与地铁数据加载完成后进入首页; 筛选标签, 地铁线路与字典在后台更新
     */
    private void loadCityData(City city) {
        FilterDataService filterDataService = new FilterDataService(this);
        filterDataService.requestNewFilterData(null, new EmptyListener<>());
        filterDataService.requestUsedFilterData(null, new EmptyListener<>());
        filterDataService.requestRentFilterData(null, new EmptyListener<>());
        new SettingDataService(this).loadMetro(city.getName(), false);
        new UDictionaryDataService(this).getDictionary(null);

        dataService.requestRegionAndSubwayData(simpleLoading("正在加载城市数据..."), new DataService.OnDataServiceListener<RegionAndSubwayData>() {
            @Override
            public void onSuccess(RegionAndSubwayData data) {
                goHome();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                goHome();
            }
        });
    }

    private void goHome() {
        ARouter.getInstance().build("/welvavio/home").navigation();
        finish();
    }

    /**
     * 后台加载的数据只需写入本地, 不需要回调
     */
    private static class EmptyListener<T> implements DataService.OnDataServiceListener<T> {
        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onFailure(String message) {
        }
    }
}
