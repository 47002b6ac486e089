/*
 * Fills the activity's fileName and filePath fields from the string extras of the same names on
 * its launching intent. HousePhotoAlbumActivity's onCreate runs it through
 * ARouter.getInstance().inject(this).
 */
package cn.ixmeren.welvavio.module.photo_album;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HousePhotoAlbumActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HousePhotoAlbumActivity substitute = (HousePhotoAlbumActivity)target;
        // getStringExtra leaves these null when the extras are absent, and setShowImagePos then
        // returns early through its TextUtils.isEmpty check.
        substitute.fileName = substitute.getIntent().getStringExtra("fileName");
        substitute.filePath = substitute.getIntent().getStringExtra("filePath");
    }
}
