/*
 * Copies the "estateName" and "sortSelectStr" string extras from the launching Intent into the
 * matching fields of RentHouseCommunityListActivity. ARouter runs inject when the activity calls
 * ARouter.getInstance().inject(this), so the fields are filled before onCreate reads them.
 */
package cn.ixmeren.welvavio.module.rent_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentHouseCommunityListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentHouseCommunityListActivity substitute = (RentHouseCommunityListActivity)target;
    // A missing extra leaves the field null, because getStringExtra returns null for absent keys.
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    substitute.sortSelectStr = substitute.getIntent().getStringExtra("sortSelectStr");
  }
}
