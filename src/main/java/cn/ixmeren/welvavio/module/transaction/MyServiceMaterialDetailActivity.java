/*
 * Shows one collected material received in the intent extra "material": its name, formatted
 * collection time, remark and, when present, its files. onCreate loads the layout and title, then
 * reads the extra before filling the views, so initWithView relies on the field already being set.
 */
package cn.ixmeren.welvavio.module.transaction;

import android.os.Bundle;

import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.DisplayPicture;
import cn.ixmeren.welvavio.models.ContractDetail;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import java.util.List;

@Route(path = "/welvavio/myMaterialDetail", extras = 1)
public class MyServiceMaterialDetailActivity extends ToolbarActivity {

    private ContractDetail.MaterialsBean mMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.activity_my_service_material_detail);
        setToolbarTitle("材料详情");
        initWithData();
        initWithView();
    }

    /**
     * 初始化数据
     */
    private void initWithData() {
        // The launching intent must carry a ContractDetail.MaterialsBean under "material", because
        // initWithView reads its getters straight away.
        mMaterial = (ContractDetail.MaterialsBean) getIntent().getSerializableExtra("material");
    }

    /**
     * 初始化视图
     */
    private void initWithView() {
        uq.id(R.id.name).text(mMaterial.getName());
        uq.id(R.id.date).text(TimeUtils.getTime(mMaterial.getCollectedTime()));
        uq.id(R.id.remark).text(mMaterial.getRemark());

        List<String> imgs = mMaterial.getFiles();
        // A null or empty file list hides the whole image section.
        if (imgs == null || imgs.size() == 0) {
            uq.id(R.id.imgs_layout_parent).gone();
        } else {
            uq.id(R.id.imgs_layout_parent).visible();
            DisplayPicture displayPicture = new DisplayPicture(MyServiceMaterialDetailActivity.this);
            displayPicture.setData(imgs);
        }
    }
}
